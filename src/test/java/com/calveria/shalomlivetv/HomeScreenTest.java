/*
 * Tests the home screen against a live backend that each test fills through the REST helpers of
 * AppTest. The app is started, the service intents it sends are run, and the test waits until the
 * service's static lists hold the rows. It then checks what the home screen builds from them: the
 * featured shows and active banners in index order, today's schedule strip, the 16:9 player, and
 * the links. It also checks that home sections stop while another screen is shown and come back
 * once, and that pull to refresh reloads shows, videos and banners.
 */
package com.calveria.shalomlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.activities.WebActivity;
import com.calveria.shalomlivetv.fragments.Shows_Main;
import com.calveria.shalomlivetv.fragments.SlideShowFragment;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import it.sephiroth.android.library.widget.HListView;

@Config(qualifiers = "en-rIN")
public class HomeScreenTest extends AppTest {

    /** A ShowSchedule two days ahead, in the server's form and New York time. */
    private static String inTwoDays() {
        // The same pattern and zone as Constants.serverDateFormat2, so the app parses it as a
        // server time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        // Two days ahead, so the show's schedule stays in the future whichever time zone the
        // device is in.
        return format.format(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L);
    }

    /**
     * Builds the JSON body of one ShowsNew row; showFeatured 1 puts the show in the featured
     * strip, and 0 leaves it out, as the "Hidden" row shows.
     */
    private static String show(String name, int featured, int index) {
        return "{\"showname\":\"" + name + "\",\"showFeatured\":" + featured + ",\"ShowIndex\":" + index
                + ",\"ShowSchedule\":\"" + inTwoDays() + "\"}";
    }

    /**
     * Builds one ShalomBannerNew row; the home test expects only rows with deviceType 1 and Status
     * "Active" on screen.
     */
    private static String banner(String url, int index, int deviceType, String status) {
        return "{\"BannerImgURL\":\"" + url + "\",\"BannerIndex\":" + index + ",\"deviceType\":" + deviceType
                + ",\"Status\":\"" + status + "\"}";
    }

    /** The show names of the featured strip, left to right. */
    private static List<String> featuredNames(MainActivity activity) {
        // The list's first child is the container whose children are the show cards, read here in
        // order.
        ViewGroup items = (ViewGroup) ((HListView) activity.findViewById(R.id.horizontal_list_view)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            names.add(((TextView) items.getChildAt(i).findViewById(R.id.videotitle)).getText().toString());
        }
        return names;
    }

    private static List<String> bannerUrls() {
        List<String> urls = new ArrayList<>();
        // Reads the banners the slideshow actually holds, after it has filtered and sorted them.
        for (int i = 0; i < SlideShowFragment.shalomBannersList.size(); i++) {
            urls.add(SlideShowFragment.shalomBannersList.get(i).getBannerImgURL());
        }
        return urls;
    }

    @Test
    public void homeShowsActiveBannersAndFeaturedShowsByIndexPlayerAndLinks() throws Exception {
        // Empties the classes first, so rows left by earlier tests cannot change the lists or
        // their order.
        clear("ShowsNew", "ShalomVideosNew", "ShalomBannerNew", "ShalomTVSchedule");
        // a programme on air now: it started at the current half hour (server form, New York time);
        // kept clear of the next half hour, when another programme would be on air
        while (Calendar.getInstance().get(Calendar.MINUTE) % 30 == 29 && Calendar.getInstance().get(Calendar.SECOND) > 40) {
            // For example, at 10:59:45 the loop sleeps until 11:00:00, so the slot below is 11:00
            // and stays the current one while the test runs.
            Thread.sleep(1000);
        }
        Calendar slot = Calendar.getInstance();
        // Rounds the minute down to the half hour; for example, 14:47 becomes 14:30. Seconds are
        // kept, but the server format drops them.
        slot.set(Calendar.MINUTE, slot.get(Calendar.MINUTE) < 30 ? 0 : 30);
        SimpleDateFormat server = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        server.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        insert("ShalomTVSchedule", "{\"ProgramTitle\":\"Holy Mass\",\"ProgramCountry\":\"India\","
                + "\"StartTime\":\"" + server.format(slot.getTime()) + "\"}");
        // The shows are inserted out of index order, so the strip's order can only come from
        // sorting by ShowIndex: "First" (9) before "Second" (10).
        insert("ShowsNew", show("Second", 1, 10));
        insert("ShowsNew", show("Hidden", 0, 0));
        insert("ShowsNew", show("First", 1, 9));
        // Of the four banners, only the two active ones for deviceType 1 should show, again sorted
        // by BannerIndex: b1 (9), then b2 (10).
        insert("ShalomBannerNew", banner("http://localhost:8089/b2.png", 10, 1, "Active"));
        insert("ShalomBannerNew", banner("http://localhost:8089/b1.png", 9, 1, "Active"));
        insert("ShalomBannerNew", banner("http://localhost:8089/off.png", 0, 1, "Inactive"));
        insert("ShalomBannerNew", banner("http://localhost:8089/ios.png", 0, 2, "Active"));

        MainActivity activity = startApp();
        runStartedServices();
        // The service keeps every row, including the unfeatured show and the inactive and
        // other-device banners; the filtering happens only on screen.
        waitFor(() -> ShalomLiveTvService.showsNewslist.size() == 3 && ShalomLiveTvService.shalomBannersList.size() == 4);

        assertEquals(List.of("First", "Second"), featuredNames(activity));
        assertEquals(List.of("http://localhost:8089/b1.png", "http://localhost:8089/b2.png"), bannerUrls());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // One slideshow page for each banner that is shown.
        assertEquals(2, pager.getAdapter().getCount());
        // the slideshow moves on by itself
        waitFor(() -> pager.getCurrentItem() == 1);

        // today's schedule strip: the programme on air, marked NOW, at its local time
        ViewGroup strip = activity.findViewById(R.id.hlistview);
        // Exactly one programme in today's strip: the one inserted above.
        waitFor(() -> strip.getChildCount() == 1);
        assertEquals("Holy Mass", ((TextView) strip.getChildAt(0).findViewById(R.id.getPTitle)).getText());
        assertEquals("NOW", ((TextView) strip.getChildAt(0).findViewById(R.id.timesnow)).getText());
        // The strip shows the start time converted back to the device's zone; a 14:30 slot, for
        // example, reads "02:30 PM".
        assertEquals(new SimpleDateFormat("hh:mm a").format(slot.getTime()),
                ((TextView) strip.getChildAt(0).findViewById(R.id.getTime)).getText());

        // the player keeps 16:9 and leaves room below it for the strip
        View frame = activity.findViewById(R.id.tv_fllay);
        // For example, a frame 320 px wide must be 180 px high.
        assertEquals(frame.getWidth() * 9 / 16, frame.getHeight());
        assertTrue(activity.findViewById(R.id.schedule_llay).getHeight() > 0);

        // the home player plays the stream of the device's region (India)
        VideoView player = activity.findViewById(R.id.videoview1);
        // The region comes from the en-rIN qualifier, so the video path must be the one this test
        // expects for India.
        assertTrue(shadowOf(player).getVideoPath().contains("/events/7483919/"));

        // the publications banner opens the web page screen
        activity.findViewById(R.id.hmbanner).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives its address in the "url" extra.
        assertTrue(web.getStringExtra("url").startsWith("http"));

        // "all shows" and its icon open the Shows screen; back returns home
        for (int id : new int[]{R.id.allshowstxt, R.id.allshowsimg}) {
            activity.findViewById(id).performClick();
            waitFor(() -> content(activity) instanceof Shows_Main);
            activity.onBackPressed();
            waitFor(() -> content(activity) instanceof MainFragmentSeparate);
        }
    }

    @Test
    public void homeSectionsStopWithTheHomeScreenAndComeBackOnce() throws Exception {
        clear("ShowsNew", "ShalomVideosNew", "ShalomBannerNew");
        insert("ShalomBannerNew", banner("http://localhost:8089/b1.png", 1, 1, "Active"));
        insert("ShalomBannerNew", banner("http://localhost:8089/b2.png", 2, 1, "Active"));
        MainActivity activity = startApp();
        runStartedServices();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Waits until the slideshow has moved on by itself, which shows it is running before the
        // home screen is left.
        waitFor(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        // The home player lives in the home fragment's child fragment manager, inside tvframe.
        Fragment player = content(activity).getChildFragmentManager().findFragmentById(R.id.tvframe);
        // The shadow VideoView never prepares by itself, so the test calls the player's prepared
        // listener, which starts its stall check.
        shadowOf((VideoView) activity.findViewById(R.id.videoview1)).getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(polling(player));

        // the home left for "all shows": its banners stop turning, its player stops polling
        activity.findViewById(R.id.allshowstxt).performClick();
        waitFor(() -> content(activity) instanceof Shows_Main);
        int page = pager.getCurrentItem();
        // Five seconds of real time with the looper idled every 100 ms; any slideshow or stall
        // task still scheduled would run here.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page, pager.getCurrentItem());
        // The player's stall check must have been removed from its handler, not just left to do
        // nothing.
        assertFalse(polling(player));

        // back home: each section once, and the activity holds the home screen alone
        activity.onBackPressed();
        waitFor(() -> content(activity) instanceof MainFragmentSeparate);
        // Only the home fragment is left, with no Shows_Main kept behind it and no second copy of
        // home.
        assertEquals(List.of(content(activity)), activity.getSupportFragmentManager().getFragments());
        // One child in each container shows that coming back did not add a second strip or a
        // second player.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.schedule_llay)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.tvframe)).getChildCount());
    }

    @Test
    public void pullToRefreshReloadsShowsVideosAndBanners() throws Exception {
        clear("ShowsNew", "ShalomVideosNew", "ShalomBannerNew");
        insert("ShowsNew", show("Old", 1, 1));
        MainActivity activity = startApp();
        runStartedServices();
        // Waits until the first load is on screen, so the refresh below starts from a known state.
        waitFor(() -> featuredNames(activity).equals(List.of("Old")));

        // "New" has index 0, so after the reload it must sort before "Old", which has index 1.
        insert("ShowsNew", show("New", 1, 0));
        insert("ShalomVideosNew", "{\"videoName\":\"Talk\",\"Video_type\":1}");
        insert("ShalomBannerNew", banner("http://localhost:8089/b.png", 1, 1, "Active"));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.shows_swipe_rlay);
        pullToRefresh(swipe);
        // The spinner must stay on until the reload's data arrives.
        assertTrue(swipe.isRefreshing());

        // The refresh sends new intents to the service, so they are handed to a service again
        // here.
        runStartedServices();
        waitFor(() -> ShalomLiveTvService.showsNewslist.size() == 2
                && ShalomLiveTvService.shalomVideoslist.size() == 1
                && ShalomLiveTvService.shalomBannersList.size() == 1);
        assertEquals(List.of("New", "Old"), featuredNames(activity));
        assertEquals(List.of("http://localhost:8089/b.png"), bannerUrls());
        // Once the new lists arrive, the refresh spinner is turned off.
        assertFalse(swipe.isRefreshing());
    }
}
