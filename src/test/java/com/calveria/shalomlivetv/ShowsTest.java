/*
 * Drives the Shows screen, the single-show screen and the two video screens under the en-rIN
 * qualifier. Tests seed ShowsNew and ShalomVideosNew rows, and startLoaded waits until the
 * service's static lists hold the given counts. They then click menu rows, tabs and list rows and
 * check the Intent each click starts. The helpers listFragment and row idle the main looper for
 * 100 ms before reading views, because fragment changes and list layout run as posted messages. A
 * refresh is checked by inserting a row, pulling the swipe layout and running the started service.
 * The test then waits until the list has grown and the spinner has stopped.
 */
package com.calveria.shalomlivetv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calveria.shalomlivetv.activities.FshowsItemActivity;
import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.activities.VimeoVideosAcitivity;
import com.calveria.shalomlivetv.activities.YoutubeActivity2;
import com.calveria.shalomlivetv.fragments.ShowsListFragment;
import com.calveria.shalomlivetv.fragments.VideosListFragment;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Shows screen, show screen, video screens, and the videos list's rules. */
@Config(qualifiers = "en-rIN")
public class ShowsTest extends AppTest {

    /**
     * The video routing checks below tell the two players apart only by these two links.
     */
    static final String YOUTUBE = "https://www.youtube.com/embed/talk1";
    static final String VIMEO = "https://player.vimeo.com/video/4242";

    @Test
    public void showsScreenListsShowsAndVideosAndRefreshesEach() throws Exception {
        clear("ShowsNew", "ShalomVideosNew", "ShalomBannerNew");
        String showId = insert("ShowsNew", show("Morning Prayer", "[]"));
        insert("ShalomVideosNew", video("Talk", YOUTUBE, 1));
        MainActivity activity = startLoaded(1, 1);

        LinearLayout menu = activity.findViewById(R.id.menu_llay);
        // Child 2 * 3 = 6 of menu_llay is the menu row that opens the Shows screen, as the
        // ShowsListFragment found next confirms.
        menu.getChildAt(2 * 3).findViewById(R.id.menu_item_llay).performClick();
        ShowsListFragment shows = (ShowsListFragment) listFragment(activity);
        assertEquals("Morning Prayer", title(row(shows.listView, 0), R.id.showtitle_txv));
        row(shows.listView, 0).performClick();
        // The row hands the show's object id, as returned by insert, to FshowsItemActivity under
        // showsnew_id.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FshowsItemActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(showId, open.getStringExtra("showsnew_id"));

        insert("ShowsNew", show("Evening Prayer", "[]"));
        SwipeRefreshLayout showsSwipe = shows.view.findViewById(R.id.shows_swipe_rlay);
        pullToRefresh(showsSwipe);
        runStartedServices();
        // Both conditions matter: the list must show the new row, and the swipe spinner must be
        // cleared after the load.
        waitFor(() -> shows.listView.getCount() == 2 && !showsSwipe.isRefreshing());

        // Tab 1 replaces the shows list in tempframe with the videos list; tab 0 later brings the
        // shows list back.
        tab(activity, 1).performClick();
        VideosListFragment videos = (VideosListFragment) listFragment(activity);
        assertEquals("Talk", title(row(videos.listView, 0), R.id.showtitle_txv));
        insert("ShalomVideosNew", video("Homily", VIMEO, 1));
        SwipeRefreshLayout videosSwipe = videos.view.findViewById(R.id.videos_swipe_rlay);
        pullToRefresh(videosSwipe);
        runStartedServices();
        waitFor(() -> videos.listView.getCount() == 2 && !videosSwipe.isRefreshing());

        tab(activity, 0).performClick();
        assertEquals(ShowsListFragment.class, listFragment(activity).getClass());
    }

    @Test
    public void videosTabListsOnlyType1AndRoutesVimeoLinksToTheVimeoPlayer() throws Exception {
        clear("ShowsNew", "ShalomVideosNew", "ShalomBannerNew");
        insert("ShowsNew", show("Morning Prayer", "[]"));
        insert("ShalomVideosNew", video("Talk", YOUTUBE, 1));
        insert("ShalomVideosNew", video("Promo", YOUTUBE, 0));
        insert("ShalomVideosNew", video("Homily", VIMEO, 1));
        insert("ShalomVideosNew", video("Trailer", VIMEO, 2));
        MainActivity activity = startLoaded(1, 4);

        openMenuRow(activity, 3);
        tab(activity, 1).performClick();
        ListView list = ((VideosListFragment) listFragment(activity)).listView;
        assertEquals(2, list.getCount());
        View first = row(list, 0);
        // The row order of the two type-1 videos is not fixed, so each row is picked by its title.
        View talk = title(first, R.id.showtitle_txv).equals("Talk") ? first : row(list, 1);
        View homily = talk == first ? row(list, 1) : first;
        assertEquals("Homily", title(homily, R.id.showtitle_txv));

        homily.performClick();
        Intent vimeo = shadowOf(activity).getNextStartedActivity();
        assertEquals(VimeoVideosAcitivity.class.getName(), vimeo.getComponent().getClassName());
        // Vimeo links carry only video_tag, while YouTube links carry url, title and imagelink,
        // which video() sets to the link plus ".jpg".
        assertEquals(VIMEO, vimeo.getStringExtra("video_tag"));
        talk.performClick();
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActivity2.class.getName(), youtube.getComponent().getClassName());
        assertEquals(YOUTUBE, youtube.getStringExtra("url"));
        assertEquals("Talk", youtube.getStringExtra("title"));
        assertEquals(YOUTUBE + ".jpg", youtube.getStringExtra("imagelink"));
    }

    @Test
    public void showScreenListsItsVideosInOrderAndPlaysThem() throws Exception {
        clear("ShowsNew", "ShalomVideosNew", "ShalomBannerNew");
        String talk = insert("ShalomVideosNew", video("Talk", YOUTUBE, 1));
        String homily = insert("ShalomVideosNew", video("Homily", VIMEO, 1));
        insert("ShalomVideosNew", video("Other", YOUTUBE, 1));
        // The show lists homily before talk, and "Other" is left out, so the screen must follow
        // this array rather than insert order.
        String showId = insert("ShowsNew", show("Morning Prayer", "[\"" + homily + "\",\"" + talk + "\"]"));
        startLoaded(1, 3);

        FshowsItemActivity screen = start(Robolectric.buildActivity(FshowsItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FshowsItemActivity.class).putExtra("showsnew_id", showId)));
        // The show screen reads the decor view for name and details; show() sets the details to
        // "Details of " plus the name.
        assertEquals("Morning Prayer", title(screen.getWindow().getDecorView(), R.id.showname_txv));
        assertEquals("Details of Morning Prayer", title(screen.getWindow().getDecorView(), R.id.showdetails_txv));
        ListView list = screen.findViewById(R.id.videos_lv);
        assertEquals(2, list.getCount());
        assertEquals("Homily", title(row(list, 0), R.id.video_title_txv));
        assertEquals("Talk", title(row(list, 1), R.id.video_title_txv));

        row(list, 1).performClick();
        Intent youtube = shadowOf(screen).getNextStartedActivity();
        assertEquals(YoutubeActivity2.class.getName(), youtube.getComponent().getClassName());
        assertEquals(YOUTUBE, youtube.getStringExtra("url"));
        assertEquals("Talk", youtube.getStringExtra("title"));
        assertEquals(YOUTUBE + ".jpg", youtube.getStringExtra("imagelink"));
        row(list, 0).performClick();
        Intent vimeo = shadowOf(screen).getNextStartedActivity();
        assertEquals(VimeoVideosAcitivity.class.getName(), vimeo.getComponent().getClassName());
        assertEquals(VIMEO, vimeo.getStringExtra("video_tag"));
    }

    @Test
    public void videoScreensLoadTheGivenLink() {
        // Both video screens are started straight from Intents, and each must load exactly the
        // given link in its WebView.
        YoutubeActivity2 youtube = start(Robolectric.buildActivity(YoutubeActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), YoutubeActivity2.class)
                        .putExtra("url", YOUTUBE).putExtra("title", "Talk").putExtra("imagelink", YOUTUBE + ".jpg")));
        assertEquals("Talk", title(youtube.getWindow().getDecorView(), R.id.video_title_txv));
        assertEquals(YOUTUBE, shadowOf((WebView) youtube.findViewById(R.id.video_webview)).getLastLoadedUrl());

        VimeoVideosAcitivity vimeo = start(Robolectric.buildActivity(VimeoVideosAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VimeoVideosAcitivity.class).putExtra("video_tag", VIMEO)));
        assertEquals(VIMEO, shadowOf((WebView) vimeo.findViewById(R.id.vimeo_webview)).getLastLoadedUrl());
    }

    /** Starts the app and runs its loads until the shows and videos are in. */
    private MainActivity startLoaded(int shows, int videos) throws Exception {
        // The app starts the loads, and runStartedServices runs them; the wait then needs both
        // lists to reach the exact counts.
        MainActivity activity = startApp();
        runStartedServices();
        waitFor(() -> ShalomLiveTvService.showsNewslist.size() == shows
                && ShalomLiveTvService.shalomVideoslist.size() == videos);
        return activity;
    }

    /**
     * Builds a ShowsNew row as JSON text; the name is inserted unescaped, so it must not hold
     * quotes or backslashes.
     */
    static String show(String name, String videoIds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        // The schedule is one day (86400000 ms) after now, formatted as New York time, so
        // "yyyy/MM/dd HH:mm" gives for example "2030/01/02 10:00".
        String schedule = format.format(new Date(System.currentTimeMillis() + 86400000L));
        // videoIds is raw JSON array text placed unquoted, so "[]" gives an empty
        // videoObjectArray.
        return "{\"showname\":\"" + name + "\",\"showDetails\":\"Details of " + name + "\",\"showFeatured\":0,"
                + "\"ShowIndex\":1,\"ShowSchedule\":\"" + schedule + "\",\"videoObjectArray\":" + videoIds + "}";
    }

    /**
     * The type is written as a bare number, and the image URL is the link plus ".jpg", which the
     * imagelink checks rely on.
     */
    static String video(String name, String link, int type) {
        return "{\"videoName\":\"" + name + "\",\"videoLink\":\"" + link + "\",\"videoImageURL\":\"" + link
                + ".jpg\",\"Video_type\":" + type + "}";
    }

    /** The list fragment the Shows screen keeps in tempframe, once the screen has settled. */
    private static android.support.v4.app.Fragment listFragment(MainActivity activity) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The list fragment is a child of the current content fragment, held in the tempframe
        // container.
        return content(activity).getChildFragmentManager().findFragmentById(R.id.tempframe);
    }

    private static View tab(MainActivity activity, int index) {
        ViewGroup indicator = activity.findViewById(R.id.indicator);
        // The indicator's first child is the strip of tabs, and tab index 0 is shows while 1 is
        // videos.
        return ((ViewGroup) indicator.getChildAt(0)).getChildAt(index);
    }

    /** The laid-out row of a list, as the user sees it. */
    private static View row(ListView list, int position) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt counts only laid-out rows, so the first visible position is subtracted; a row
        // scrolled out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String title(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
