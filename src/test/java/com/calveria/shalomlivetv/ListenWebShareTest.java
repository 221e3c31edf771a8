/*
 * Tests the Listen, web page and share parts of MainActivity with Robolectric shadows in place of
 * real media, web and package services. Listen starts MyMediaPlayerService. The test runs that
 * service by hand, as the host would, and follows its MediaPlayer from STARTED to END once the
 * activity is destroyed and the service stopped. The web page rows must load their fixed addresses
 * into a WebView. The share icons either open a Facebook dialog, say an app is not installed, or
 * open a chooser with a send intent aimed at the installed app.
 */
package com.calveria.shalomlivetv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ImageView;

import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.fragments.Listen_Main;
import com.calveria.shalomlivetv.fragments.WebFragment;
import com.calveria.shalomlivetv.service.MyMediaPlayerService;
import com.facebook.FacebookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Listen, web pages and sharing, from the side menu and the share icons of MainActivity. */
@Config(qualifiers = "en-rIN")
public class ListenWebShareTest extends AppTest {

    /**
     * The link that every share intent must carry as its text, and that Instagram sharing also
     * puts on the clipboard.
     */
    static final String LINK = "https://goo.gl/JM0Thk";

    @Test
    public void listenPlaysTheStreamUntilTheAppCloses() {
        // The shadow player only plays data sources registered this way: here ten minutes (600000
        // ms) of media with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MyMediaPlayerService.STREAM_URL),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer made from now on, so the test can check that the service
        // makes exactly one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = startAppController();
        MainActivity activity = main.get();

        openMenuRow(activity, 4);
        Fragment listen = content(activity);
        assertEquals(Listen_Main.class, listen.getClass());
        ImageView button = listen.getView().findViewById(R.id.listen_play_imv);
        // Before any tap, the button shows the play icon.
        assertEquals(R.mipmap.play, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.mipmap.pauseimage, shadowOf(button.getDrawable()).getCreatedFromResId());

        // the host runs the started service
        Intent started = null;
        // Keeps the last intent started for the player service; the app may start other services
        // too.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(MyMediaPlayerService.class.getName())) {
                started = intent;
            }
        }
        // The host would create the service and pass the intent to onStartCommand; the test does
        // both here.
        ServiceController<MyMediaPlayerService> service =
                Robolectric.buildService(MyMediaPlayerService.class, started).create().startCommand(0, 1);
        // prepareAsync reports back through the main looper; idling it runs onPrepared, which
        // starts the player.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, players.size());
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource(MyMediaPlayerService.STREAM_URL), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The service sets this static flag when it starts preparing, and Listen_Main reads it for
        // its button.
        assertTrue(MyMediaPlayerService.playing);

        // closing the app stops the service; the host then ends it
        main.pause().stop().destroy();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(MyMediaPlayerService.class.getName(), stopped.getComponent().getClassName());
        // onDestroy releases the player, which puts the shadow in END and clears the flag.
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertFalse(MyMediaPlayerService.playing);
    }

    @Test
    public void webPagesLoadTheirAddresses() {
        MainActivity activity = startApp();
        String[] urls = {"https://www.prayer-site.example/contact/prayer", "http://www.times-news.example/",
                "http://www.weekly-news.example"};
        for (int i = 0; i < urls.length; i++) {
            // The web page rows are 7, 8 and 9 of the side menu, matching the addresses in order.
            openMenuRow(activity, 7 + i);
            Fragment page = content(activity);
            assertEquals(WebFragment.class, page.getClass());
            WebView webView = page.getView().findViewById(R.id.web_webview);
            // The last URL loaded into the page's WebView must be that row's address.
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void shareOpensFacebookDialogAndInstalledAppsOrSaysNotInstalled() {
        // an installed app holds the normal permissions its manifest asks for; Robolectric grants them when told
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // a device without Google Play services: the Facebook SDK's advertising-id service is not there
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        MainActivity activity = startApp();
        activity.findViewById(R.id.fb_share).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Facebook Share", ShadowToast.getTextOfLatestToast());
        // The Facebook share dialog opens the Facebook SDK's own activity.
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        int[] icons = {R.id.twitter_share, R.id.whatsapp_share, R.id.instagram_share};
        String[] names = {"Twitter", "WhatsApp", "Instagram"};
        String[] packages = {"com.twitter.android", "com.whatsapp", "com.instagram.android"};
        // With none of the three apps installed, each icon only shows a toast and starts no
        // activity.
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            assertEquals(names[i] + " not Installed", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }

        Intent share = null;
        // After each app is installed, its icon opens a chooser that wraps a send intent aimed at
        // that app's package, with the link as its text.
        for (int i = 0; i < icons.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packages[i];
            shadowOf(activity.getPackageManager()).installPackage(info);
            activity.findViewById(icons[i]).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The send intent sits inside the chooser as EXTRA_INTENT; after the loop it is
            // Instagram's.
            share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getPackage());
            assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Instagram shares the app's icon and puts the caption on the clipboard
        assertEquals("image/*", share.getType());
        // The stream is the app's launcher icon, addressed by its resource id.
        assertEquals(Uri.parse("android.resource://com.calveria.shalomlivetv/" + R.mipmap.ic_launcher),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Caption copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getText().toString());
    }
}
