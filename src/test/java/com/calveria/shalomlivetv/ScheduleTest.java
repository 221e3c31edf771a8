/*
 * Robolectric tests of the schedule screen and of the service's per-day schedule storage. Rows go
 * into the "ShalomTVSchedule" table with New York start times while the default zone is
 * Asia/Kolkata, so each test checks that a row lands in the right local day and shows its local
 * time. The tests start the app and run its started services. They then either open the schedule
 * screen and read each day page's list through its adapter, or read
 * ShalomLiveTvService.schedStorageList after two SchduleEvent posts on the Otto bus. The zone is
 * set once before the class runs and restored after it.
 */
package com.calveria.shalomlivetv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.SchduleEvent;
import com.calveria.shalomlivetv.fragments.Schedule_Main;
import com.calveria.shalomlivetv.models.Notification;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.storage.NotificationDbHelper;
import com.calveria.shalomlivetv.storage.ScheduleResourceStorage;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The schedule screen and its day windows: rows stored in New York time, shown in the device's zone. */
@Config(qualifiers = "en-rIN")
public class ScheduleTest extends AppTest {

    /**
     * Holds the JVM default zone from before this class, so restoreZone can put it back for later
     * test classes.
     */
    private static TimeZone hostZone;

    // Set before the app starts, as a device's zone is; the app's date formats read it then.
    @BeforeClass
    public static void deviceInIndia() {
        hostZone = TimeZone.getDefault();
        // Kolkata has a fixed offset with no daylight saving, so the local times built below
        // always exist.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @AfterClass
    public static void restoreZone() {
        TimeZone.setDefault(hostZone);
    }

    /**
     * Rows are inserted for today, tomorrow at 10:00 and the day after at 18:30, one for each of
     * the three tabs.
     */
    @Test
    public void scheduleTabsListEachDayAndTheToggleSetsAndClearsAReminder() throws Exception {
        clear("ShalomTVSchedule");
        Calendar now = Calendar.getInstance();
        // halfHourAhead keeps today's row inside today's window however late the test runs.
        Calendar today = halfHourAhead(now);
        Calendar tomorrow = local(1, 10, 0);
        row("Morning Prayer_Kochi", today, "India");
        row("Holy Mass_Live", tomorrow, "India");
        row("Rosary", local(2, 18, 30), "India");

        MainActivity activity = startApp();
        Schedule_Main schedule = openSchedule(activity);

        // The indicator's first child holds one text view per day tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) schedule.view.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        SimpleDateFormat title = new SimpleDateFormat("MMM dd", Locale.getDefault());
        // Tab text is "MMM dd", a newline, then "Today", "Tomorrow" or, from the third day on, the
        // English weekday name.
        assertEquals(title.format(now.getTime()) + "\nToday", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(title.format(tomorrow.getTime()) + "\nTomorrow", ((TextView) tabs.getChildAt(1)).getText().toString());
        Calendar third = local(2, 0, 0);
        assertEquals(title.format(third.getTime()) + "\n"
                        + new SimpleDateFormat("EEEE", Locale.ENGLISH).format(third.getTime()),
                ((TextView) tabs.getChildAt(2)).getText().toString());

        // Today's page is only checked to contain the row, not to match it exactly.
        assertTrue(rows(page(schedule, 0)).contains(shown(today) + " Morning Prayer"));
        assertEquals(Arrays.asList(shown(local(2, 18, 30)) + " Rosary"), rows(page(schedule, 2)));
        ListView day1 = page(schedule, 1);
        assertEquals(Arrays.asList(shown(tomorrow) + " Holy Mass"), rows(day1));

        // The reminder toggle of tomorrow's row: an alarm at its start and a stored reminder.
        View toggle = day1.getAdapter().getView(0, null, day1).findViewById(R.id.remindtv);
        toggle.performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertTrue(toggle.isSelected());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm fires at the local start time, so the New York schedule was converted to the
        // device zone.
        assertEquals(tomorrow.getTimeInMillis(), alarm.getTriggerAtMs());
        // The title extra holds the name up to "_", while the stored reminder keeps the full
        // suffixed name.
        assertEquals("Holy Mass", shadowOf(alarm.operation)
                .getSavedIntent().getStringExtra("title"));
        List<Notification> stored = new NotificationDbHelper(activity).getAllNotifications();
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getName().startsWith("Holy Mass_"));
        assertEquals(tomorrow.getTime(), stored.get(0).getTime());

        // Tapping again clears both the alarm and the stored reminder.
        toggle.performClick();
        assertFalse(toggle.isSelected());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(new NotificationDbHelper(activity).getAllNotifications().isEmpty());

        // Two reminders keep an alarm each, and clearing one leaves the other's.
        ListView day2 = page(schedule, 2);
        // Rosary's reminder is set, then Holy Mass's is set again, giving two independent
        // reminders.
        day2.getAdapter().getView(0, null, day2).findViewById(R.id.remindtv).performClick();
        toggle.performClick();
        assertEquals(2, alarms.getScheduledAlarms().size());
        toggle.performClick();
        // After Holy Mass is cleared, the one remaining alarm is Rosary's.
        assertEquals("Rosary", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("title"));
        assertEquals(1, new NotificationDbHelper(activity).getAllNotifications().size());
    }

    @Test
    public void homeStripsFullScheduleButtonOpensTheScheduleScreen() throws Exception {
        clear("ShalomTVSchedule");
        Calendar tomorrow = local(1, 10, 0);
        row("Holy Mass_Live", tomorrow, "India");
        MainActivity activity = startApp();
        ViewPager strip = activity.findViewById(R.id.hlistview);

        // tapped while the schedule loads: the strip leaves with the home screen, the load is the screen's
        activity.findViewById(R.id.choosedate).performClick();
        // Idling the main looper commits the fragment change before the screen is read.
        shadowOf(getMainLooper()).idle();
        Schedule_Main schedule = (Schedule_Main) content(activity);
        // The services run only after the screen has opened, so the pending load has to finish for
        // the schedule screen.
        runStartedServices();
        waitFor(() -> rows(page(schedule, 1)).equals(Arrays.asList(shown(tomorrow) + " Holy Mass")));
        // Once home is gone, its strip has no adapter left.
        assertNull(strip.getAdapter());
    }

    /**
     * Six rows probe the day windows: edges of tomorrow, another country, yesterday, day two and
     * day three.
     */
    @Test
    public void eachDayHoldsItsOwnLocalDayOfTheCountrysRowsInLocalTime() throws Exception {
        clear("ShalomTVSchedule");
        // Local midnight starting tomorrow is still the day before in New York.
        row("Midnight Mass_A", local(1, 0, 0), "India");
        // Local 23:30 tomorrow must still count as tomorrow.
        row("Night Prayer_B", local(1, 23, 30), "India");
        // A US row must not appear among the India rows.
        row("American Hour", local(1, 10, 0), "US");
        // Yesterday and three days out fall outside the three stored days, so both are dropped.
        row("Yesterday Talk", local(-1, 10, 0), "India");
        row("Day Two Talk", local(2, 9, 0), "India");
        row("Too Far", local(3, 10, 0), "India");

        List<SchduleEvent> loads = new ArrayList<>();
        Object subscriber = new Object() {
            // Otto delivers only to public methods marked @Subscribe, so the anonymous subscriber
            // is registered for the duration of the checks.
            @Subscribe
            public void onSchedule(SchduleEvent event) {
                loads.add(event);
            }
        };
        BusProvider.getInstance().register(subscriber);
        try {
            allDaysThenReload(loads);
        } finally {
            // The bus comes from a shared instance, so unregistering in finally keeps this
            // subscriber out of later tests even when an assertion fails.
            BusProvider.getInstance().unregister(subscriber);
        }
    }

    /** The start's loads (all three days, then today's for the home strip), then the same again. */
    private void allDaysThenReload(List<SchduleEvent> loads) throws Exception {
        MainActivity activity = startApp();
        runStartedServices();
        // The start posts two schedule loads: all three days, then today's for the home strip.
        waitFor(() -> loads.size() == 2);

        // Stored start times are device-zone "yyyy/MM/dd HH:mm:ss" text.
        SimpleDateFormat phone = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // No row falls on today, so day 0 is empty.
        assertEquals(Arrays.asList(), day(0));
        // Kolkata is 9.5 or 10.5 hours ahead of New York, so local 00:00 tomorrow is 14:30 or
        // 13:30 today in New York, yet it belongs to day 1.
        assertEquals(Arrays.asList("Midnight Mass " + phone.format(local(1, 0, 0).getTime()),
                "Night Prayer " + phone.format(local(1, 23, 30).getTime())), day(1));
        assertEquals(Arrays.asList("Day Two Talk " + phone.format(local(2, 9, 0).getTime())), day(2));

        // A reload of all days, then today's as the home strip asks: still three days.
        loads.clear();
        ShalomLiveTvService.startActionSchedule(activity);
        ShalomLiveTvService.startActionScheduleToday(activity);
        runStartedServices();
        waitFor(() -> loads.size() == 2);
        // The today-only reload must not add a fourth day or shrink the list.
        assertEquals(3, ShalomLiveTvService.schedStorageList.size());
    }

    /** One day's programmes as the service stored them: title before "_" and local start time. */
    private static List<String> day(int d) {
        ScheduleResourceStorage storage = ShalomLiveTvService.schedStorageList.get(d);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < storage.size(); i++) {
            // split("_")[0] keeps the text before the first underscore, or the whole title when
            // there is none.
            rows.add(storage.getProgramTitle(i).split("_")[0] + " " + storage.getStartTime(i));
        }
        return rows;
    }

    /** Waits for the start's schedule load, then picks "Schedule" in the side menu. */
    private static Schedule_Main openSchedule(MainActivity activity) throws Exception {
        runStartedServices();
        // Opening the screen waits until the start's load has stored all three days.
        waitFor(() -> ShalomLiveTvService.schedStorageList.size() >= 3);
        LinearLayout menu = activity.findViewById(R.id.menu_llay);
        // This guards the menu layout: the child checked must be titled "Schedule".
        assertEquals("Schedule", ((TextView) menu.getChildAt(12).findViewById(R.id.tvTitle)).getText());
        openMenuRow(activity, 6);
        // The screen may start its own service work, which runs here before its fragment is
        // returned.
        runStartedServices();
        return (Schedule_Main) content(activity);
    }

    /** Taps the day's tab and returns that page's list. */
    private static ListView page(Schedule_Main schedule, int day) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) schedule.view.findViewById(R.id.indicator)).getChildAt(0);
        // Tapping the tab selects its page, and idling lets the pager create that page's fragment.
        tabs.getChildAt(day).performClick();
        shadowOf(getMainLooper()).idle();
        for (Fragment page : schedule.getChildFragmentManager().getFragments()) {
            // Pages are matched by their "day" argument, because the fragment manager's list need
            // not follow tab order.
            if (page.getArguments().getInt("day") == day) {
                return ((ListFragment) page).getListView();
            }
        }
        throw new AssertionError("no page " + day);
    }

    /** The rows a list shows: "time title". */
    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.progtime)).getText() + " "
                    + ((TextView) row.findViewById(R.id.progtitle)).getText());
        }
        return rows;
    }

    private static String shown(Calendar at) {
        // This is the list's "hh:mm a" format in the default zone and locale, so the expected text
        // follows the device zone.
        return new SimpleDateFormat("hh:mm a").format(at.getTime());
    }

    /** Device-zone time, days from today at hour:minute. */
    private static Calendar local(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The date moves first and the clock is then set, so local(1, 0, 0) is the coming midnight
        // in the device zone.
        return c;
    }

    /** The next half hour of today (the current one late in the evening): inside today's window. */
    private static Calendar halfHourAhead(Calendar now) {
        Calendar c = (Calendar) now.clone();
        // Floors to the half hour: 14:10 becomes 14:00, and 14:40 becomes 14:30.
        c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) < 30 ? 0 : 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Before 23:30 the next half hour is taken, so 14:10 gives 14:30; from 23:30 on the
        // current half hour stays, so 23:45 gives 23:30 and the time never moves past midnight.
        if (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) < 23 * 60 + 30) {
            c.add(Calendar.MINUTE, 30);
        }
        return c;
    }

    private static void row(String title, Calendar at, String country) throws Exception {
        SimpleDateFormat newYork = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
        // Start times are stored as New York wall time, to the minute, in the same form as the
        // featured shows.
        newYork.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        // ProgramCountry lets a day's list keep only the rows of one country.
        insert("ShalomTVSchedule", new JSONObject().put("ProgramTitle", title)
                .put("StartTime", newYork.format(at.getTime())).put("ProgramCountry", country).toString());
    }
}
