/*
 * Robolectric tests that drive the app's reminder features through its views, then check the
 * scheduled alarm, the stored reminder names, the toast, the bell icon and the posted
 * notification. Featured shows are seeded into the "ShowsNew" table at times relative to now, with
 * the schedule written as New York wall time. The app is then started, its started services are
 * run, and the test waits until the featured strip holds two item views. Other helpers read the
 * shadowed AlarmManager and NotificationManager, and rebuild the side menu's reminder rows from
 * the menu adapter.
 */
package com.calveria.shalomlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.storage.NotificationDbHelper;

import it.sephiroth.android.library.widget.HListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Reminders from the featured strip, in the side menu and the bell, and the alarm. */
@Config(qualifiers = "en-rIN")
public class ReminderTest extends AppTest {

    /**
     * The first show starts two days ahead and the second began a day ago, so only the first row
     * may offer a reminder tick.
     */
    @Test
    public void featuredTickSetsAndRemovesAReminderOnlyForAFutureShow() throws Exception {
        // inDays drops seconds and milliseconds, so the minute-precision schedule the app reads
        // back converts to exactly this instant's millis.
        Calendar start = inDays(2);
        MainActivity activity = homeWithFeatured(start, inDays(-1));
        ViewGroup strip = strip(activity);
        // A show that has already started hides its tick rather than disabling it.
        assertEquals(View.GONE, strip.getChildAt(1).findViewById(R.id.remindertick).getVisibility());
        View tick = strip.getChildAt(0).findViewById(R.id.remindertick);
        assertEquals(View.VISIBLE, tick.getVisibility());

        tick.performClick();
        assertTrue(tick.isSelected());
        // The tick set exactly one alarm, so the next scheduled one is it; its trigger must equal
        // the device-zone start even though the schedule was stored in New York time.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(activity).peekNextScheduledAlarm();
        assertEquals(start.getTimeInMillis(), alarm.getTriggerAtMs());
        // A reminder set from the strip is stored under the bare show name.
        assertEquals(Arrays.asList("Evening Talk"), new NotificationDbHelper(activity).getAllNotifyShowNames());
        // The top bar's bell turns red as soon as one reminder is stored.
        assertEquals(R.mipmap.ic_bell_red, bell(activity));

        // A second tap undoes every effect of the first: the alarm, the stored name and the red
        // bell.
        tick.performClick();
        assertFalse(tick.isSelected());
        // The toast text begins with a space and is matched exactly.
        assertEquals(" Removed Evening Talk", ShadowToast.getTextOfLatestToast());
        assertTrue(alarms(activity).getScheduledAlarms().isEmpty());
        assertTrue(new NotificationDbHelper(activity).getAllNotifyShowNames().isEmpty());
        assertEquals(R.mipmap.ic_bell_black, bell(activity));
    }

    @Test
    public void eachFeaturedShowKeepsItsOwnAlarmAndARebuiltRowItsTick() throws Exception {
        MainActivity activity = homeWithFeatured(inDays(2), inDays(3));
        strip(activity).getChildAt(0).findViewById(R.id.remindertick).performClick();
        strip(activity).getChildAt(1).findViewById(R.id.remindertick).performClick();
        // Two alarms remain, so setting the second show's reminder did not replace the first
        // one's.
        assertEquals(2, alarms(activity).getScheduledAlarms().size());

        // The row is built again, as when it scrolls back into view: its tick stays set and removes.
        ((BaseAdapter) ((HListView) activity.findViewById(R.id.horizontal_list_view)).getAdapter()).notifyDataSetChanged();
        // The strip is fetched again after notifyDataSetChanged because the rebuilt row may be a
        // new child view.
        View tick = strip(activity).getChildAt(0).findViewById(R.id.remindertick);
        assertTrue(tick.isSelected());
        tick.performClick();
        // Removing the first show's reminder must leave the second's alarm, recognised by the
        // "title" extra of its saved intent.
        assertEquals("Other Talk", shadowOf(alarms(activity).peekNextScheduledAlarm().operation)
                .getSavedIntent().getStringExtra("title"));
        assertEquals(Arrays.asList("Other Talk"), new NotificationDbHelper(activity).getAllNotifyShowNames());
    }

    /**
     * Reminders are written straight into the database before the app starts: one a day ahead, one
     * a day past.
     */
    @Test
    public void menuListsFutureRemindersPrunesPastOnesAndTheBellIsRed() throws Exception {
        Calendar future = inDays(1);
        NotificationDbHelper db = new NotificationDbHelper(application());
        // The stored name carries a suffix after "_", which the menu row drops.
        db.insertDB("Holy Mass_Live_x", phone(future));
        db.insertDB("Old Show", phone(inDays(-1)));

        MainActivity activity = startApp();

        // Starting the app deletes past reminders and keeps future ones.
        assertEquals(Arrays.asList("Holy Mass_Live_x"), new NotificationDbHelper(activity).getAllNotifyShowNames());
        assertEquals(R.mipmap.ic_bell_red, bell(activity));
        List<String> rows = menuReminders(activity);
        // A menu row reads: running number, title cut at "_", then the start as "dd/MM/yyyy hh:mm
        // a" in the default zone and locale.
        assertEquals(Arrays.asList("1 Holy Mass " + new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(future.getTime())),
                rows);
    }

    @Test
    public void onlyPastRemindersArePrunedAndTheMenuShowsThePlaceholderWithABlackBell() throws Exception {
        new NotificationDbHelper(application()).insertDB("Old Show", phone(inDays(-1)));

        MainActivity activity = startApp();

        assertTrue(new NotificationDbHelper(activity).getAllNotifyShowNames().isEmpty());
        // With no reminder left, the menu list shows a single placeholder row instead of being
        // empty.
        assertEquals(Arrays.asList(" No reminder set. Add reminders from Schedule "), menuReminders(activity));
        assertEquals(R.mipmap.ic_bell_black, bell(activity));
    }

    @Test
    public void firedReminderAlarmPostsStartingNowNotification() throws Exception {
        // Only the first show is in the future, so it is the only one that can get a reminder.
        MainActivity activity = homeWithFeatured(inDays(2), inDays(-1));
        strip(activity).getChildAt(0).findViewById(R.id.remindertick).performClick();

        // The host fires the alarm the app set: its PendingIntent is sent.
        alarms(activity).peekNextScheduledAlarm().operation.send();
        // The notification is posted asynchronously after the intent is sent, so the test polls
        // for it.
        waitFor(() -> !notifications(activity).getAllNotifications().isEmpty());

        android.app.Notification posted = notifications(activity).getAllNotifications().get(0);
        assertEquals("Evening Talk", posted.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        assertEquals("Starting Now", posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
    }

    /** Home screen with a featured show starting at start and another starting at other. */
    private MainActivity homeWithFeatured(Calendar start, Calendar other) throws Exception {
        // The table is cleared first so that shows left by other tests cannot add items to the
        // strip.
        clear("ShowsNew");
        insertShow("Evening Talk", 1, start);
        insertShow("Other Talk", 2, other);
        MainActivity activity = startApp();
        // The strip is filled only after the queued services have run, so the wait polls until the
        // list view exists and holds exactly two items.
        runStartedServices();
        waitFor(() -> activity.findViewById(R.id.horizontal_list_view) != null && strip(activity).getChildCount() == 2);
        // Callers use child 0 as the first-inserted show, so the strip's order is checked here.
        assertEquals("Evening Talk", ((TextView) strip(activity).getChildAt(0).findViewById(R.id.videotitle)).getText());
        return activity;
    }

    private static void insertShow(String name, int index, Calendar schedule) throws Exception {
        // Schedules are written as New York wall time to the minute, with Locale.US so the digits
        // do not depend on the device locale.
        SimpleDateFormat newYork = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
        newYork.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        insert("ShowsNew", new JSONObject().put("showname", name).put("showFeatured", 1).put("ShowIndex", index)
                .put("ShowSchedule", newYork.format(schedule.getTime())).toString());
    }

    /** The featured strip's item views. */
    private static ViewGroup strip(MainActivity activity) {
        // The HListView's first child holds the strip's item views.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.horizontal_list_view)).getChildAt(0);
    }

    /** Opens the side menu's "Reminders" row and returns its rows: number, title, time. */
    private static List<String> menuReminders(MainActivity activity) {
        // The menu's child 10 is taken as the Reminders row; clicking its notifymain header must
        // expand its expandlist.
        View row = ((ViewGroup) activity.findViewById(R.id.menu_llay)).getChildAt(10);
        row.findViewById(R.id.notifymain).performClick();
        ListView list = row.findViewById(R.id.expandlist);
        assertEquals(View.VISIBLE, list.getVisibility());
        ListAdapter adapter = list.getAdapter();
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            // A null convertView makes the adapter build a fresh view for every position, so all
            // rows are read whether or not the list has laid them out.
            View item = adapter.getView(i, null, list);
            rows[i] = ((TextView) item.findViewById(R.id.uniqno)).getText() + " "
                    + ((TextView) item.findViewById(R.id.progtitles)).getText() + " "
                    + ((TextView) item.findViewById(R.id.remainTime)).getText();
        }
        return Arrays.asList(rows);
    }

    /** The resource the top bar's bell was drawn from. */
    private static int bell(MainActivity activity) {
        ImageView bell = activity.findViewById(R.id.main).findViewById(R.id.bellIcon);
        // The bell is compared by the resource it was created from, not by its pixels.
        return shadowOf(bell.getDrawable()).getCreatedFromResId();
    }

    private static ShadowAlarmManager alarms(Context context) {
        // The shadow exposes the alarms the app set without firing them.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Context application() {
        // The application context is available before any activity starts, so the database can be
        // seeded ahead of the app's start.
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Now plus days, to the minute. */
    private static Calendar inDays(int days) {
        // getInstance uses the default zone, and adding whole days keeps the current time of day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** A reminder's time as the app stores it: device zone, "yyyy/MM/dd HH:mm:ss". */
    private static String phone(Calendar at) {
        // No zone or locale is set, so the text uses the device's default zone and locale.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(at.getTime());
    }
}
