/*
 * Checks the update check that MainActivity starts on launch, comparing the version the store page
 * reports against the app's 1.0. publish posts a version to the store endpoint before each start,
 * and the After method puts 1.0 back. A dialog, and one counted successful check, must appear only
 * for a strictly higher version.
 */
package com.calveria.shalomlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.appupdater.AppUpdater;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;

/** The update check MainActivity starts, against the store stand-in (the manifest says 1.0). */
public class UpdateCheckTest extends AppTest {

    /**
     * The positive button must open this exact URL as an ACTION_VIEW Intent.
     */
    static final String STORE = "http://localhost:8089/store/apps/details?id=com.calveria.shalomlivetv";

    @After
    public void restoreStore() throws Exception {
        // Puts back 1.0, equal to the app's own version, so no later test sees an update.
        publish("1.0");
    }

    @Test
    public void newerVersionInStoreOffersTheStorePage() throws Exception {
        publish("2.0");
        MainActivity activity = startApp();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available!", shadowOf(dialog).getTitle().toString());
        assertEquals("A New version is available in play store . Please update the app!",
                shadowOf(dialog).getMessage().toString());
        // Showing the dialog counts as one successful check; the not-newer cases below expect 0.
        assertEquals(1, (int) AppUpdater.getInstance(activity).libraryPreferences.getSuccessfulChecks());

        assertEquals("Update now?", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's Intent starts only after the main looper runs its posted work.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void onlyAHigherStoreVersionShowsTheDialog() throws Exception {
        // "1.0.0" must count as equal to "1.0", not higher, despite the extra part.
        for (String notNewer : new String[]{"0.9", "1.0", "1.0.0"}) {
            publish(notNewer);
            MainActivity activity = startApp();
            // The listener titles the check's AppUpdater once the store's answer is in.
            waitFor(() -> "Update available!".equals(AppUpdater.getInstance(activity).titleUpdate));
            assertNull(notNewer, ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(0, (int) AppUpdater.getInstance(activity).libraryPreferences.getSuccessfulChecks());
        }

        // A non-numeric version gives a log entry under the AppUpdater tag and no dialog.
        publish("Varies with device");
        startApp();
        waitFor(() -> !ShadowLog.getLogsForTag("AppUpdater").isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // "1.0.1" is higher than 1.0 by its third part, so the dialog appears.
        publish("1.0.1");
        startApp();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Update available!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private static void publish(String version) throws Exception {
        // The version is URL-encoded because values such as "Varies with device" contain spaces.
        request("POST", STORE, "version=" + URLEncoder.encode(version, "UTF-8"), false);
    }
}
