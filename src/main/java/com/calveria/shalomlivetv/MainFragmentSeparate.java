/*
 * Builds the home screen: it inflates one layout, fills four containers with child fragments
 * (slideshow, live TV, featured shows, schedule) and shows a one-time email sign-up banner whose
 * state lives in shared preferences and whose data is saved with Parse. Between onViewCreated and
 * onDestroyView it is registered on the Otto bus. MainActivityEvent and LiveHomeTvEvent both
 * switch between a full-screen player layout and the normal layout. In the full-screen layout the
 * player frame is stretched, the other sections are gone and the panel is expanded and locked. The
 * normal layout is rebuilt from layout params saved at inflation. Configuration changes post
 * MainActivityEvent(true), so rotation goes through the same full-screen path, and pull-to-refresh
 * starts a service refresh whose RefreshNotifyEvent replies stop the spinner.
 */
package com.calveria.shalomlivetv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.activities.WebActivity;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.LiveHomeTvEvent;
import com.calveria.shalomlivetv.events.MainActivityEvent;
import com.calveria.shalomlivetv.events.RefreshNotifyEvent;
import com.calveria.shalomlivetv.events.RotateScreenEvent;
import com.calveria.shalomlivetv.events.ShowAllEvent;
import com.calveria.shalomlivetv.fragments.FeaturedShows_Main;
import com.calveria.shalomlivetv.fragments.LiveHomeTvFragment;
import com.calveria.shalomlivetv.fragments.LiveTvShedHoriFragment;
import com.calveria.shalomlivetv.fragments.SlideShowFragment;
import com.calveria.shalomlivetv.models.SignUp;
import com.calveria.shalomlivetv.service.ConnectionDetector;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.utils.AspectLockedFrameLayout;
import com.calveria.shalomlivetv.utils.Constants;
import com.calveria.shalomlivetv.utils.LogUtils;
import com.calveria.shalomlivetv.utils.ToastHandler;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MainFragmentSeparate extends Fragment {
    ImageView close_imv, allshowsimg;
    EditText email_edt;
    ViewPager viewPager;
    TextView sign_up_txv, txt, allshowstxt;
    LinearLayout hmbanner;
    FrameLayout first_frame, Hfeaturedshows, tv_fllay_top;
    RelativeLayout sign_frame;
    LinearLayout shows_llay, schedule_llay, slideshowcontainer;
    ProgressBar pbar;
    AspectLockedFrameLayout tv_fllay;
    SharedPreferences sharedpreferences;
    public View view;
    SwipeRefreshLayout shows_swipe_rlay;
    /**
     * Stream address picked in onCreateView from the country code that the application stores at
     * start-up.
     */
    String myURL = null;
    /**
     * Counts RefreshNotifyEvent replies since the last pull; set to 0 by a new pull and again when
     * it reaches 2.
     */
    int refresh_flag = 0;
    List<ParseObject> parseObjects;
    ConnectionDetector connectionDetector;
    /**
     * Name of the private preferences file that holds the "signup" boolean read and written by the
     * banner code.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String getdetail = "DataFromParse";
    int count = 0;
    Context context = null;
    SlidingUpPanelLayout sliding_layout;
    /**
     * Layout params of tv_fllay_top as the inflated layout defined them; the full-screen handlers
     * swap in new params and put this object back on exit.
     */
    ViewGroup.LayoutParams normal_lay_para = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view and unregistered in onDestroyView, so the event handlers only
        // reach the views of the current view hierarchy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks again for sensor orientation each time the fragment resumes, because
        // onRotateScreenEvent can leave the activity locked to portrait or landscape.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("Rotation", "mainfragment:onConfigurationChanged:enter onconfiguration");
        // Once Constants.app_first_time is false, every configuration change, portrait included,
        // locks the panel and asks for full-screen. A landscape change then posts the event a
        // second time below, and the handler sets the same state both times.
        if (!Constants.app_first_time) {
            sliding_layout.setTouchEnabled(false);
            Log.d("Rotation", "mainfragment:onConfigurationChanged:app first time: false");

            BusProvider.getInstance().post(new MainActivityEvent(true));

        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("Rotation", "mainfragment:onConfigurationChanged:Landscape");
            sliding_layout.setTouchEnabled(false);
            BusProvider.getInstance().post(new MainActivityEvent(true));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view the event handlers later touch is looked up here once and kept in fields, so
        // those handlers assume this method has run.
        view = inflater.inflate(R.layout.main_seperate_fragment_no_scroll_general, container, false);
        context = getActivity();
        sign_frame = (RelativeLayout) view.findViewById(R.id.sign_frame);
        first_frame = (FrameLayout) view.findViewById(R.id.first_frame);
        shows_llay = (LinearLayout) view.findViewById(R.id.shows_llay);
        schedule_llay = (LinearLayout) view.findViewById(R.id.schedule_llay);
        tv_fllay = (AspectLockedFrameLayout) view.findViewById(R.id.tv_fllay);
        tv_fllay_top = (FrameLayout) view.findViewById(R.id.tv_fllay_top);
        // Taken right after inflation, before any handler replaces the params, so it still holds
        // the values from the XML.
        normal_lay_para = tv_fllay_top.getLayoutParams();
        slideshowcontainer = (LinearLayout) view.findViewById(R.id.frag_container);
        Hfeaturedshows = (FrameLayout) view.findViewById(R.id.hfeaturedshows);
        txt = (TextView) view.findViewById(R.id.title);
        allshowstxt = (TextView) view.findViewById(R.id.allshowstxt);
        allshowsimg = (ImageView) view.findViewById(R.id.allshowsimg);
        email_edt = (EditText) view.findViewById(R.id.email_edt);
        sign_up_txv = (TextView) view.findViewById(R.id.sign_up_txv);
        close_imv = (ImageView) view.findViewById(R.id.close_imv);
        sliding_layout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        shows_swipe_rlay = (SwipeRefreshLayout) view.findViewById(R.id.shows_swipe_rlay);
        shows_swipe_rlay.setColorSchemeResources(R.color.bg_desc, R.color.red, R.color.orange, R.color.menu_bg_selected);

        // COUNTRY_LOCATION is already lower-cased by the application; "in" selects the first
        // address and any other code selects the second.
        if (ShalomLiveTvService.COUNTRY_LOCATION.toLowerCase().toString().equalsIgnoreCase("in")) {
            myURL = "http://stream-in.example/live/playlist.m3u8";
        } else {
            myURL = "http://stream-global.example/live/playlist.m3u8";
        }

        hmbanner = (LinearLayout) view.findViewById(R.id.hmbanner);
        // Opens WebActivity with a fixed page in the "url" extra and a custom enter/exit
        // animation; ActivityOptions.makeCustomAnimation needs API 16, hence the TargetApi mark.
        hmbanner.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v) {
                String geturl = "https://www.channel-site.example/publications";
                Intent intent = new Intent(getActivity(), WebActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", geturl);
                Bundle bundlanim = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.animation, R.anim.animation2).toBundle();
                getActivity().startActivity(intent, bundlanim);
            }
        });

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        /*This is to check if the already sign up done by the user*/
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // A missing key reads as false, so on a first install the banner is shown and the sign-up
        // handler is attached.
        if (!sharedpreferences.getBoolean("signup", false)) {
            sign_frame.setVisibility(View.VISIBLE);
            sign_up_txv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (isNull(email_edt)) {
                        email_edt.requestFocus();
                        email_edt.setError(" Enter Email");
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(email_edt.getText()).matches()) {
                        email_edt.requestFocus();
                        email_edt.setError(" Enter Valid  Email");
                    } else {
                        /*Here check wether the emailID already sign up or not, if  save it to cloud*/
                        SignUp signUp = new SignUp();
                        signUp.setMailID("" + email_edt.getText().toString());
                        signUp.setDeviceType("ANDROID");
                        SharedPreferences.Editor editor = sharedpreferences.edit();

                        // The flag is committed before the duplicate check and the save. From then
                        // on, a newly created view hides the banner whatever the save's outcome.
                        editor.putBoolean("signup", true);
                        editor.commit();


                        // The cast means this fragment must be hosted by MainActivity;
                        // MainActivity decides whether the address is already registered.
                        if (!((MainActivity) getActivity()).isAlreadySignUp(signUp)) {
                            ((MainActivity) getActivity()).hideKeyboard();
                            // Only a completed save hides the banner; a failed one leaves it
                            // open to try again and says why.
                            signUp.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(ParseException e) {
                                    if (e != null) {
                                        ToastHandler.newInstance(context).mustShowToast(" Network error " + e.getMessage());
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
                            email_edt.setError("You are subscribed already");
                        }


                    }
                }
            });

        } else {
            sign_frame.setVisibility(View.GONE);
        }


        // Dismissing counts as done: the banner hides and "signup" is set, so it stays hidden on
        // later views. The write only happens when the flag is still false.
        close_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).hideKeyboard();
                sign_frame.setVisibility(View.GONE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                if (!sharedpreferences.getBoolean("signup", false)) {
                    editor.putBoolean("signup", true);
                    editor.commit();
                }
            }
        });
        // The text and the image post the same ShowAllEvent, so either one acts as the "all shows"
        // control.
        allshowstxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getInstance().post(new ShowAllEvent("allshows"));
            }
        });
        allshowsimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getInstance().post(new ShowAllEvent("allshows"));
            }
        });

        Fragment fragment = new SlideShowFragment();
        // ft was begun before the listeners were set and is committed only here. The slideshow
        // lands in frag_container of this fragment's layout. Each section is a child of this
        // fragment and replaces the one that a former view of this fragment left in its container.
        ft.replace(R.id.frag_container, fragment);
        ft.commit();

        // Each section gets its own transaction. Commits are asynchronous, so the child fragments
        // are attached after this method returns.
        FragmentTransaction liveTvTransaction = fm.beginTransaction();

        fragment = new LiveHomeTvFragment();
        liveTvTransaction.replace(R.id.tvframe, fragment);
        liveTvTransaction.commit();


        FragmentTransaction featuredTransaction = fm.beginTransaction();

        Fragment featuredfragment = new FeaturedShows_Main();
        featuredTransaction.replace(R.id.hmbottomlistview, featuredfragment);
        featuredTransaction.commit();


        // The schedule, like the three sections above, is owned by this fragment.
        fragment = new LiveTvShedHoriFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.schedule_llay, fragment).commit();


        // All callbacks are empty; the panel is driven only by the event handlers below and the
        // swipe listener.
        sliding_layout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelExpanded(View panel) {

            }

            @Override
            public void onPanelCollapsed(View panel) {

            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View panel) {

            }
        });
        // Lets touch events reach the views inside the drag handle as well as the panel.
        sliding_layout.setEnableDragViewTouchEvents(true);

        // A pull resets the reply counter before the service starts, so the count of 2 in
        // onRefreshNotifyEvent is counted from this pull.
        shows_swipe_rlay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_flag = 0;
                ShalomLiveTvService.startActionRefreshPrograms(getActivity());
            }
        });
        return view;
    }

    /**
     * Always posts to the main looper, even when already on it, so the runnable runs on a later
     * loop pass and never inline; a null runnable is ignored.
     */
    void runOnUIThread(final Runnable runnable) {
        if (runnable != null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
    }


    @Subscribe
    public void onMainActiviytEvent(MainActivityEvent event) {
        Log.d("Rotation", "mainfragment:MainActivityEvent:enter");
        if (getActivity() != null) {
            Log.d("Rotation", "mainfragment:MainActivityEvent:SCREEN_ORIENTATION_SENSOR");
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        if (event.message) {
            Log.d("Rotation", "mainfragment:MainActivityEvent:true");
            sliding_layout.setTouchEnabled(false);
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            // Fresh MATCH_PARENT params let the player frame fill its parent; the original params
            // are kept in normal_lay_para.
            RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tv_fllay_top.setLayoutParams(flp);
            schedule_llay.setVisibility(View.GONE);
            first_frame.setVisibility(View.GONE);
            shows_llay.setVisibility(View.GONE);
            hmbanner.setVisibility(View.GONE);
            slideshowcontainer.setVisibility(View.GONE);
            Hfeaturedshows.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
        } else {
            Log.d("Rotation", "mainfragment:MainActivityEvent:false");
            // normal_lay_para is null only if the inflated view had no layout params; in that case
            // the full-screen params stay.
            if (normal_lay_para != null) {
                tv_fllay_top.setLayoutParams(normal_lay_para);
            }
            // Touch is turned back on only here, undoing the lock set by full-screen entry and by
            // onConfigurationChanged.
            sliding_layout.setTouchEnabled(true);
            first_frame.setVisibility(View.VISIBLE);
            shows_llay.setVisibility(View.VISIBLE);
            hmbanner.setVisibility(View.VISIBLE);
            slideshowcontainer.setVisibility(View.VISIBLE);
            Hfeaturedshows.setVisibility(View.VISIBLE);
            schedule_llay.setVisibility(View.VISIBLE);
            txt.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onRotateScreenEvent(RotateScreenEvent event) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        if (event.isfullscreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Subscribe
    public void onLiveHomeTvEvent(LiveHomeTvEvent event) {
        Log.d("Rotation", "mainfragment:LiveHomeTvEvent:enter");

        if (getActivity() != null) {
            Log.d("Rotation", "mainfragment:LiveHomeTvEvent:SCREEN_ORIENTATION_SENSOR");
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        if (event.message) {
            Log.d("Rotation", "mainfragment:LiveHomeTvEvent:true");
            sliding_layout.setTouchEnabled(false);
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tv_fllay_top.setLayoutParams(flp);
            schedule_llay.setVisibility(View.GONE);
            first_frame.setVisibility(View.GONE);
            shows_llay.setVisibility(View.GONE);
            hmbanner.setVisibility(View.GONE);
            slideshowcontainer.setVisibility(View.GONE);
            Hfeaturedshows.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
        } else {
            Log.d("Rotation", "mainfragment:LiveHomeTvEvent:false");
            if (normal_lay_para != null) {
                tv_fllay_top.setLayoutParams(normal_lay_para);
            }
            sliding_layout.setTouchEnabled(true);
            first_frame.setVisibility(View.VISIBLE);
            shows_llay.setVisibility(View.VISIBLE);
            hmbanner.setVisibility(View.VISIBLE);
            slideshowcontainer.setVisibility(View.VISIBLE);
            Hfeaturedshows.setVisibility(View.VISIBLE);
            schedule_llay.setVisibility(View.VISIBLE);
            txt.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onRefreshNotifyEvent(RefreshNotifyEvent event) {
        shows_swipe_rlay.setRefreshing(false);
        if (event.isSuccess) {
            refresh_flag++;
            LogUtils.logD("appdebug", "onRefreshNotifyEvent complete ");
        } else {
            refresh_flag++;
            ToastHandler.newInstance(getActivity()).mustShowToast(" Network error " + event.e.getMessage());
        }
        if (refresh_flag == 2) {
            refresh_flag = 0;
            shows_swipe_rlay.setRefreshing(false);
        }
    }

    /**
     * Swipe detector comparing the ACTION_DOWN and ACTION_UP points, in the view's pixel
     * coordinates. The horizontal test runs first, so down (300,200) and up (150,500) gives deltaX
     * 150 > 100 and reports right-to-left even though the vertical move is longer. Only a
     * top-to-bottom swipe changes the UI, by collapsing the panel.
     */
    class LayoutTouchListener implements View.OnTouchListener {

        static final String logTag = "ActivitySwipeDetector";
        private Activity activity;
        /**
         * The test is strictly greater, so a move of exactly 100 pixels is not a swipe.
         */
        static final int MIN_DISTANCE = 100;
        private float downX, downY, upX, upY;

        public LayoutTouchListener(Activity mainActivity) {
            this.activity = mainActivity;
        }

        public void onRightToLeftSwipe() {
            Log.i(logTag, "RightToLeftSwipe!");
            Toast.makeText(activity, "RightToLeftSwipe", Toast.LENGTH_SHORT).show();
        }

        public void onLeftToRightSwipe() {
            Log.i(logTag, "LeftToRightSwipe!");
            Toast.makeText(activity, "LeftToRightSwipe", Toast.LENGTH_SHORT).show();
        }

        public void onTopToBottomSwipe() {
            Log.i(logTag, "onTopToBottomSwipe!");
            Toast.makeText(activity, "onTopToBottomSwipe", Toast.LENGTH_SHORT).show();
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

        public void onBottomToTopSwipe() {
            Log.i(logTag, "onBottomToTopSwipe!");
            Toast.makeText(activity, "onBottomToTopSwipe", Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Returning true on ACTION_DOWN is what makes Android deliver the later ACTION_UP
                // to this listener.
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                }

                // register that a finger was lifted
                case MotionEvent.ACTION_UP: {
                    upX = event.getX();
                    upY = event.getY();

                    float deltaX = downX - upX;
                    float deltaY = downY - upY;

                    // swipe horizontal?
                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        // left or right
                        if (deltaX < 0) {
                            this.onLeftToRightSwipe();
                            return true;
                        }
                        if (deltaX > 0) {
                            this.onRightToLeftSwipe();
                            return true;
                        }
                    } else {
                        Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long horizontally, need at least " + MIN_DISTANCE);
                    }

                    // swipe vertical?
                    if (Math.abs(deltaY) > MIN_DISTANCE) {
                        // top or down
                        if (deltaY < 0) {
                            this.onTopToBottomSwipe();
                            return true;
                        }
                        if (deltaY > 0) {
                            this.onBottomToTopSwipe();
                            return true;
                        }
                    } else {
                        Log.i(logTag, "Swipe was only " + Math.abs(deltaY) + " long vertically, need at least " + MIN_DISTANCE);
                        // A short vertical move returns false here even when the horizontal check
                        // only logged.
                        return false; // We don't consume the event
                    }

                    return false;
                }
            }
            // ACTION_MOVE, ACTION_CANCEL and every other action are left unconsumed.
            return false;
        }

    }

    /**
     * Returns true for a null view, null text, or text that is only whitespace after trimming, so
     * "   " counts as empty. The sign-up click relies on it before the email pattern check.
     */
    public Boolean isNull(EditText etText) {
        if (etText != null) {
            if (etText.getText() == null || etText.getText().toString().trim().equalsIgnoreCase(""))
                return true;
            else
                return false;
        } else {
            return true;
        }
    }
}
