/*
 * A background service that loads the app's schedule, shows, videos, banners, Bible verses and
 * live-stream address into public static fields, and announces results through events. Static
 * startAction methods each send an Intent carrying one action string, and onHandleIntent passes it
 * to the matching handler. The schedule handlers run a blocking Parse query per day and fill
 * schedStorageList. The shows, videos, banners and Bible handlers empty a list and refill it from
 * an asynchronous Parse callback, and the two URL handlers fetch a JSON embed over HTTP and
 * extract the stream address into liveURLStream. Schedule work needs dateFormatSets before
 * getScheduleDetails, because the formats it sets are instance fields read during the query and
 * the time conversion.
 */
package com.calveria.shalomlivetv.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.events.DataLoadedNotifyEvent;
import com.calveria.shalomlivetv.events.DataLoadedTvNotifyEvent;
import com.calveria.shalomlivetv.events.RefreshNotifyEvent;
import com.calveria.shalomlivetv.events.RefreshShowsEvent;
import com.calveria.shalomlivetv.events.RefreshVideosEvent;
import com.calveria.shalomlivetv.events.SchduleEvent;
import com.calveria.shalomlivetv.models.BibleVerses;
import com.calveria.shalomlivetv.models.ShalomBanner;
import com.calveria.shalomlivetv.models.ShalomVideos;
import com.calveria.shalomlivetv.models.ShowsNew;
import com.calveria.shalomlivetv.storage.ScheduleResourceStorage;
import com.calveria.shalomlivetv.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An {@link BaseIntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ShalomLiveTvService extends BaseIntentService {

    /**
     * Compared case-insensitively with "in" in getScheduleDetails to choose India rows over US
     * rows. It is public and non-final, so callers can overwrite it with a country code; while it
     * holds this initial value the US branch is taken.
     */
    public static String COUNTRY_LOCATION = "com.calveria.shalomlivetv.country.location";
    /**
     * onHandleIntent matches each action with equals, so a start method and its handler are paired
     * only through the same constant.
     */
    private static final String ACTION_SCHEDULE = "com.calveria.shalomlivetv.services.action.schedule";
    private static final String ACTION_SCHEDULE_TODAY = "com.calveria.shalomlivetv.services.action.schedule.today";
    // general shows program
    private static final String ACTION_SHOWS = "com.calveria.shalomlivetv.services.action.shows";
    private static final String ACTION_PROGRAMS_REFRESH = "com.calveria.shalomlivetv.services.action.program.refresh";
    private static final String ACTION_PROGRAMS_REFRESH_SHOWS = "com.calveria.shalomlivetv.services.action.program.refresh.shows";
    private static final String ACTION_PROGRAMS_REFRESH_VIDEOS = "com.calveria.shalomlivetv.services.action.program.refresh.videos";
    private static final String ACTION_VIDEOS = "com.calveria.shalomlivetv.services.action.videos";
    private static final String ACTION_BANNERS = "com.calveria.shalomlivetv.services.action.banners";
    private static final String ACTION_BIBLE = "com.calveria.shalomlivetv.services.action.bible";
    private static final String ACTION_GETURL = "com.calveria.shalomlivetv.services.action.geturl";
    private static final String ACTION_GETTVURL = "com.calveria.shalomlivetv.services.action.gettvurl";
    private static final String EXTRA_PARAM1 = "com.calveria.shalomlivetv.services.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.calveria.shalomlivetv.services.extra.PARAM2";

    /**
     * One ScheduleResourceStorage per day, as handleActionSchedule fills it: index 0 is today, 1
     * tomorrow and 2 the day after. The capacity of 3 matches that loop.
     */
    public static ArrayList<ScheduleResourceStorage> schedStorageList = new ArrayList<ScheduleResourceStorage>(3);
    /**
     * Each handler clears its list when it starts and refills it in a query callback. A reader can
     * therefore see the list empty until the matching event is posted.
     */
    public static ArrayList<ShowsNew> showsNewslist = new ArrayList<ShowsNew>();
    public static ArrayList<ShalomVideos> shalomVideoslist = new ArrayList<ShalomVideos>();
    public static ArrayList<ShalomBanner> shalomBannersList = new ArrayList<ShalomBanner>();
    public static ArrayList<BibleVerses> bibleVerseslist = new ArrayList<BibleVerses>();
    /**
     * Each URL handler resets this before its request and writes it only after a successful parse.
     * It is therefore empty while a fetch is under way and after one fails.
     */
    public static String liveURLStream = "";
    /**
     * Scratch state for one getScheduleDetails call: reset at its start, set there and by
     * convertToLocalTime, then copied into the returned storage.
     */
    Boolean isError = false;
    String errorString = "";
    /**
     * Row index for the next program added to schedStorage; it also ends as the number of rows
     * stored for the day.
     */
    int count = 0;
    ScheduleResourceStorage schedStorage;
    List<ParseObject> ob;
    /**
     * Set by dateFormatSets and null until it runs, so the schedule code and the time conversion
     * rely on it being called first.
     */
    SimpleDateFormat serverDateFormat;
    SimpleDateFormat phoneDateFormat;
    Calendar cal;
    SimpleDateFormat checkDateFormat;
    private Handler mHandler;

    public ShalomLiveTvService() {
        super("ShalomLiveTvService");
    }

    public static void startActionSchedule(Context context) {
        Intent intent = new Intent(context, ShalomLiveTvService.class);
        intent.setAction(ACTION_SCHEDULE);
        context.startService(intent);
    }

    public static void startActionScheduleToday(Context context) {
        Intent intent = new Intent(context, ShalomLiveTvService.class);
        intent.setAction(ACTION_SCHEDULE_TODAY);
        context.startService(intent);
    }

    public static void startActionShows(Context context) {
        Intent intent = new Intent(context, ShalomLiveTvService.class);
        intent.setAction(ACTION_SHOWS);
        context.startService(intent);
    }

    public static void startActionRefreshPrograms(Context context) {
        Intent intent = new Intent(context, ShalomLiveTvService.class);
        intent.setAction(ACTION_PROGRAMS_REFRESH);
        context.startService(intent);
    }

    public static void startActionRefreshShows(Context context) {
        Intent intent = new Intent(context, ShalomLiveTvService.class);
        intent.setAction(ACTION_PROGRAMS_REFRESH_SHOWS);
        context.startService(intent);
    }

    public static void startActionRefreshVideos(Context context) {
        Intent intent = new Intent(context, ShalomLiveTvService.class);
        intent.setAction(ACTION_PROGRAMS_REFRESH_VIDEOS);
        context.startService(intent);
    }

    public static void startActionVideos(Context context) {
        Intent intent = new Intent(context, ShalomLiveTvService.class);
        intent.setAction(ACTION_VIDEOS);
        context.startService(intent);
    }

    public static void startActionBanners(Context context) {
        Intent intent = new Intent(context, ShalomLiveTvService.class);
        intent.setAction(ACTION_BANNERS);
        context.startService(intent);
    }

    public static void startActionBible(Context context) {
        Intent intent = new Intent(context, ShalomLiveTvService.class);
        intent.setAction(ACTION_BIBLE);
        context.startService(intent);
    }

    public static void startActiongetURL(Context context) {
        Intent intent = new Intent(context, ShalomLiveTvService.class);
        intent.setAction(ACTION_GETURL);
        context.startService(intent);
    }

    public static void startActiongetTVURL(Context context) {
        Intent intent = new Intent(context, ShalomLiveTvService.class);
        intent.setAction(ACTION_GETTVURL);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A Handler made here binds to the thread running onCreate, which for an Android service
        // is the main thread, so Runnables posted to it run there.
        mHandler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or an action matching none of the constants, is ignored and no event is
        // posted.
        LogUtils.logD("jjj", "onHandleIntent ");
        if (intent != null) {
            final String action = intent.getAction();

            if (ACTION_SCHEDULE.equals(action)) {
                handleActionSchedule();
            } else if (ACTION_SCHEDULE_TODAY.equals(action)) {
                handleActionScheduleToday();
            } else if (ACTION_SHOWS.equals(action)) {
                handleActionShowsNew();
            } else if (ACTION_PROGRAMS_REFRESH.equals(action)) {
                handleActionRefreshPrograms();
            } else if (ACTION_PROGRAMS_REFRESH_SHOWS.equals(action)) {
                handleActionRefreshShowsNew();
            } else if (ACTION_PROGRAMS_REFRESH_VIDEOS.equals(action)) {
                handleActionRefreshVideos();
            } else if (ACTION_VIDEOS.equals(action)) {
                handleActionVideos();
            } else if (ACTION_BANNERS.equals(action)) {
                handleActionBanners();
            } else if (ACTION_BIBLE.equals(action)) {
                handleActionBible();
            } else if (ACTION_GETURL.equals(action)) {
                handleActionGetURL();
            } else if (ACTION_GETTVURL.equals(action)) {
                handleActionGetTVURL();
            }

        }
    }

    /**
     * Builds the GET request for the live-stream embed JSON from the video_platform_url string
     * resource. Both URL handlers call it, so a change here affects both.
     */
    private HttpGet GetPostHTTPGetURL(){
// Create request to server
        HttpGet httpGet = new HttpGet(getString(R.string.video_platform_url) + "/embed/58ec79c635fdb37a8a024c66.json?app_key=YOUR_ZYPE_APP_KEY");
        httpGet.setHeader("Content-Type", "application/json");
        return httpGet;
    }

    /**
     * Fetches the embed JSON, reads response.body as text and cuts out the quoted value that
     * follows source0.src = '. It stores that value in liveURLStream and posts
     * DataLoadedTvNotifyEvent only when every step succeeds.
     */
    private void handleActionGetTVURL() {
        HttpGet httpGet =GetPostHTTPGetURL();
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();
        // Reset first, so any failure below leaves the field empty instead of holding the previous
        // stream.
        liveURLStream = "";
        try {
            // A blocking network call that throws ClientProtocolException or IOException on
            // failure. Both are caught below and nothing is posted.
            response = client.execute(httpGet);
            if (response != null) {
                InputStream in = response.getEntity().getContent(); //Get the data in the entity
                if (in != null) {
                    String data = convertInputStreamToString(in);
                    JSONObject json = new JSONObject(data);

                    System.out.println("live stream : json "+ json);
                    if (json == null){
                        System.out.println("live stream : json null" );
                    }else{
                        if (json != null) {
                            System.out.println("live stream : json value: " + json);
                            // getJSONObject and getString throw JSONException when "response" or
                            // "body" is absent or of another type, which ends the method with the
                            // field still empty.
                            JSONObject json1 =json.getJSONObject("response");
                            System.out.println("live stream : json value1: " + json1);
                            String json2 = json1.getString("body");
                            System.out.println("live stream : json value2: " + json2.toString().replaceAll("\n", " "));

                            // Extract the quoted stream URL assigned to source0.src in the embed body
                            String output1=json2.substring(json2.indexOf("source0.src = \'") + 15, json2.length());
                            // The 15 added above is the length of the marker source0.src = '
                            // itself, so output1 starts at the URL. For a body containing
                            // source0.src = 'abc'; output1 is abc'; and cutting at the first quote
                            // gives abc.
                            System.out.println("live stream : output1:" +  output1);
                            // When the marker is absent, indexOf returns -1 and output1 starts at
                            // index 14. If no quote follows, substring(0, -1) throws
                            // StringIndexOutOfBoundsException, which is caught below.
                            String output2=output1.substring(0, output1.indexOf("\'"));
                            System.out.println("live stream : output2:" +  output2);
                            liveURLStream = output2;

                            // Only this handler posts an event; handleActionGetURL does the same
                            // work but stores the URL without notifying anyone.
                            postEventOnMainThread(new DataLoadedTvNotifyEvent());
                        }

                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same request and parsing as handleActionGetTVURL, but it only updates liveURLStream and
     * posts no event, so nothing signals when the field is ready.
     */
    private void handleActionGetURL() {
        HttpGet httpGet =GetPostHTTPGetURL();
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();
        liveURLStream = "";
        try {
            response = client.execute(httpGet);
            if (response != null) {
                InputStream in = response.getEntity().getContent(); //Get the data in the entity
                if (in != null) {
                    String data = convertInputStreamToString(in);
                    JSONObject json = new JSONObject(data);

                    System.out.println("live stream : json "+ json);
                    if (json == null){
                        System.out.println("live stream : json null" );
                    }else{
                        if (json != null) {
                            System.out.println("live stream : json value: " + json);
                            JSONObject json1 =json.getJSONObject("response");
                            System.out.println("live stream : json value1: " + json1);
                            String json2 = json1.getString("body");
                            System.out.println("live stream : json value2: " + json2.toString().replaceAll("\n", " "));

                            // Extract the quoted stream URL assigned to source0.src in the embed body
                            String output1=json2.substring(json2.indexOf("source0.src = \'") + 15, json2.length());
                            System.out.println("live stream : output1:" +  output1);
                            String output2=output1.substring(0, output1.indexOf("\'"));
                            System.out.println("live stream : output2:" +  output2);
                            liveURLStream = output2;
                        }

                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the verse list, then starts a background query and returns at once. The callback
     * appends the rows and posts DataLoadedNotifyEvent; on a query error nothing is posted and the
     * list stays empty.
     */
    private void handleActionBible() {
        if (bibleVerseslist == null) {
            bibleVerseslist = new ArrayList<BibleVerses>();
        }
        bibleVerseslist.clear();

        ParseQuery<BibleVerses> query = ParseQuery.getQuery(BibleVerses.class);
        // The query returns at most 1000 rows; any further rows are not fetched.
        query.setLimit(1000);
        query.findInBackground(new FindCallback<BibleVerses>() {

            @Override
            public void done(List<BibleVerses> bibleList, ParseException e) {
                if (e == null) {
                    // Runs in the callback, after this method has already returned, so the list
                    // stays empty until then.
                    bibleVerseslist.addAll(bibleList);
                    // Notify new event
                    postEventOnMainThread(new DataLoadedNotifyEvent());
                }
            }
        }
        );


    }

    /**
     * Loads every ShalomVideos row (up to 1000) into shalomVideoslist. On success it posts
     * DataLoadedNotifyEvent, and it posts RefreshVideosEvent after every query, whether it
     * succeeded or failed.
     */
    private void handleActionVideos() {
        if (shalomVideoslist == null) {
            shalomVideoslist = new ArrayList<ShalomVideos>();
        }
        shalomVideoslist.clear();

        ParseQuery<ShalomVideos> query = ParseQuery.getQuery(ShalomVideos.class);
        query.setLimit(1000);
        query.findInBackground(new FindCallback<ShalomVideos>() {

            @Override
            public void done(List<ShalomVideos> shalomvid, ParseException e) {
                if (e == null) {
                    // Cleared again inside the callback, so the list holds only this result even
                    // if another load added rows after the clear at the start.
                    shalomVideoslist.clear();
                    shalomVideoslist.addAll(shalomvid);
                    // Notify new event
                    postEventOnMainThread(new DataLoadedNotifyEvent());
                }
                // Outside the if, so it is posted on success and on failure alike, and it carries
                // no exception.
                postEventOnMainThread(new RefreshVideosEvent());
            }
        }
        );


    }


    /**
     * Same query as handleActionVideos, but it posts only RefreshVideosEvent. On failure the
     * ParseException is attached, so listeners can tell the two outcomes apart.
     */
    private void handleActionRefreshVideos() {
        if (shalomVideoslist == null) {
            shalomVideoslist = new ArrayList<ShalomVideos>();
        }
        shalomVideoslist.clear();

        ParseQuery<ShalomVideos> query = ParseQuery.getQuery(ShalomVideos.class);
        query.setLimit(1000);
        query.findInBackground(new FindCallback<ShalomVideos>() {

            @Override
            public void done(List<ShalomVideos> shalomvid, ParseException e) {
                if (e == null) {
                    shalomVideoslist.clear();
                    shalomVideoslist.addAll(shalomvid);
                    // Notify new event
                    postEventOnMainThread(new RefreshVideosEvent());
                } else {
                    postEventOnMainThread(new RefreshVideosEvent(e));
                }
            }
        }
        );


    }

    /**
     * Loads every ShalomBanner row (up to 1000) into shalomBannersList and posts
     * DataLoadedNotifyEvent on success. On failure nothing is posted and the list stays empty.
     */
    private void handleActionBanners() {
        if (shalomBannersList == null) {
            shalomBannersList = new ArrayList<ShalomBanner>();
        }
        shalomBannersList.clear();

        ParseQuery<ShalomBanner> query = ParseQuery.getQuery(ShalomBanner.class);
        query.setLimit(1000);
        query.findInBackground(new FindCallback<ShalomBanner>() {

            @Override
            public void done(List<ShalomBanner> shalomAdbanner, ParseException e) {
                if (e == null) {
                    shalomBannersList.clear();
                    shalomBannersList.addAll(shalomAdbanner);
                    // Notify new event
                    postEventOnMainThread(new DataLoadedNotifyEvent());
                }
            }
        }
        );


    }

    /**
     * Loads every ShowsNew row (up to 1000) into showsNewslist and posts DataLoadedNotifyEvent on
     * success. A failed query posts nothing.
     */
    private void handleActionShowsNew() {
        if (showsNewslist == null) {
            showsNewslist = new ArrayList<ShowsNew>();
        }
        showsNewslist.clear();

        ParseQuery<ShowsNew> query = ParseQuery.getQuery(ShowsNew.class);
        query.setLimit(1000);
        query.findInBackground(new FindCallback<ShowsNew>() {

            @Override
            public void done(List<ShowsNew> post, ParseException e) {
                if (e == null) {
                    showsNewslist.clear();
                    showsNewslist.addAll(post);
                    // Notify new event
                    postEventOnMainThread(new DataLoadedNotifyEvent());
                }
            }
        }
        );


    }

    /**
     * Same query as handleActionShowsNew, but it reports through RefreshShowsEvent only. On
     * failure the ParseException is attached, so listeners always hear back.
     */
    private void handleActionRefreshShowsNew() {
        if (showsNewslist == null) {
            showsNewslist = new ArrayList<ShowsNew>();
        }
        showsNewslist.clear();

        ParseQuery<ShowsNew> query = ParseQuery.getQuery(ShowsNew.class);
        query.setLimit(1000);
        query.findInBackground(new FindCallback<ShowsNew>() {

            @Override
            public void done(List<ShowsNew> post, ParseException e) {
                if (e == null) {
                    showsNewslist.clear();
                    showsNewslist.addAll(post);
                    // Notify new event
                    postEventOnMainThread(new RefreshShowsEvent());
                } else {
                    postEventOnMainThread(new RefreshShowsEvent(e));
                }
            }
        }
        );


    }

    /**
     * Reloads shows, videos and banners through three independent background queries started one
     * after another, which may finish in any order. Each success posts its own RefreshNotifyEvent
     * and DataLoadedNotifyEvent, so full success yields three of each. A failed query posts
     * nothing and leaves its list empty.
     */
    private void handleActionRefreshPrograms() {
        if (showsNewslist == null) {
            showsNewslist = new ArrayList<ShowsNew>();
        }
        showsNewslist.clear();

        ParseQuery<ShowsNew> query = ParseQuery.getQuery(ShowsNew.class);
        query.setLimit(1000);
        query.findInBackground(new FindCallback<ShowsNew>() {

            @Override
            public void done(List<ShowsNew> post, ParseException e) {
                if (e == null) {
                    showsNewslist.clear();
                    showsNewslist.addAll(post);
                    // Notify new event
                    postEventOnMainThread(new RefreshNotifyEvent());
                    postEventOnMainThread(new DataLoadedNotifyEvent());
                }
            }
        }
        );


        // Started without waiting for the shows query, which may still be running in the
        // background.
        if (shalomVideoslist == null) {
            shalomVideoslist = new ArrayList<ShalomVideos>();
        }
        shalomVideoslist.clear();

        ParseQuery<ShalomVideos> query1 = ParseQuery.getQuery(ShalomVideos.class);
        query1.setLimit(1000);
        query1.findInBackground(new FindCallback<ShalomVideos>() {

            @Override
            public void done(List<ShalomVideos> shalomvid, ParseException e) {
                if (e == null) {
                    shalomVideoslist.clear();
                    shalomVideoslist.addAll(shalomvid);
                    // Notify new event
                    postEventOnMainThread(new RefreshNotifyEvent());
                    postEventOnMainThread(new DataLoadedNotifyEvent());
                }
            }
        }
        );

        if (shalomBannersList == null) {
            shalomBannersList = new ArrayList<ShalomBanner>();
        }
        shalomBannersList.clear();

        ParseQuery<ShalomBanner> query_banner = ParseQuery.getQuery(ShalomBanner.class);
        query_banner.setLimit(1000);
        query_banner.findInBackground(new FindCallback<ShalomBanner>() {

            @Override
            public void done(List<ShalomBanner> shalomAdbanner, ParseException e) {
                if (e == null) {
                    shalomBannersList.clear();
                    shalomBannersList.addAll(shalomAdbanner);
                    // Notify new event
                    postEventOnMainThread(new RefreshNotifyEvent());
                    postEventOnMainThread(new DataLoadedNotifyEvent());
                }
            }
        }
        );

    }

    /**
     * Refreshes only today's entry and leaves any stored entries for the following days as they
     * were. It then posts a SchduleEvent carrying the whole list.
     */
    private void handleActionScheduleToday() {
        if (schedStorageList == null) {
            schedStorageList = new ArrayList<ScheduleResourceStorage>(3);
        }
        // Must run before getScheduleDetails, which formats and parses with the formats created
        // here.
        dateFormatSets();
        // getScheduleDetails returns a new object even when the query fails, with isError set, so
        // listeners need to check that flag rather than rely on this null test.
        ScheduleResourceStorage schtemp = getScheduleDetails(0);
        if (schtemp != null) {
            // Only an empty list grows, so that set(0) cannot throw; otherwise today's schedule
            // replaces the one at index 0, which always holds today's.
            if (schedStorageList.isEmpty()) {
                schedStorageList.add(schtemp);
            }
            schedStorageList.set(0, schtemp);

            SchduleEvent tempevnet = new SchduleEvent(schedStorageList);
            postEventOnMainThread(tempevnet);
        }

    }

    /**
     * Rebuilds all three days into a new list assigned to the static field, so code still holding
     * the old list keeps the old contents. Each day's query blocks in turn.
     */
    private void handleActionSchedule() {
        schedStorageList = new ArrayList<ScheduleResourceStorage>(3);
        dateFormatSets();
        for (int x = 0; x < 3; x++) {

            // x is the day offset: 0 for today, 1 for tomorrow and 2 for the day after.
            ScheduleResourceStorage schtemp = getScheduleDetails(x);
            if (schtemp != null) {
                // getScheduleDetails returns a new object each time, so every day is added. Index
                // x is then the element just added, and set(x) writes the same object again.
                schedStorageList.add(schtemp);
                schedStorageList.set(x, schtemp);
            }
            // The event is posted once, after the last day is stored, so listeners receive all
            // three entries together.
            if (x == 2) {
                SchduleEvent tempevnet = new SchduleEvent(schedStorageList);
                postEventOnMainThread(tempevnet);
            }

        }
    }

    /**
     * Recreated on every schedule run. serverDateFormat reads and writes New York wall-clock time,
     * while phoneDateFormat uses the device's default zone, so formatting with one a date parsed
     * by the other converts between the two.
     */
    void dateFormatSets() {
        serverDateFormat = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm");
        // Server times are in New York time
        serverDateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        phoneDateFormat = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm:ss");
        checkDateFormat = new SimpleDateFormat(
                "yyyy/MM/dd");

        checkDateFormat.setTimeZone(TimeZone.getTimeZone("EST"));
    }

    /**
     * Reads a server StartTime as New York time and writes the same instant in the phone's zone,
     * with seconds. For example, 14:00 in New York becomes 19:00:00 on a device five hours ahead.
     * If parsing fails, date stays the current time and that time is returned.
     */
    private String convertToLocalTime(String instr) {
        Date date = new Date();
        try {
            date = serverDateFormat.parse(instr);
        } catch (java.text.ParseException e1) {
            isError = true;
            // schedStorage must already exist; getScheduleDetails creates it before any conversion
            // runs.
            schedStorage.isError = true;
            schedStorage.errorString = "date parse exception";
            e1.printStackTrace();
        }
        String localTime = phoneDateFormat.format(date);
        return localTime;
    }

    private String convertToESTTime(String instr) {
        Date date = new Date();
        try {
            date = phoneDateFormat.parse(instr);
        } catch (java.text.ParseException e1) {
            isError = true;
            schedStorage.isError = true;
            schedStorage.errorString = "date parse exception";
            e1.printStackTrace();
        }
        String localTime = serverDateFormat.format(date);
        return localTime;
    }

    /**
     * Runs a blocking query for the schedule of the day val days from today. It returns a new
     * ScheduleResourceStorage holding each program's title, local start time and country, in
     * start-time order. Any exception in the block becomes isError plus a fixed message on the
     * result, so the method neither throws nor returns null.
     */
    private ScheduleResourceStorage getScheduleDetails(int val) {
        isError = false;
        errorString = "";
        // These fields outlive each call, so they are reset here and each day's rows are stored
        // from index 0.
        count = 0;
        schedStorage = new ScheduleResourceStorage();
        {
            try {

                Calendar calend = Calendar
                        .getInstance();
                calend.setTimeZone(Calendar
                        .getInstance(Locale.getDefault())
                        .getTimeZone());
                // Moves the date forward by val days; for val 0 the calendar stays at the current
                // moment.
                calend.add(Calendar.DATE, val);

                String DATA_before = "";

                // Later days start at local midnight, written in New York time. On a device in the
                // New York zone that is 00:00; on one five hours ahead it is 19:00 of the previous
                // day.
                if (val != 0) {
                    calend.set(Calendar.HOUR_OF_DAY,
                            00);
                    calend.set(Calendar.MINUTE, 00);
                    calend.set(Calendar.SECOND, 00);
                    DATA_before = serverDateFormat.format(calend
                            .getTime());
                } else if (val == 0) {
                    // Today: start from the current half hour
                    Calendar cTemp = Calendar
                            .getInstance(Locale.getDefault());

                    // Rounds the current minute down to the half hour, so 17 becomes 00 and 45
                    // becomes 30. Minutes 0 and 30 match neither branch and are already on the
                    // mark. A program that began at the start of the current half hour is still
                    // included.
                    if (cTemp.get(Calendar.MINUTE) > 0
                            && cTemp.get(Calendar.MINUTE) <= 29) {
                        cTemp.set(Calendar.MINUTE, 00);
                    } else if (cTemp.get(Calendar.MINUTE) > 30
                            && cTemp.get(Calendar.MINUTE) <= 59) {

                        cTemp.set(Calendar.MINUTE, 30);
                    }
                    cTemp.set(Calendar.SECOND, 00);
                    DATA_before = serverDateFormat.format(cTemp
                            .getTime());
                }

                // The upper bound is local 00:30 plus 23 hours, which is 23:30 on the same day,
                // also written in New York time. Both bounds are inclusive.
                calend.set(Calendar.HOUR_OF_DAY, 00);
                calend.set(Calendar.MINUTE, 30);
                calend.set(Calendar.SECOND, 00);
                calend.add(Calendar.HOUR_OF_DAY, 23);

                String DATA_after = serverDateFormat.format(calend
                        .getTime());

                LogUtils.logD("service" , "DATA_before:" + DATA_before);

                LogUtils.logD("service" , "DATA_after:" + DATA_after);
                ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("ShalomTVSchedule");
                query.setLimit(2000);

                // For example, IN or in selects India rows; any other value, including the initial
                // one, selects US rows.
                if(COUNTRY_LOCATION.toLowerCase().toString().equalsIgnoreCase("in")) {
                    query.whereEqualTo("ProgramCountry", "India");
                } else {
                    query.whereEqualTo("ProgramCountry", "US");
                }
                // StartTime is a string in yyyy/MM/dd HH:mm form, whose zero-padded,
                // largest-unit-first layout makes text order match time order. That is why these
                // string comparisons and the ascending sort work as time comparisons.
                query.orderByAscending("StartTime");
                query.whereLessThanOrEqualTo("StartTime", DATA_after);
                query.whereGreaterThanOrEqualTo("StartTime", DATA_before);
                // find() blocks until the server replies, unlike the findInBackground calls
                // elsewhere, so the rows can be used directly. A ParseException lands in the catch
                // below.
                ob = query.find();
                for (ParseObject temp : ob) {
                    LogUtils.logD("com/example/shalomworld/service" , "DATA:" + temp.get("ProgramTitle"));
                    String vname = (String) temp.get("ProgramTitle");
                    // Each stored title gets an underscore and the full local start time appended,
                    // in yyyy/MM/dd HH:mm:ss form.
                    schedStorage.addProgramTitle(vname
                            + "_"
                            + convertToLocalTime(temp.getString("StartTime")), count);

                    // convertToLocalTime runs twice per row. A bad StartTime flags the error but
                    // the row is still stored, with the current time in place of its start.
                    schedStorage.addStartTime(convertToLocalTime(temp.getString("StartTime")), count);
                    schedStorage.addProgramCountry(temp.getString("ProgramCountry"), count);
                    count++;
                }
                LogUtils.logD("com/example/shalomworld/service" , "DATA_COUNT:" + count);
                LogUtils.logD("com/example/shalomworld/service" , "download schedule finished");

            } catch (Exception e) {
                isError = true;
                errorString = "Error no: x6- General Exception";
                e.printStackTrace();
            }

        }
        // isError also covers conversion failures, because convertToLocalTime sets the field as
        // well as the storage flag.
        schedStorage.isError = isError;
        schedStorage.errorString = errorString;
        return schedStorage;
    }

    private void runRunnable(final Runnable _runnable) {

        Thread t = new Thread() {
            @Override
            public void run() {
                mHandler.post(_runnable);
            }
        };

        t.start();
        t.interrupt();
    }

    /**
     * Lines are joined with no separator, e.g. "a\nb" becomes "ab", and bytes decode with the
     * platform default charset. The stream is closed even when reading fails.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        String line = "";
        try {
            while ((line = bufferedReader.readLine()) != null)
                result += line;
        } finally {
            inputStream.close();
        }
        return result;

    }
}
