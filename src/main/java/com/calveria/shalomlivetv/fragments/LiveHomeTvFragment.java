/*
 * Plays a live video stream in a VideoView and manages the play, enlarge, fullscreen and back-key
 * overlays around it. The stream is chosen by the country code held in ShalomLiveTvService.
 * Tapping play or enlarge sets isVisible and posts a LiveHomeTvEvent on the Otto bus, and the back
 * key reverses this and posts false. The fullscreen buttons only post a RotateScreenEvent, while
 * orientation changes come back through onConfigurationChanged and the two subscriber methods,
 * which receive events from onCreateView until onDestroyView. Once the stream is prepared, a
 * one-second poll on the shared handler shows the progress bar whenever the play position stops
 * advancing.
 */
package com.calveria.shalomlivetv.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.LiveHomeTvEvent;
import com.calveria.shalomlivetv.events.MainActivityEvent;
import com.calveria.shalomlivetv.events.RotateScreenEvent;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.storage.FontManager;
import com.squareup.otto.Subscribe;

public class LiveHomeTvFragment extends Fragment {

    RelativeLayout live_llay, initial_frame;
    public VideoView myVideoView;
    /**
     * Created with the fragment, so the stall poll posted on it can be removed in onDestroyView;
     * the short-lived Handlers built elsewhere only hide buttons.
     */
    final Handler handler = new Handler();
    ImageView enlargeScreen, fullscreenbtn, exitfullscreenbtn;
    MediaController mc;
    ProgressBar videoProgressBar;
    TextView txtwatchlive;
    View view;
    /**
     * Set once in onCreateView and read by startPrep, so it must be assigned before startPrep
     * runs.
     */
    String myURL = null;
    /**
     * isVisible is true from a play or enlarge tap until back is pressed, and it decides whether
     * onResume and onPause touch playback.
     */
    boolean isFullScreen = false, isVisible = false;
    /**
     * Gates the work posted through runOnUIThread; stop clears it, and onCreateView and onResume
     * set it again.
     */
    public boolean isUSVideoFragment = true;
    protected ImageView mplaybg, mPausebg, mPlay, mPauseImage;
    /**
     * Play position in milliseconds seen by the previous poll, compared with the current one to
     * detect a stall.
     */
    int old_duration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.live_tv_video_image, container, false);
        // COUNTRY_LOCATION must be non-null here, or toLowerCase throws; "in" and "us" match
        // case-insensitively to their own streams, and any other value falls through to the third.
        if(ShalomLiveTvService.COUNTRY_LOCATION.toLowerCase().toString().equalsIgnoreCase("in"))
            myURL = "http://api.new.livestream.com/accounts/25038049/events/7483919/live.m3u8";
        else if(ShalomLiveTvService.COUNTRY_LOCATION.toLowerCase().toString().equalsIgnoreCase("us"))
            myURL = "http://api.new.livestream.com/accounts/25038049/events/7511845/live.m3u8";
        else
            myURL = "http://api.new.livestream.com/accounts/25038049/events/7540221/live.m3u8";

        enlargeScreen = (ImageView) view.findViewById(R.id.enlarge);
        fullscreenbtn = (ImageView) view.findViewById(R.id.fullscreen);
        exitfullscreenbtn = (ImageView) view.findViewById(R.id.exitfullscreen);
        mPlay = (ImageView) view.findViewById(R.id.tvpauseplay);
        mPauseImage = (ImageView) view.findViewById(R.id.pauseimg);
        mPausebg = (ImageView) view.findViewById(R.id.pausebg);
        mplaybg = (ImageView) view.findViewById(R.id.playbg);
        txtwatchlive = (TextView) view.findViewById(R.id.lblwatchlive);
        txtwatchlive.setTypeface(new FontManager(getActivity()).getMyriadTitle());
        mPlay.setImageDrawable(getResources().getDrawable(R.mipmap.play));
        mPauseImage.setImageDrawable(getResources().getDrawable(R.mipmap.pauseimage));
        videoProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        // Hidden until playback is requested; the prepared listener and the stall poll drive it
        // after that.
        videoProgressBar.setVisibility(View.INVISIBLE);
        myVideoView = (VideoView) view.findViewById(R.id.videoview1);
        live_llay = (RelativeLayout) view.findViewById(R.id.live_llay);
        initial_frame = (RelativeLayout) view.findViewById(R.id.initial_frame);
        System.out.println("MyURL:" + myURL);

        // A touch anywhere on the layout briefly reveals the control for the current rotation,
        // each hidden again after 2000 ms; returning false leaves the touch unconsumed.
        live_llay.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(
                        Context.WINDOW_SERVICE);
                Display mDisplay = mWindowManager.getDefaultDisplay();
                // Only ROTATION_0 counts as the portrait case; any other rotation shows the
                // exit-fullscreen button.
                if (mDisplay.getOrientation() == Surface.ROTATION_0) {
                    fullscreenbtn.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            fullscreenbtn.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else {
                    exitfullscreenbtn.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            exitfullscreenbtn.setVisibility(View.GONE);
                        }
                    }, 2000);
                }

                return false;
            }
        });
        isUSVideoFragment = true;

        // Each tap installs a back-key listener on the fragment's root view; making it focusable
        // in touch mode and requesting focus is what lets that view receive key events at all.
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("Rotation", "LiveHomeTvFragment:PlayOnclick:enter");
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Acting only on ACTION_UP handles one back press once; returning true
                        // consumes it, so the activity does not also handle back while the player
                        // is open.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            Log.d("Rotation", "LiveHomeTvFragment:PlayOnclick:backpressed");
                            myVideoView.pause();
                            videoProgressBar.setVisibility(View.GONE);
                            initial_frame.setVisibility(View.VISIBLE);
                            mplaybg.setVisibility(View.GONE);
                            isFullScreen = false;
                            isVisible = false;
                            BusProvider.getInstance().post(new LiveHomeTvEvent(isVisible));
                            getView().setFocusableInTouchMode(false);
                            getView().clearFocus();
                            return true;
                        }
                        return false;
                    }
                });

                // Guarded by isVisible so repeated taps neither restart playback nor post the
                // event again; the spinner shows until the prepared listener hides it.
                if (!isVisible) {
                    myVideoView.start();
                    videoProgressBar.setVisibility(View.VISIBLE);
                    initial_frame.setVisibility(View.GONE);
                    isFullScreen = false;
                    fullscreenbtn.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            fullscreenbtn.setVisibility(View.GONE);
                        }
                    }, 2000);
                    isVisible = true;
                    BusProvider.getInstance().post(new LiveHomeTvEvent(isVisible));
                }
            }
        });

        // Unlike play, enlarge does not start the video; it shows the mplaybg overlay, and a tap
        // on that overlay starts playback.
        enlargeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("Rotation", "LiveHomeTvFragment:Enlargebtn:enter");
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            Log.d("Rotation", "LiveHomeTvFragment:Enlargebtn:backpressed");
                            myVideoView.pause();
                            videoProgressBar.setVisibility(View.GONE);
                            initial_frame.setVisibility(View.VISIBLE);
                            mplaybg.setVisibility(View.GONE);
                            isFullScreen = false;
                            isVisible = false;
                            BusProvider.getInstance().post(new LiveHomeTvEvent(isVisible));
                            getView().setFocusableInTouchMode(false);
                            getView().clearFocus();
                            return true;
                        }
                        return false;
                    }
                });

                if (!isVisible) {
                    // The overlay's visibility is later read by onResume to tell an
                    // enlarged-but-unstarted player from one that was playing.
                    mplaybg.setVisibility(View.VISIBLE);
                    initial_frame.setVisibility(View.GONE);
                    isFullScreen = false;
                    fullscreenbtn.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            fullscreenbtn.setVisibility(View.GONE);
                        }
                    }, 2000);
                    isVisible = true;
                    BusProvider.getInstance().post(new LiveHomeTvEvent(isVisible));
                }
            }
        });

        fullscreenbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotation itself is left to whichever bus subscriber handles RotateScreenEvent;
                // this only asks for landscape (true) or portrait (false).
                BusProvider.getInstance().post(new RotateScreenEvent(true));
            }
        });

        exitfullscreenbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getInstance().post(new RotateScreenEvent(false));
            }
        });

        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The wrapper shows the spinner and then runs this block, which hides it again and
                // starts the poll with no delay; if isUSVideoFragment is false by then, neither
                // happens and the poll never starts.
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        videoProgressBar.setVisibility(View.INVISIBLE);
                        handler.postDelayed(runnable, 0);
                    }
                });
            }
        });

        // Touching a playing video pauses it and shows the play overlay, whose click starts it
        // again; a paused video ignores the touch.
        myVideoView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent motionEvent) {

                if (myVideoView.isPlaying()) {

                    myVideoView.pause();
                    mplaybg.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        myVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own; the spinner stays visible instead.
                videoProgressBar.setVisibility(View.VISIBLE);
                return true;
            }
        });

        mplaybg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myVideoView.start();
                mplaybg.setVisibility(View.INVISIBLE);
            }
        });

        // The path is set and the listeners are attached before bus registration, so incoming
        // events always find a configured player.
        startPrep();
        BusProvider.getInstance().register(this);
        return view;
    }

    /**
     * Clearing isUSVideoFragment here makes any runOnUIThread work still queued do nothing.
     */
    private void stop() {
        myVideoView.stopPlayback();
        isUSVideoFragment = false;
    }

    /**
     * setVideoPath begins preparing the stream asynchronously and leads to the prepared listener;
     * passing null keeps VideoView's built-in controls off, since the custom overlays replace
     * them.
     */
    private void startPrep() {

        mc = new MediaController(getActivity());

        myVideoView.setVideoPath(myURL);
        myVideoView.setMediaController(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        isUSVideoFragment = true;
        // The spinner shows on return to an open player until the stall poll or the prepared
        // listener hides it.
        if (isVisible) {
            videoProgressBar.setVisibility(View.VISIBLE);
            // This only restarts playback the user had opened (isVisible) and that onPause paused,
            // not one the user paused or only enlarged, which still shows the play overlay.
            if (!myVideoView.isPlaying() && mplaybg.getVisibility() != View.VISIBLE) {
                myVideoView.start();
                startPrep();
            }
        } else {
            videoProgressBar.setVisibility(View.INVISIBLE);
        }
        Log.d("appflow3", "tv on resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("appflow3", "tv on pause");

        // Pauses only an open, playing player; onResume later restarts it only if the play overlay
        // is hidden.
        if (isVisible) {
            if (myVideoView.isPlaying()) {
                myVideoView.pause();
            }
        }
    }

    /**
     * Always posts to the main looper, even when called on it, so the work runs on a later loop
     * pass; a null runnable is ignored.
     */
    void runOnUIThread(Runnable runnable) {
        if (runnable != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isUSVideoFragment) {
                        videoProgressBar.setVisibility(View.VISIBLE);
                        runnable.run();
                    }
                }
            });
        }

    }

    // Polls every second and shows the progress bar while playback position is not advancing.
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // E.g. positions 5000 then 5000 while playing show the spinner, 5000 then 6000 hide
            // it, and an unchanged position while paused also hides it because isPlaying is false.
            int duration = myVideoView.getCurrentPosition();
            if (old_duration == duration && myVideoView.isPlaying()) {
                videoProgressBar.setVisibility(View.VISIBLE);
            } else {
                videoProgressBar.setVisibility(View.INVISIBLE);
            }
            old_duration = duration;
            // Reposts itself on the field handler, so the check keeps running until onDestroyView.
            handler.postDelayed(runnable, 1000);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        // The stall check polls this view; a new view starts it again once its stream is prepared.
        handler.removeCallbacks(runnable);
    }

    @Subscribe
    public void onLiveHomeTvEvent(LiveHomeTvEvent liveHomeTvEvent) {
        // Each event first unlocks the orientation to the sensor; true resumes playback, and false
        // locks the screen to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Log.d("Rotation", "LiveHomeTvFragment:LiveHomeTvEvent:enter:SCREEN_ORIENTATION_SENSOR");
        if (liveHomeTvEvent.message) {
            Log.d("Rotation", "LiveHomeTvFragment:LiveHomeTvEvent:true");
            myVideoView.start();
            mPauseImage.setVisibility(View.INVISIBLE);
            // Right after start the player may still be buffering and report not playing, in which
            // case the overlays are left as they are.
            if (myVideoView.isPlaying()) {
                mplaybg.setVisibility(View.INVISIBLE);
                mPausebg.setVisibility(View.INVISIBLE);
                mPauseImage.setVisibility(View.INVISIBLE);
            }
        } else {
            Log.d("Rotation", "LiveHomeTvFragment:LiveHomeTvEvent:false");
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        // Landscape shows exit-fullscreen for 2000 ms and hides fullscreen at once; any other
        // orientation does the reverse.
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            exitfullscreenbtn.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitfullscreenbtn.setVisibility(View.GONE);
                }
            }, 2000);
            fullscreenbtn.setVisibility(View.GONE);
        } else {
            fullscreenbtn.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    fullscreenbtn.setVisibility(View.GONE);
                }
            }, 2000);
            exitfullscreenbtn.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onMainActiviytEvent(MainActivityEvent mainActivityEvent) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Log.d("Rotation", "LiveHomeTvFragment:MainActivityEvent:enter:SCREEN_ORIENTATION_SENSOR");
        if (mainActivityEvent.message) {
            Log.d("Rotation", "LiveHomeTvFragment:MainActivityEvent:true");
            myVideoView.start();
            videoProgressBar.setVisibility(View.VISIBLE);
            mPauseImage.setVisibility(View.GONE);
            initial_frame.setVisibility(View.GONE);
            if (myVideoView.isPlaying()) {
                mplaybg.setVisibility(View.INVISIBLE);
                mPausebg.setVisibility(View.INVISIBLE);
                mPauseImage.setVisibility(View.INVISIBLE);
            }
        } else {
            Log.d("Rotation", "LiveHomeTvFragment:MainActivityEvent:false");
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            initial_frame.setVisibility(View.GONE);
        }
    }

}
