package com.calveria.shalomlivetv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.fragments.LiveAmericaTvFragment;
import com.calveria.shalomlivetv.fragments.LiveEuropeTvFragment;
import com.calveria.shalomlivetv.fragments.LiveIndiaTvFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

/** The live TV screens, opened from the side menu (row 0 always opens home, so two regions). */
public class LiveTvTest extends AppTest {

    static final String STREAM = "http://api.new.livestream.com/accounts/25038049/events/%s/live.m3u8";

    @Test
    @Config(qualifiers = "en-rUS")
    public void indiaAndEuropeScreensPlayTheirStreams() throws Exception {
        ActivityController<MainActivity> app = startAppController();
        checkLiveScreen(app, 1, LiveIndiaTvFragment.class, "7483919");
        checkLiveScreen(app, 2, LiveEuropeTvFragment.class, "7540221");
    }

    @Test
    @Config(qualifiers = "en-rIN")
    public void americaScreenPlaysItsStream() throws Exception {
        checkLiveScreen(startAppController(), 1, LiveAmericaTvFragment.class, "7511845");
    }

    private void checkLiveScreen(ActivityController<MainActivity> app, int row, Class<?> screen, String event) throws Exception {
        MainActivity activity = app.get();
        View logo = activity.findViewById(R.id.main);
        openMenuRow(activity, row);
        Fragment fragment = content(activity);
        assertEquals(screen, fragment.getClass());
        VideoView video = fragment.getView().findViewById(R.id.videoview1);
        assertEquals(String.format(STREAM, event), shadowOf(video).getVideoURIString());
        assertTrue(polling(fragment));

        // a second after the screen opens it asks the host for full screen: logo bar and menu hide
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.left_pane).getVisibility());

        View playPause = fragment.getView().findViewById(R.id.playpause_imv);
        playPause.performClick();
        assertTrue(video.isPlaying());
        // the app paused and resumed plays on
        app.pause().resume();
        assertTrue(video.isPlaying());
        playPause.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());

        // a page hidden stops without playing first; shown again, it plays
        fragment.setUserVisibleHint(false);
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getPrevVideoState());
        fragment.setUserVisibleHint(true);
        assertTrue(video.isPlaying());

        // the full-screen button requests landscape, a second tap portrait
        View fullOrExit = fragment.getView().findViewById(R.id.fullorexit);
        fullOrExit.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        fullOrExit.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // back on the player leaves full screen and locks portrait
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(screen, content(activity).getClass());

        // turning the device to landscape goes full screen and sets the button to "exit"
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        app.configurationChange(landscape);
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(true, fullOrExit.getTag());

        // the activity's back then goes home
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(MainFragmentSeparate.class, content(activity).getClass());
        assertFalse(polling(fragment));
    }
}
