/*
 * Hosts the app's single screen: a sliding side menu, a content area swapped between fragments, a
 * reminder list with a bell icon, share buttons and an e-mail sign-up form. onCreate starts
 * background service actions, injects views, builds the menu rows from a country-dependent title
 * array and shows the home fragment. Menu taps, the logo and onBackPressed all replace the content
 * fragment under a named back-stack entry, and onBackPressed reads that name to choose between
 * going home, popping or a two-press exit. notify_list and notify_adapter are shared by
 * setNotificationList and the reminder row, which both reload and prune stored reminders. Bus
 * events received by the @Subscribe methods hide the chrome, change orientation or replay cached
 * refresh events, and the subscription lasts from onCreate to onDestroy.
 */
package com.calveria.shalomlivetv.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.calveria.shalomlivetv.MainFragmentSeparate;
import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.SideMenuBaseAdapter;
import com.calveria.shalomlivetv.SideMenuListData;
import com.calveria.shalomlivetv.adapter.NotificationMenuAdapter;
import com.calveria.shalomlivetv.appupdater.AppUpdater;
import com.calveria.shalomlivetv.appupdater.IAppUpdater;
import com.calveria.shalomlivetv.appupdater.UtilsDisplay;
import com.calveria.shalomlivetv.appupdater.UtilsLibrary;
import com.calveria.shalomlivetv.appupdater.enums.AppUpdaterError;
import com.calveria.shalomlivetv.appupdater.enums.Display;
import com.calveria.shalomlivetv.appupdater.enums.UpdateFrom;
import com.calveria.shalomlivetv.appupdater.objects.Update;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.LiveHomeTvEvent;
import com.calveria.shalomlivetv.events.MainActivityEvent;
import com.calveria.shalomlivetv.events.RefreshShowsEvent;
import com.calveria.shalomlivetv.events.RefreshVideosEvent;
import com.calveria.shalomlivetv.events.RotateScreenEvent;
import com.calveria.shalomlivetv.events.ShowAllEvent;
import com.calveria.shalomlivetv.fragments.Listen_Main;
import com.calveria.shalomlivetv.fragments.LiveAmericaTvFragment;
import com.calveria.shalomlivetv.fragments.LiveEuropeTvFragment;
import com.calveria.shalomlivetv.fragments.LiveIndiaTvFragment;
import com.calveria.shalomlivetv.fragments.Publication_Main;
import com.calveria.shalomlivetv.fragments.Schedule_Main;
import com.calveria.shalomlivetv.fragments.Shows_Main;
import com.calveria.shalomlivetv.fragments.WebFragment;
import com.calveria.shalomlivetv.models.Notification;
import com.calveria.shalomlivetv.models.SignUp;
import com.calveria.shalomlivetv.service.MyMediaPlayerService;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.storage.FontManager;
import com.calveria.shalomlivetv.storage.NotificationDbHelper;
import com.calveria.shalomlivetv.storage.ScheduleResourceStorage;
import com.calveria.shalomlivetv.utils.Constants;
import com.calveria.shalomlivetv.utils.LogUtils;
import com.calveria.shalomlivetv.utils.ToastHandler;
import com.calveria.shalomlivetv.utils.WrappingSlidingPaneLayout;
import com.squareup.otto.Subscribe;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Name of the private SharedPreferences file holding the "signup" flag, which onCreate seeds
     * and the sign-up form sets.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static int appopen_landscape = 0;
    public ArrayList<ScheduleResourceStorage> sclist;
    public NotificationMenuAdapter notify_adapter;
    @InjectView(R.id.fb_share)
    ImageView fbShare;
    @InjectView(R.id.menu_llay)
    LinearLayout menu_llay;
    @InjectView(R.id.side_menu1)
    RelativeLayout gotItButton;
    @InjectView(R.id.close_imv)
    ImageView close_imv;
    @InjectView(R.id.sign_frame)
    RelativeLayout sign_frame;
    public TabHost tabHost;
    ListView expndlistview;
    ImageView bellIcon;
    TextView notifymain;
    ArrayList<String> arrayList = new ArrayList<>();
    @InjectView(R.id.email_edt)
    EditText email_edt;
    @InjectView(R.id.sign_up_txv)
    TextView sign_up_txv;
    SharedPreferences sharedpreferences;
    ListView listView;
    @InjectView(R.id.whatsapp_share)
    ImageView whatsappShare;
    @InjectView(R.id.instagram_share)
    ImageView instagramShare;
    @InjectView(R.id.twitter_share)
    ImageView twitterShare;
    @InjectView(R.id.left_pane)
    LinearLayout menuframe;
    @InjectView(R.id.main_logo_layout)
    RelativeLayout hmimgLayout;
    @InjectView(R.id.main)
    RelativeLayout mainlogo;
    RefreshShowsEvent refreshShowsEvent;
    RefreshVideosEvent refreshVideosEvent;
    /*Slider*/
    boolean showingFirst = true;
    int color = Color.parseColor("#FFBD38");
    int black = Color.parseColor("#000000");
    /**
     * The pane holding the side menu. gotItButton, callfragment, onBackPressed and every menu
     * action open or close it.
     */
    private WrappingSlidingPaneLayout mSlidingPaneLayout;
    /**
     * Set to this in onCreate before the update check starts, because libraryListener reads it
     * when the check reports back.
     */
    private Context context;
    TypedArray menuIcons;
    /**
     * Gets one entry per title in onCreate, in the same order as menutitles and R.array.icons.
     */
    private List<SideMenuListData> rowItems;
    /**
     * The fragment created by the latest menu action or ShowAllEvent; each navigation replaces it.
     */
    public Fragment frgmnt;
    /**
     * True for the five seconds after a first back press at the home level. A second press while
     * it holds finishes the activity.
     */
    boolean onceBackpressed = false;
    NotificationDbHelper notificationDbHelper;
    /**
     * Shared by setNotificationList and ReminderHolder.setReminderList, so whichever ran last
     * decides its contents, including the "No Reminder" placeholder the holder may add.
     */
    ArrayList<Notification> notify_list = new ArrayList<>();
    int count = 0;

    public MainFragmentSeparate mainFragmentSeparate;
    ScheduleResourceStorage scheduleResourceStorage = null;
    SideMenuBaseAdapter adapter;
    /**
     * The reminder row for index 5. It keeps its own list view and bell image, separate from the
     * activity's expndlistview and bellIcon.
     */
    ReminderHolder addreminderholder;
    /**
     * Titles in display order for the chosen country. onMenuItemClick and onLayClick turn a
     * position back into a title through this array, so it must stay in step with the icon array
     * and the rows built from it.
     */
    String[] menutitles;

    /**
     * Order matters here. The layout is set before ButterKnife.inject reads its views. bellIcon is
     * found before the menu loop, because the ReminderHolder constructor changes it. The home
     * fragment is added only after the side menu rows exist.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs a Base64 SHA digest of each signing certificate before anything else runs.
        keyhash();

        // The screen is locked to portrait here only while app_first_time is set; both menu click
        // paths clear that flag after any selection.
        if (Constants.app_first_time) {
            Log.d("Rotation", "MainActivity:oncreate:SCREEN_ORIENTATION_PORTRAIT");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Caps the Android Query library's concurrent network requests at 8. It is a static
        // setting, so it applies process-wide rather than to this activity alone.
        AjaxCallback.setNetworkLimit(8);
        // The four service actions are started with the application context, which outlives this
        // activity.
        ShalomLiveTvService.startActionSchedule(getApplicationContext());
        ShalomLiveTvService.startActionShows(getApplicationContext());
        ShalomLiveTvService.startActionVideos(getApplicationContext());
        ShalomLiveTvService.startActionBanners(getApplicationContext());

        setContentView(R.layout.activity_main);

        // Balanced by the unregister in onDestroy. From this line the @Subscribe methods below can
        // be called.
        BusProvider.getInstance().register(this);

        // Fills the @InjectView fields through MainActivity$$ViewInjector. It needs the layout set
        // above, and each injected field is null until this line runs.
        ButterKnife.inject(this);

        // sign-up flag in shared preferences
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The editor is created on every start but committed only on the branch below.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Writes false only when the key is absent, so a true stored by an earlier sign-up
        // survives restarts.
        if (!sharedpreferences.contains("signup")) {
            editor.putBoolean("signup", false);
            editor.commit();
        }

        context = this;


       /*New Update check*/
        new AppUpdater(context)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .setLibraryListener(libraryListener)
                .showAppUpdated(false)
                .start();

        // expandlist data
        expndlistview = (ListView) findViewById(R.id.expandlist);
        // bell icon
        bellIcon = (ImageView) findViewById(R.id.bellIcon);
        notifymain = (TextView) findViewById(R.id.notifymain);
        // FontManager supplies the same title typeface that every menu row gets below.
        notifymain.setTypeface(new FontManager(this).getMyriadTitle());

        // The cast assumes R.id.sliding_pane in activity_main is a WrappingSlidingPaneLayout; a
        // different view type would throw a ClassCastException here.
        mSlidingPaneLayout = (WrappingSlidingPaneLayout) findViewById(R.id.sliding_pane);
        mSlidingPaneLayout.setParallaxDistance(200);
        // A transparent fade colour is passed so the slider fade adds no visible tint over the
        // content.
        mSlidingPaneLayout.setSliderFadeColor(getResources().getColor(android.R.color.transparent));

        gotItButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // showingFirst belongs to this button alone; the reminder toggles follow their
                // lists' visibility.
                if (showingFirst) {
                    mSlidingPaneLayout.openPane();
                    showingFirst = false;
                } else {
                    mSlidingPaneLayout.closePane();
                    showingFirst = true;
                }
            }
        });

        mSlidingPaneLayout.setPanelSlideListener(new WrappingSlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelOpened(View panel) {
                // Opening the menu always forces portrait, even after a RotateScreenEvent has
                // asked for landscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onPanelClosed(View panel) {
            }
        });

        // Icon ids are read by index, so entry i of R.array.icons belongs to menutitles[i].
        // getResourceId returns -1 when that index holds no resource.
        menuIcons = getResources().obtainTypedArray(R.array.icons);


        // Menu List
        rowItems = new ArrayList<SideMenuListData>();

        // COUNTRY_LOCATION picks which channel is listed first; the value is lower-cased and then
        // compared ignoring case. For example, "US" puts "Shalom America" at index 0, which the
        // click handlers send to the home fragment rather than a live channel. Any value other
        // than "in" or "us" falls through to the Europe-first order.
        if (ShalomLiveTvService.COUNTRY_LOCATION.toLowerCase().toString().equalsIgnoreCase("in")) {
            menutitles = new String[]{"Shalom India", "Shalom America", "Shalom Europe", "Shows", "Listen", "Reminders", "Schedule", "Prayer Request", "Shalom Times", "Sunday Shalom", "Sign Up for Updates"};
        } else if (ShalomLiveTvService.COUNTRY_LOCATION.toLowerCase().toString().equalsIgnoreCase("us")) {
            menutitles = new String[]{"Shalom America", "Shalom India", "Shalom Europe", "Shows", "Listen", "Reminders", "Schedule", "Prayer Request", "Shalom Times", "Sunday Shalom", "Sign Up for Updates"};
        } else {
            menutitles = new String[]{"Shalom Europe", "Shalom America", "Shalom India", "Shows", "Listen", "Reminders", "Schedule", "Prayer Request", "Shalom Times", "Sunday Shalom", "Sign Up for Updates"};

        }
        // One inflater serves every row and divider built in the loop.
        LayoutInflater inflate = LayoutInflater.from(this);

        SideMenuListData items;
        // Each title adds two views to menu_llay: its row, then a divider. Index 5 gets a
        // ReminderHolder and every other index a MenuHolder, so the 11 titles produce 22 children.
        for (int i = 0; i < menutitles.length; i++) {

            items = new SideMenuListData(menutitles[i],
                    menuIcons.getResourceId(i, -1));

            rowItems.add(items);

            // index 5 is the "Reminders" entry
            if (i == 5) {
                // Its constructor already loads the reminders and recolours bellIcon before
                // addreminderholder is assigned.
                addreminderholder = new ReminderHolder(inflate, items, i);
                menu_llay.addView(addreminderholder.getView());
            }
            if (i != 5) {
                MenuHolder addclassholder = new MenuHolder(inflate, items, i);
                menu_llay.addView(addclassholder.getView());
            }

            // A new divider follows every row, including the last one.
            SeparateHolder addsepholder = new SeparateHolder(inflate);
            menu_llay.addView(addsepholder.getView());

        }
        /**Call MainFragment*/
        callfragment();

        // Each tap pushes a fresh home fragment, so repeated taps stack further "MainFragment"
        // entries.
        hmimgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callfragment();
            }
        });



        /*Notificatino slider*/
        setNotificationList();
        // setNotificationList above must run after the menu loop, because it calls
        // addreminderholder. This toggle shows the list when it is hidden and hides it otherwise.
        notifymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter notified here is whichever one setReminderList or
                // setNotificationList last stored in notify_adapter; the reload on the next line
                // builds a new one anyway.
                notify_adapter.notifyDataSetChanged();
                setNotificationList();
                if (expndlistview.getVisibility() != View.VISIBLE) {
                    expndlistview.setVisibility(View.VISIBLE);
                } else {
                    expndlistview.setVisibility(View.GONE);
                }
            }
        });

        /*shareicon*/

        fbShare.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // All four share buttons pass the same short link. Each handler checks for its
                // target app on its own.
                onClickFacebook(v, "https://goo.gl/JM0Thk");

            }
        });

        twitterShare.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                onClickTwitter(v, "https://goo.gl/JM0Thk");

            }
        });

        whatsappShare.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                onClickWhatsApp(v, "https://goo.gl/JM0Thk");

            }
        });

        instagramShare.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                onClickInstagramApp(v, "https://goo.gl/JM0Thk");

            }
        });

    }

    /**
     * Shows the share dialog from the Facebook SDK for a link with a fixed title and description.
     * When ShareDialog.canShow reports that link content cannot be shown, nothing happens and no
     * toast appears.
     */
    public void onClickFacebook(View view, String androidLink) {

        ShareDialog shareDialog = new ShareDialog(this);

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentTitle("Shalom TV ").setContentDescription("Malayalam-language channel reaching out to a broader audience in the Americas and the Europe. Programs include personal testimonies, family evangelization, music videos, game shows, Bible-study, faith in the arts, and so much more!");
            builder.setContentUrl(Uri.parse(androidLink));
            ShareLinkContent linkContent = builder.build();

            shareDialog.show(linkContent);

            // The toast appears as soon as the dialog opens, not after a share completes.
            ToastHandler
                    .newInstance(MainActivity.this)
                    .showToast("Facebook Share");


        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that
     * exception is what turns a missing app into a toast. When the app is present, the plain-text
     * intent is bound to it and wrapped in a chooser.
     */
    public void onClickWhatsApp(View view, String androidlink) {

        PackageManager pm = getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");
        String text = androidlink;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shares the launcher icon as an image stream with the link as text, and also copies the link
     * to the clipboard. "Caption copied" is shown before the chooser opens.
     */
    public void onClickInstagramApp(View view, String androidlink) {

        PackageManager pm = getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_SEND);

        String text = androidlink;
        try {
            pm.getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);

            // An android.resource URI built from this package name and the icon's resource id, so
            // the receiving app reads the image through that URI.
            Uri path = Uri.parse("android.resource://com.calveria.shalomlivetv/" + R.mipmap.ic_launcher);

            waIntent.setType("image/*");
            Toast.makeText(this, "Caption copied", Toast.LENGTH_SHORT).show();
            waIntent.setPackage("com.instagram.android");
            waIntent.putExtra(Intent.EXTRA_STREAM, path);
            waIntent.putExtra(Intent.EXTRA_TEXT, text);

            // setText replaces whatever text is on the clipboard with the link.
            ClipboardManager _clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            _clipboard.setText(text);

            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Instagram not Installed", Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * Follows the same pattern as onClickWhatsApp: the package lookup inside the try decides
     * between a chooser bound to that app and a "not installed" toast.
     */
    public void onClickTwitter(View view, String androidlink) {


        PackageManager pm = getPackageManager();
        try {


            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String text = androidlink;


            pm.getPackageInfo("com.twitter.android", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.twitter.android");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(waIntent, "Share with"));


        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Twitter not Installed", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Reads this package's signing certificates and logs, under the tag "KeyHash:", the Base64 of
     * each one's digest. "SHA" resolves to SHA-1 in the standard Java providers. Base64.DEFAULT
     * adds a line break at the end of each logged string.
     */
    private void keyhash() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo("com.calveria.shalomlivetv", PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Each signature is hashed with a new MessageDigest, so one certificate's bytes never mix
        // into another's hash.
        for (Signature signature : info.signatures) {
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("SHA");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            md.update(signature.toByteArray());
            Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
        }

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    /**
     * Prunes the same way as ReminderHolder.setReminderList but adds no placeholder row. The bell
     * turns red only while at least one future reminder remains. The last step calls
     * addreminderholder, so this must not run before the menu loop in onCreate has created it.
     */
    public void setNotificationList() {
        // A new helper is created on every call. When getAllNotifications returns null, the bell
        // keeps its current image and the adapter below still receives null.
        notificationDbHelper = new NotificationDbHelper(this);
        notify_list = notificationDbHelper.getAllNotifications();

        if (notify_list != null) {
            if (notify_list.size() <= 0) {
                bellIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bell_black));
            } else {
                ArrayList<Notification> temp_notifylist = new ArrayList<>();
                // Keeps only reminders whose time is strictly after now, and removes the rest
                // through deleteWhere with their name. For example, a reminder for 18:00 is
                // dropped on the first reload at or after 18:00.
                for (Notification notification : notify_list) {
                    if (compareNowTime(notification.getTime())) {
                        temp_notifylist.add(notification);
                    } else {
                        notificationDbHelper.deleteWhere(notification.getName());
                    }
                }
                notify_list = temp_notifylist;

                // Checked again after pruning, because every stored reminder may already have
                // passed.
                if (notify_list.size() > 0) {
                    bellIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bell_red));
                } else {
                    bellIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bell_black));
                }
            }
        }
        // This adapter goes on the activity's own expndlistview. The setReminderList call that
        // follows then replaces notify_list and notify_adapter with the reminder row's versions.
        notify_adapter = new NotificationMenuAdapter(this, notify_list);
        expndlistview.setAdapter(notify_adapter);

        addreminderholder.setReminderList();

    }

    /**
     * Replaces the content with a new home fragment under the back-stack name "MainFragment" and
     * closes the menu. Each call adds an entry, so a back press with home on top reaches the exit
     * branch of onBackPressed rather than popping.
     */
    private void callfragment() {

        MainFragmentSeparate fragment = new MainFragmentSeparate();
        // commit only schedules the transaction, so the swap happens on a later pass of the main
        // loop.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_main_content_fragment, fragment)
                .addToBackStack("MainFragment")
                .commit();
        mSlidingPaneLayout.closePane();

    }

    @Subscribe
    public void onMainActiviytEvent(MainActivityEvent event) {

        if (event.message) {
            Log.d("Rotation", "MainActivity:MainActivityEvent:true");
            mainlogo.setVisibility(View.GONE);
            menuframe.setVisibility(View.GONE);
        } else if (!event.message) {
            Log.d("Rotation", "MainActivity:MainActivityEvent:false");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mainlogo.setVisibility(View.VISIBLE);
            menuframe.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onLiveHomeTvEvent(LiveHomeTvEvent event) {
        if (event.message) {
            Log.d("Rotation", "MainActivity:LiveHomeTvEvent:true");
            mainlogo.setVisibility(View.GONE);
            menuframe.setVisibility(View.GONE);
        } else {
            Log.d("Rotation", "MainActivity:LiveHomeTvEvent:false");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mainlogo.setVisibility(View.VISIBLE);
            menuframe.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onRotateScreenEvent(RotateScreenEvent event) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        if (event.isfullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

    }

    /**
     * An open menu pane is closed first. Otherwise the name of the top back-stack entry decides.
     * With "MainFragment" on top, the two-press exit starts. Any of the listed content names swaps
     * in a new home fragment. A null name, such as the entry onShowAllEvent adds, is popped. A
     * non-null name not listed leaves the screen unchanged. With an empty back stack, the
     * two-press exit applies as well.
     */
    public void onBackPressed() {

        if (mSlidingPaneLayout.isOpen()) {
            mSlidingPaneLayout.closePane();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            String fragmentTag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();

            if (fragmentTag != null) {
                if (fragmentTag.equals("MainFragment")) {

                    // The first press shows a toast and sets onceBackpressed, which the posted
                    // runnable clears after 5000 ms. A second press within that window finishes
                    // the activity. For example, presses at 0 s and 3 s exit, while presses at 0 s
                    // and 6 s show the toast twice.
                    if (!onceBackpressed) {
                        ToastHandler.newInstance(MainActivity.this).mustShowToast("" + getText(R.string.press_back_again_to_exit));
                        onceBackpressed = true;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                onceBackpressed = false;
                            }
                        }, 5000);
                    } else {
                        finish();
                    }

                } else if (fragmentTag.equals("LiveIndiaTv") ||
                        fragmentTag.equals("LiveAmericaTv") ||
                        fragmentTag.equals("LiveEuropeTv") ||
                        fragmentTag.equals("ShowsMain") ||
                        fragmentTag.equals("ListenMain") ||
                        fragmentTag.equals("ScheduleMain") ||
                        fragmentTag.equals("Webview") ||
                        fragmentTag.equals("PublicationMain")) {

                    // Pushes another "MainFragment" entry instead of popping, so the next back
                    // press lands in the exit branch above.
                    MainFragmentSeparate fragment = new MainFragmentSeparate();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, fragment)
                            .addToBackStack("MainFragment")
                            .commit();
                }

            } else {
                // Reached only for an entry pushed with a null name; popBackStackImmediate runs
                // the pop before returning.
                getSupportFragmentManager().popBackStackImmediate();
            }

        } else {

            // Same two-press exit as above, used when the back stack holds no entries at all.
            if (!onceBackpressed) {
                ToastHandler.newInstance(MainActivity.this).mustShowToast("" + getText(R.string.press_back_again_to_exit));
                onceBackpressed = true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        onceBackpressed = false;
                    }
                }, 5000);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        onMenuItemClick(parent, view, position, id);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {


        String selectedItem = menutitles[position];

        // Orientation is first pinned with NOSENSOR, which ignores the sensor; every non-zero
        // position then overrides it with portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        if (position == 0) {
            if (!Constants.app_first_time) {
                Constants.app_first_time = false;
            }
            frgmnt = new MainFragmentSeparate();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.activity_main_content_fragment, frgmnt)
                    .addToBackStack("MainFragment")
                    .commit();

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Switching on the title rather than the position keeps each case right under any
            // country order. "Reminders" has no case here, so it only closes the pane.
            switch (selectedItem) {

                case "Shalom India":
                    frgmnt = new LiveIndiaTvFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, frgmnt)
                            .addToBackStack("LiveIndiaTv")
                            .commit();
                    break;


                case "Shalom America":
                    frgmnt = new LiveAmericaTvFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, frgmnt)
                            .addToBackStack("LiveAmericaTv")
                            .commit();
                    break;

                case "Shalom Europe":
                    frgmnt = new LiveEuropeTvFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, frgmnt)
                            .addToBackStack("LiveEuropeTv")
                            .commit();
                    break;

                case "Shows":
                    frgmnt = new Shows_Main();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, frgmnt)
                            .addToBackStack("ShowsMain")
                            .commit();
                    break;

                case "Listen":
                    frgmnt = new Listen_Main();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, frgmnt)
                            .addToBackStack("ListenMain")
                            .commit();
                    break;

                case "Schedule":
                    frgmnt = new Schedule_Main();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, frgmnt)
                            .addToBackStack("ScheduleMain")
                            .commit();
                    break;

                case "Prayer Request":

                    // The three web entries reuse WebFragment and pass their page under the "url"
                    // argument key. All three are named "Webview", so a back press from any of
                    // them returns home.
                    frgmnt = new WebFragment();
                    Bundle args = new Bundle();
                    String url = "https://www.prayer-site.example/contact/prayer";
                    args.putString("url", url);
                    frgmnt.setArguments(args);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, frgmnt)
                            .addToBackStack("Webview")
                            .commit();

                    break;
                case "Publication":
                    frgmnt = new Publication_Main();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, frgmnt)
                            .addToBackStack("PublicationMain")
                            .commit();
                    break;

                case "Shalom Times":
                    frgmnt = new WebFragment();
                    Bundle args1 = new Bundle();
                    String url1 = "http://www.times-news.example/";
                    args1.putString("url", url1);
                    frgmnt.setArguments(args1);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, frgmnt)
                            .addToBackStack("Webview")
                            .commit();

                    break;
                case "Sunday Shalom":
                    frgmnt = new WebFragment();
                    Bundle args2 = new Bundle();
                    String url2 = "http://www.weekly-news.example";
                    args2.putString("url", url2);
                    frgmnt.setArguments(args2);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, frgmnt)
                            .addToBackStack("Webview")
                            .commit();
                    break;

                case "Sign Up for Updates":
                    // Opening the form sets both listeners again; setOnClickListener replaces the
                    // previous listener, so repeated visits do not stack handlers.
                    sign_frame.setVisibility(View.VISIBLE);


                    close_imv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideKeyboard();
                            sign_frame.setVisibility(View.GONE);
                        }
                    });

                    sign_up_txv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isNull(email_edt)) {
                                email_edt.requestFocus();
                                email_edt.setError(" Enter Email");
                            } else if (Patterns.EMAIL_ADDRESS.matcher(email_edt.getText()).matches()) {

                                SignUp signUp = new SignUp();

                                signUp.setMailID("" + email_edt.getText().toString());
                                // Every record saved from this form carries the device type
                                // "ANDROID".
                                signUp.setDeviceType("ANDROID");

                                // The "signup" flag is written true here, before the duplicate
                                // check and before the save finishes.
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putBoolean("signup", true);
                                editor.commit();

                                // isAlreadySignUp runs its query synchronously, so this click
                                // handler does not return until the lookup ends.
                                if (!isAlreadySignUp(signUp)) {
                                    hideKeyboard();
                                    // The callback hides the form and sets the flag again
                                    // once the save is done; a failed save keeps the form open.
                                    signUp.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            if (e != null) {
                                                ToastHandler.newInstance(MainActivity.this).mustShowToast(" Network error " + e.getMessage());
                                                return;
                                            }
                                            sign_frame.setVisibility(View.GONE);

                                            SharedPreferences.Editor editor = sharedpreferences.edit();
                                            editor.putBoolean("signup", true);
                                            editor.commit();

                                        }
                                    });
                                } else {
                                    // A match keeps the form open and marks the field instead of
                                    // saving a second record.
                                    email_edt.requestFocus();
                                    email_edt.setError(" You are subscribed already ");
                                }

                            } else {
                                email_edt.requestFocus();
                                email_edt.setError(" Enter Valid  Email");
                            }


                        }
                    });


                    break;

            }
        }
        // Runs for every position, so the menu closes even when the sign-up form is the one
        // opening.
        mSlidingPaneLayout.closePane();
        // Cleared after any selection, so the portrait lock in onCreate applies only until the
        // first menu choice.
        Constants.app_first_time = false;

    }

    /**
     * Returns true for a null field, null text, or text that is empty after trimming. For example,
     * "  " counts as empty and " a " does not.
     */
    public Boolean isNull(EditText editText) {

        if (editText != null) {
            if (editText.getText() != null
                    && !editText.getText().toString().trim().equalsIgnoreCase("")) {
                return false;
            }
        } else {
            return true;
        }

        return true;
    }

    public void hideKeyboard() {
        // Uses the focused view's window token; with nothing focused, the keyboard is left as it
        // is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean isAlreadySignUp(SignUp signUp) {

        ParseQuery<SignUp> query = ParseQuery.getQuery(SignUp.class);
        query.whereEqualTo("mailID", signUp.getMailID());
        SignUp signUp1 = null;
        try {
            signUp1 = query.getFirst();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (signUp1 != null) {
            return true;
        }
        return false;
    }

    /**
     * Builds one side-menu row: it inflates the row layout, sets the title and font, and sends
     * taps to onLayClick with the row's index. An exception while wiring is logged, which can
     * leave a row with no title or listener.
     */
    public class MenuHolder {

        private TextView tvTitle;
        LinearLayout menu_item_llay;
        View view;
        int position;

        public MenuHolder(LayoutInflater inflate, SideMenuListData items,
                          int postion) {
            // Inflating with a null parent returns the row detached, and menu_llay.addView
            // attaches it later. Layout parameters declared on the row's root element are not
            // applied in that case.
            view = inflate.inflate(R.layout.layout_menulist_item, null);

            position = postion;
            try {
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvTitle.setText(items.getTitle());
                tvTitle.setTypeface(new FontManager(
                        MainActivity.this).getMyriadTitle());
                menu_item_llay = (LinearLayout) view
                        .findViewById(R.id.menu_item_llay);

                menu_item_llay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // position was captured from the loop index, so the tap maps back to
                        // menutitles[position] inside onLayClick.
                        onLayClick(position);
                    }
                });
            } catch (Exception e) {
                LogUtils.logD("container", " container JoinClassIconHolder exce " + e.getMessage());
            }
        }

        /**
         * Performs the same navigation as onMenuItemClick, but closes the pane inside each case
         * rather than once at the end, so a title with no case leaves the menu open. Any exception
         * thrown in the body is swallowed without logging.
         */
        private void onLayClick(int position) {

            try {
                String selectedItem = menutitles[position];
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

                // Index 0 is whichever title the country order put first; it opens home, not that
                // channel.
                if (position == 0) {
                    if (!Constants.app_first_time) {
                        Constants.app_first_time = false;
                    }
                    frgmnt = new MainFragmentSeparate();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.activity_main_content_fragment, frgmnt)
                            .addToBackStack("MainFragment")
                            .commit();
                    mSlidingPaneLayout.closePane();
                } else {
                    // Replaces the NOSENSOR request set a few lines above; only positions other
                    // than 0 end in portrait.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    switch (selectedItem) {

                        case "Shalom India":
                            frgmnt = new LiveIndiaTvFragment();
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.activity_main_content_fragment, frgmnt)
                                    .addToBackStack("LiveIndiaTv")
                                    .commit();
                            mSlidingPaneLayout.closePane();
                            break;


                        case "Shalom America":
                            frgmnt = new LiveAmericaTvFragment();
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.activity_main_content_fragment, frgmnt)
                                    .addToBackStack("LiveAmericaTv")
                                    .commit();
                            mSlidingPaneLayout.closePane();

                            break;

                        case "Shalom Europe":
                            frgmnt = new LiveEuropeTvFragment();
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.activity_main_content_fragment, frgmnt)
                                    .addToBackStack("LiveEuropeTv")
                                    .commit();
                            mSlidingPaneLayout.closePane();
                            break;

                        case "Shows":
                            frgmnt = new Shows_Main();
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.activity_main_content_fragment, frgmnt)
                                    .addToBackStack("ShowsMain")
                                    .commit();
                            mSlidingPaneLayout.closePane();
                            break;

                        case "Listen":
                            frgmnt = new Listen_Main();
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.activity_main_content_fragment, frgmnt)
                                    .addToBackStack("ListenMain")
                                    .commit();
                            mSlidingPaneLayout.closePane();
                            break;

                        case "Schedule":
                            frgmnt = new Schedule_Main();
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.activity_main_content_fragment, frgmnt)
                                    .addToBackStack("ScheduleMain")
                                    .commit();
                            mSlidingPaneLayout.closePane();
                            break;
                        case "Prayer Request":

                            frgmnt = new WebFragment();
                            Bundle args = new Bundle();
                            String url = "https://www.prayer-site.example/contact/prayer";
                            args.putString("url", url);
                            frgmnt.setArguments(args);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.activity_main_content_fragment, frgmnt)
                                    .addToBackStack("Webview")
                                    .commit();
                            mSlidingPaneLayout.closePane();
                            break;
                        case "Publication":
                            frgmnt = new Publication_Main();
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.activity_main_content_fragment, frgmnt)
                                    .addToBackStack("PublicationMain")
                                    .commit();
                            mSlidingPaneLayout.closePane();
                            break;

                        case "Shalom Times":
                            frgmnt = new WebFragment();
                            Bundle args1 = new Bundle();
                            String url1 = "http://www.times-news.example/";
                            args1.putString("url", url1);
                            frgmnt.setArguments(args1);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.activity_main_content_fragment, frgmnt)
                                    .addToBackStack("Webview")
                                    .commit();
                            mSlidingPaneLayout.closePane();
                            break;
                        case "Sunday Shalom":
                            frgmnt = new WebFragment();
                            Bundle args2 = new Bundle();
                            String url2 = "http://www.weekly-news.example";
                            args2.putString("url", url2);
                            frgmnt.setArguments(args2);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.activity_main_content_fragment, frgmnt)
                                    .addToBackStack("Webview")
                                    .commit();
                            mSlidingPaneLayout.closePane();
                            break;

                        case "Sign Up for Updates":
                            // Same form logic as in onMenuItemClick. The listeners are replaced,
                            // not added, on each visit.
                            sign_frame.setVisibility(View.VISIBLE);


                            close_imv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hideKeyboard();
                                    sign_frame.setVisibility(View.GONE);
                                }
                            });

                            sign_up_txv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isNull(email_edt)) {
                                        email_edt.requestFocus();
                                        email_edt.setError(" Enter Email");
                                    } else if (Patterns.EMAIL_ADDRESS.matcher(email_edt.getText()).matches()) {

                                        SignUp signUp = new SignUp();

                                        signUp.setMailID("" + email_edt.getText().toString());
                                        signUp.setDeviceType("ANDROID");

                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                        editor.putBoolean("signup", true);
                                        editor.commit();

                                        if (!isAlreadySignUp(signUp)) {
                                            hideKeyboard();
                                            signUp.saveInBackground(new SaveCallback() {
                                                @Override
                                                public void done(ParseException e) {
                                                    if (e != null) {
                                                        ToastHandler.newInstance(MainActivity.this).mustShowToast(" Network error " + e.getMessage());
                                                        return;
                                                    }
                                                    sign_frame.setVisibility(View.GONE);

                                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                                    editor.putBoolean("signup", true);
                                                    editor.commit();

                                                }
                                            });
                                        } else {
                                            email_edt.requestFocus();
                                            email_edt.setError(" You are subscribed already ");
                                        }

                                    } else {
                                        email_edt.requestFocus();
                                        email_edt.setError(" Enter Valid  Email");
                                    }
                                }
                            });

                            mSlidingPaneLayout.closePane();
                            break;

                    }
                }
                // Skipped when an exception escapes a case, because the catch below swallows it.
                Constants.app_first_time = false;
            } catch (Exception e) {

            }
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Builds the "Reminders" menu row with its own title, bell image and collapsible list, and
     * keeps that list in step with the stored reminders. Its expndlistview field shadows the
     * activity's list of the same name. setReminderList still changes the activity's bellIcon and
     * the shared notify_list and notify_adapter.
     */
    public class ReminderHolder {

        private TextView tvTitle;
        private ImageView imgbellIcon;
        public ListView expndlistview;
        LinearLayout menu_item_llay;
        View view;
        int position;

        public ReminderHolder(LayoutInflater inflate, SideMenuListData items, int postion) {

            // The ids notifymain, bellIcon and expandlist are looked up inside this detached row,
            // not in the activity layout where onCreate found views with the same ids.
            view = inflate.inflate(R.layout.layout_reminder_item, null);
            position = postion;
            try {
                tvTitle = (TextView) view.findViewById(R.id.notifymain);
                imgbellIcon = (ImageView) view.findViewById(R.id.bellIcon);
                expndlistview = (ListView) view.findViewById(R.id.expandlist);

                tvTitle.setText(items.getTitle());
                tvTitle.setTypeface(new FontManager(MainActivity.this).getMyriadTitle());

                // Loads the list while still in the constructor, so the activity's bellIcon must
                // already be found. An exception here is caught below and leaves the row partly
                // wired.
                setReminderList();

                tvTitle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Follows the row's own list, whatever the pane button did before.
                        notify_adapter.notifyDataSetChanged();
                        setReminderList();
                        if (expndlistview.getVisibility() != View.VISIBLE) {
                            expndlistview.setVisibility(View.VISIBLE);
                        } else {
                            expndlistview.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.logD("container", " container JoinClassIconHolder exce " + e.getMessage());
            }

        }
        /**
         * Reloads the reminders. When none are stored, it shows one "No Reminder" entry stamped
         * with the current time. Otherwise it prunes past reminders as setNotificationList does,
         * and sets the activity bell black when nothing is left or when the first entry is named
         * "No Reminder", red in every other case.
         */
        public void setReminderList() {

            notificationDbHelper = new NotificationDbHelper(MainActivity.this);
            notify_list = notificationDbHelper.getAllNotifications();
            if (notify_list != null) {
                if (notify_list.size() <= 0)

                {
                    bellIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bell_black));
                    // Only this empty branch touches the row's own bell image; no other line in
                    // this class changes its visibility.
                    imgbellIcon.setVisibility(View.VISIBLE);
                    Notification notification = new Notification();
                    notification.setName("No Reminder");
                    notification.setTime(Calendar.getInstance().getTime());
                    // The placeholder exists only in the in-memory list; this method does not save
                    // it, and the next reload starts again from the database.
                    notify_list.add(notification);


                } else {
                    ArrayList<Notification> temp_notifylist = new ArrayList<>();
                    for (Notification notification : notify_list) {
                        if (compareNowTime(notification.getTime())) {
                            temp_notifylist.add(notification);
                        } else {
                            // The same deletion by name as in setNotificationList, so whichever of
                            // the two runs first removes a past reminder.
                            notificationDbHelper.deleteWhere(notification.getName());
                        }
                    }
                    notify_list = temp_notifylist;

                    if (notify_list.size() > 0) {
                        // The name check ignores case, so a reminder stored as "no reminder" also
                        // keeps the bell black.
                        if(notify_list.get(0).getName().equalsIgnoreCase("No Reminder")){
                            bellIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bell_black));
                        }else{
                            bellIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bell_red));
                        }
                    } else {
                        bellIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bell_black));
                    }
                }
            }
            // Binds this row's list and replaces the shared notify_adapter that the activity's
            // notifymain handler later notifies.
            notify_adapter = new NotificationMenuAdapter(MainActivity.this, notify_list);
            expndlistview.setAdapter(notify_adapter);

        }
        public View getView() {
            return view;
        }
    }

    /**
     * Inflates the divider view placed after each menu row; it carries no data.
     */
    public class SeparateHolder {

        private TextView tvTitle;
        LinearLayout menu_item_llay;
        View view;
        int position;

        public SeparateHolder(LayoutInflater inflate) {

            view = inflate.inflate(R.layout.layout_view_item, null);
        }

        public View getView() {
            return view;
        }
    }

    /*New update*/
    IAppUpdater.LibraryListener libraryListener = new IAppUpdater.LibraryListener() {
        @Override
        public void onSuccess(Update update) {
            // Because the instanceof MainActivity test also requires an Activity, the whole
            // condition reduces to a check that context is a MainActivity that is not finishing.
            if ((!(context instanceof Activity) || !((Activity) context).isFinishing()) && (context instanceof MainActivity)) {
                AppUpdater appUpdater = AppUpdater.getInstance(context);

                if (isValid(appUpdater)) {

                    appUpdater
                            .setTitleOnUpdateAvailable("Update available!")
                            .setContentOnUpdateAvailable("A New version is available in play store . Please update the app!")
                            .setTitleOnUpdateNotAvailable("Update not available")
                            .setContentOnUpdateNotAvailable("No update available. Check for updates again later!")
                            .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                            .setDisplay(Display.DIALOG)
                            .setButtonUpdate("Update now?")
                            .setButtonDismiss("Maybe later")
                            .showAppUpdated(false);

                    // counter is the stored count of successful checks. isAbleToShow decides from
                    // it and showEvery whether this check shows a prompt.
                    if (UtilsLibrary.isUpdateAvailable(UtilsLibrary.getAppInstalledVersion(context), update.getLatestVersion())) {
                        Integer counter = appUpdater.libraryPreferences.getSuccessfulChecks();
                        if (UtilsLibrary.isAbleToShow(counter, appUpdater.showEvery)) {
                            // Each case stores the shown dialog or snackbar on appUpdater, while
                            // NOTIFICATION only posts and keeps no reference.
                            switch (appUpdater.display) {
                                case DIALOG:
                                    appUpdater.alertDialog = UtilsDisplay.showUpdateAvailableDialog(((Activity) context),
                                            appUpdater.titleUpdate, appUpdater.getDescriptionUpdate(((Activity) context), update, Display.DIALOG),
                                            appUpdater.btnDismiss, appUpdater.btnUpdate, appUpdater.btnDisable, appUpdater.updateFrom, update.getUrlToDownload());
                                    appUpdater.alertDialog.show();
                                    break;
                                case SNACKBAR:
                                    appUpdater.snackbar = UtilsDisplay.showUpdateAvailableSnackbar(((Activity) context), appUpdater.getDescriptionUpdate((Activity) context, update, Display.SNACKBAR),
                                            UtilsLibrary.getDurationEnumToBoolean(appUpdater.duration), appUpdater.updateFrom, update.getUrlToDownload());
                                    appUpdater.snackbar.show();
                                    break;
                                case NOTIFICATION:
                                    UtilsDisplay.showUpdateAvailableNotification(context,
                                            appUpdater.titleUpdate, appUpdater.getDescriptionUpdate((Activity) context, update, Display.NOTIFICATION),
                                            appUpdater.updateFrom, update.getUrlToDownload(), appUpdater.iconResId);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Stored one higher after every check that finds an update, whether or not
                        // a prompt was shown.
                        appUpdater.libraryPreferences.setSuccessfulChecks(counter + 1);
                    } else if (appUpdater.showAppUpdated) {
                        switch (appUpdater.display) {
                            case DIALOG:
                                appUpdater.alertDialog = UtilsDisplay.showUpdateNotAvailableDialog(((Activity) context),
                                        appUpdater.titleNoUpdate, appUpdater.getDescriptionNoUpdate((Activity) context));
                                appUpdater.alertDialog.show();
                                break;
                            case SNACKBAR:
                                appUpdater.snackbar = UtilsDisplay.showUpdateNotAvailableSnackbar(((Activity) context),
                                        appUpdater.getDescriptionNoUpdate((Activity) context), UtilsLibrary.getDurationEnumToBoolean(appUpdater.duration));
                                appUpdater.snackbar.show();
                                break;
                            case NOTIFICATION:
                                UtilsDisplay.showUpdateNotAvailableNotification(((Activity) context),
                                        appUpdater.titleNoUpdate, appUpdater.getDescriptionNoUpdate((Activity) context), appUpdater.iconResId);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        @Override
        public void onFailed(AppUpdaterError error) {
            if (error == AppUpdaterError.UPDATE_VARIES_BY_DEVICE) {
                Log.e("AppUpdater", "UpdateFrom.GOOGLE_PLAY isn't valid: update varies by device.");
            } else if (error == AppUpdaterError.GITHUB_USER_REPO_INVALID) {
                throw new IllegalArgumentException("GitHub user or repo is empty!");
            } else if (error == AppUpdaterError.XML_URL_MALFORMED) {
                throw new IllegalArgumentException("XML file is not valid!");
            } else if (error == AppUpdaterError.JSON_URL_MALFORMED) {
                throw new IllegalArgumentException("JSON file is not valid!");
            }
        }
    };

    /**
     * A null check that returns a boxed Boolean, which callers unbox directly inside if
     * conditions.
     */
    public Boolean isValid(Object object) {
        if (object != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for a non-null date strictly later than now. Date.compareTo returns -1, 0
     * or 1, so the "< 1" test catches both past and equal times. For example, a reminder for 09:00
     * checked at exactly 09:00 returns false.
     */
    boolean compareNowTime(Date schedule_date) {

        boolean isRightTime = true;

        Date now_date = new Date();
        if (schedule_date != null && !schedule_date.equals("")) {
            if (schedule_date.compareTo(now_date) < 1) {
                isRightTime = false;
            }
        } else {
            isRightTime = false;
        }
        return isRightTime;

    }

    //eventbus for fragement

    @Subscribe
    public void onRefreshShowsEvent(RefreshShowsEvent event) {
        // Only the latest event is kept, overwriting any earlier one not yet replayed. getMessage
        // decides when it is posted again.
        refreshShowsEvent = event;
    }

    @Subscribe
    public void onRefreshVideosEvent(RefreshVideosEvent event) {
        refreshVideosEvent = event;
    }

    /**
     * Replays the cached refresh event named by the message and clears the cache: "videos_event"
     * for videos, "shows_event" for shows, ignoring case. Other strings are ignored. Because this
     * class also subscribes to both event types, a replayed event is caught again by
     * onRefreshVideosEvent or onRefreshShowsEvent and cached once more when the posted runnable
     * runs.
     */
    @Subscribe
    public void getMessage(String message) {
        if (message.equalsIgnoreCase("videos_event")) {
            if (refreshVideosEvent != null) {
                postEventOnMainThread(refreshVideosEvent);
            }
            // Cleared even when nothing was cached, and before the posted runnable delivers the
            // event.
            refreshVideosEvent = null;
        } else if (message.equalsIgnoreCase("shows_event")) {
            if (refreshShowsEvent != null) {
                postEventOnMainThread(refreshShowsEvent);
            }
            refreshShowsEvent = null;
        }
    }

    /**
     * Posts to the main looper, so the bus delivery happens after the current handler returns
     * rather than inside it, even when already on the main thread.
     */
    void postEventOnMainThread(final Object event) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(event);
                    }
                });
    }


    @Subscribe
    public void onShowAllEvent(ShowAllEvent event) {
        if (event.message.equalsIgnoreCase("allshows")) {
            frgmnt = new Shows_Main();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.activity_main_content_fragment, frgmnt)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        Intent intent = new Intent(this, MyMediaPlayerService.class);
        stopService(intent);
    }

}
