/*
 * Checks the back key on MainActivity. Back first closes an open side menu. From a section picked
 * in the menu it returns to the home screen. On the home screen, the first press shows a toast,
 * and a second press exits only if it comes within five seconds of the one before. The menu pane's
 * slide is driven by hand through frames, because Robolectric never draws, so the pane never moves
 * by itself.
 */
package com.calveria.shalomlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SlidingPaneLayout;
import android.widget.LinearLayout;

import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.fragments.Shows_Main;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Runs with an English locale and an Indian region, as the other screen tests do.
 */
@Config(qualifiers = "en-rIN")
public class BackTest extends AppTest {

    /**
     * The toast text the first back press on the home screen must show; the test checks it
     * exactly.
     */
    private static final String PRESS_AGAIN = "Press back again to exit";

    /** Runs a second of frames, in which the menu pane slides as the host's drawing moves it. */
    private static void frames(MainActivity activity) {
        // One second as sixty frames of 16 ms each.
        SlidingPaneLayout pane = activity.findViewById(R.id.sliding_pane);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll steps the pane's slide animation; the host's drawing would normally
            // call it on each frame.
            pane.computeScroll();
        }
    }

    @Test
    public void backClosesMenuThenGoesHomeFromASectionThenExitsOnSecondPress() throws Exception {
        MainActivity activity = startApp();
        SlidingPaneLayout pane = activity.findViewById(R.id.sliding_pane);

        activity.findViewById(R.id.side_menu1).performClick();
        frames(activity);
        assertTrue(pane.isOpen());
        activity.onBackPressed();
        frames(activity);
        assertFalse(pane.isOpen());
        // Closing the menu must not count as the first of the two exit presses.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Shows, picked from the menu (row 3; a separator follows each row)
        activity.findViewById(R.id.side_menu1).performClick();
        frames(activity);
        LinearLayout menu = activity.findViewById(R.id.menu_llay);
        menu.getChildAt(6).findViewById(R.id.menu_item_llay).performClick();
        frames(activity);
        waitFor(() -> content(activity) instanceof Shows_Main);
        activity.onBackPressed();
        // Back from a section returns to the home screen without a toast, so a later single press
        // still cannot exit.
        waitFor(() -> content(activity) instanceof MainFragmentSeparate);
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        // The first press on the home screen warns and leaves the activity running.
        assertEquals(PRESS_AGAIN, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondPressExitsOnlyWithinFiveSeconds() {
        MainActivity activity = startApp();

        activity.onBackPressed();
        // 5001 ms is just past the five-second window, so the next press counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5001));
        activity.onBackPressed();
        // Both presses toasted, which shows the late press restarted the window.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(PRESS_AGAIN, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 4900 ms after the second press is inside its window, so this third press finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
