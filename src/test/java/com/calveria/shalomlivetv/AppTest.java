package com.calveria.shalomlivetv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.utils.Constants;
import com.parse.ParseProcess;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the backend's data through its REST API, and the host's part: starting
 * the app, running its services, and ending its process after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String PARSE = "http://localhost:1337/parse/";

    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void endProcess() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        ParseProcess.end();
        ShalomLiveTvService.schedStorageList.clear();
        ShalomLiveTvService.showsNewslist.clear();
        ShalomLiveTvService.shalomVideoslist.clear();
        ShalomLiveTvService.shalomBannersList.clear();
        ShalomLiveTvService.bibleVerseslist.clear();
        ShalomLiveTvService.liveURLStream = "";
        Constants.app_first_time = true;
    }

    /** Starts an activity of the app as the host does, and ends it with the test. */
    public <T extends Activity> T start(ActivityController<T> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    public static String request(String method, String url, String body, boolean master) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "shalomlivetv");
        connection.setRequestProperty(master ? "X-Parse-Master-Key" : "X-Parse-Client-Key",
                master ? "shalomlivetv-master" : "shalomlivetv-client");
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    url.startsWith(PARSE) ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /** Deletes every row of each class. */
    public static void clear(String... classNames) throws Exception {
        for (String className : classNames) {
            request("DELETE", PARSE + "purge/" + className, null, true);
        }
    }

    /** Stores one row and returns its objectId. */
    public static String insert(String className, String json) throws Exception {
        return new JSONObject(request("POST", PARSE + "classes/" + className, json, true)).getString("objectId");
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from its launcher activity, signed as an installed app is. */
    public MainActivity startApp() {
        return startAppController().get();
    }

    /** The same, keeping the activity's controller for later steps of its life. */
    public ActivityController<MainActivity> startAppController() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("308201")};
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        start(controller);
        return controller;
    }

    /** The screen in MainActivity's content frame. */
    public static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
    }

    /** Taps a row of the side menu (a separator follows each row) and lets the app act on it. */
    public static void openMenuRow(MainActivity activity, int row) {
        LinearLayout menu = activity.findViewById(R.id.menu_llay);
        menu.getChildAt(2 * row).findViewById(R.id.menu_item_llay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands every intent started for the app's service to one running service, in order, as the host would. */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<ShalomLiveTvService> service = null;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(ShalomLiveTvService.class.getName())) {
                if (service == null) {
                    service = Robolectric.buildService(ShalomLiveTvService.class, intent).create();
                }
                service.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    /** Whether a player screen's stall check is still scheduled on its handler. */
    public static boolean polling(Fragment player) throws Exception {
        Field handler = player.getClass().getDeclaredField("handler");
        Field runnable = player.getClass().getDeclaredField("runnable");
        handler.setAccessible(true);
        runnable.setAccessible(true);
        return ((Handler) handler.get(player)).hasCallbacks((Runnable) runnable.get(player));
    }

    /**
     * A finger pulling the list down until it refreshes. The layout calls its listener when its
     * spinner's animation ends, in a frame that Robolectric never draws, so the test calls it then.
     */
    public static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 1200, 0));
        assertTrue(swipe.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
