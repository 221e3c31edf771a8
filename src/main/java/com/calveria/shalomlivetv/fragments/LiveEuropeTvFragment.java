/*
 * Plays one live video stream in a VideoView and drives its overlay controls. Two ImageView tags
 * hold the shared state: the play button's Boolean tag records whether playback is wanted, and the
 * orientation button's tag records whether landscape is chosen. playpauseSetup and fullorexitSetup
 * turn those tags into icons. Clicks toggle the tags and post events on the Otto bus. The fragment
 * also subscribes to MainActivityEvent itself to set the requested screen orientation. A Handler
 * loop polls the playback position each second to show a buffering spinner, and lifecycle and
 * visibility callbacks stop the stream and start it again.
 */
package com.calveria.shalomlivetv.fragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.LiveHomeTvEvent;
import com.calveria.shalomlivetv.events.MainActivityEvent;
import com.calveria.shalomlivetv.events.RotateScreenEvent;
import com.squareup.otto.Subscribe;

public class LiveEuropeTvFragment extends Fragment {

	/**
	 * Fixed stream address, parsed again into a URI each time startPrep sets up the stream.
	 */
	final String myURL = "http://api.new.livestream.com/accounts/25038049/events/7540221/live.m3u8";
	public VideoView myVideoView;
	ImageView playpause_imv;
	RelativeLayout live_rlay;
	View view;
	ImageView fullorexitbtn;
	Display display;
	MediaController mc;

	/** Called when the fragment is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The same event also reaches this fragment's own subscriber, which lets the orientation
		// follow the sensor and sets isFullScreen.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Code here will run in landscape mode
			BusProvider.getInstance().post(new MainActivityEvent(true));
		}

		// The orientation tag follows the actual orientation, so the icon also matches after a
		// rotation made by the sensor rather than by the button.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			fullorexitbtn.setTag(true);
			fullorexitSetup();

		} else {
			fullorexitbtn.setTag(false);
			fullorexitSetup();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.america_livetv, container, false);
		BusProvider.getInstance().register(this);
		playpause_imv = (ImageView) view.findViewById(R.id.playpause_imv);
		live_rlay = (RelativeLayout) view.findViewById(R.id.live_rlay);
		fullorexitbtn = (ImageView) view.findViewById(R.id.fullorexit);
		// Both tags must hold a Boolean before the setup methods and click handlers cast them;
		// false means paused and portrait.
		playpause_imv.setTag(false);
		fullorexitbtn.setTag(false);
		playpauseSetup();
		fullorexitSetup();
		videoProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		// Starts the stall poll at once; it keeps rescheduling itself until onDestroyView removes
		// it.
		handler.postDelayed(runnable, 0);
		
		// One second after the view is built, full-screen mode is requested over the bus, which
		// also lets the orientation follow the sensor again.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				BusProvider.getInstance().post(new MainActivityEvent(true));
			}
		}, 1000);
		// The root view must be focusable and focused to receive the back key.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					// Back pauses the stream, resets both tags and posts MainActivityEvent(false),
					// which this fragment also receives and turns into a locked portrait
					// orientation; returning true consumes the key.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						myVideoView.pause();
						playpause_imv.setTag(false);
						fullorexitbtn.setTag(false);
						BusProvider.getInstance().post(
								new MainActivityEvent(false));

						view.setFocusableInTouchMode(false);
						view.clearFocus();
						return true;

					}

				}
				return false;
			}

		});
		fullorexitbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button only flips its tag and posts a rotation request; fullorexitSetup
				// redraws the icon later, from onConfigurationChanged or from a touch on the
				// layout.
				if ((Boolean) fullorexitbtn.getTag()) {
					
						fullorexitbtn.setTag(false);	
						BusProvider.getInstance().post(
								new RotateScreenEvent(false));
					
				} else {
					fullorexitbtn.setTag(true);
					BusProvider.getInstance().post(new RotateScreenEvent(true));
				}

			}
		});

		myVideoView = (VideoView) view.findViewById(R.id.videoview1);
		myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

			}
		});
		myVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false lets VideoView run its default error handling after the spinner
				// is hidden.
				videoProgressBar.setVisibility(View.INVISIBLE);
				return false;
			}
		});
		// Sets the stream URI now, so the stream opens before the user presses play.
		startPrep();

		playpause_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playpause_imv.setSelected(true);
				if ((Boolean) playpause_imv.getTag()) {

					myVideoView.pause();
					playpause_imv.setTag(false);
					fullorexitbtn.setTag(false);
					// Pausing also resets the orientation tag, yet it still posts full-screen
					// true.
					BusProvider.getInstance().post(new MainActivityEvent(true));

				} else {

					myVideoView.start();
					playpause_imv.setTag(true);
					BusProvider.getInstance().post(new MainActivityEvent(true));

				}
				// The button hides after a click; a later touch on the layout shows it again with
				// the icon for the new tag.
				playpause_imv.setVisibility(View.GONE);
				playpause_imv.setSelected(false);
				getView().setFocusableInTouchMode(true);
				getView().requestFocus();
				// This listener replaces the one set in onCreateView, since a view holds a single
				// key listener. From now on, back pauses only if the stream is playing, posts
				// LiveHomeTvEvent instead of MainActivityEvent and leaves the orientation tag
				// unchanged.
				getView().setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_UP) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								if (myVideoView.isPlaying()) {
									myVideoView.pause();
									playpause_imv.setTag(false);
								}
								BusProvider.getInstance().post(
										new LiveHomeTvEvent(false));

								getView().setFocusableInTouchMode(false);
								getView().clearFocus();
								return true;

							}
						}
						return false;
					}

				});

			}
		});

		live_rlay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				videoProgressBar.setVisibility(View.INVISIBLE);
				playpauseSetup();
				fullorexitSetup();
				playpause_imv.setVisibility(View.VISIBLE);
				fullorexitbtn.setVisibility(View.VISIBLE);

				// Hide the controls again after two seconds
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						playpause_imv.setVisibility(View.GONE);
						fullorexitbtn.setVisibility(View.GONE);
					}
				}, 2000);

				// Returning false lets the layout's own touch handling run as well.
				return false;
			}

		});
		return view;
	}

	private void stop() {
		// stopPlayback releases the player, so startPrep must set the URI again before start can
		// play.
		myVideoView.stopPlayback();
	}

	void playpauseSetup() {
		if ((Boolean) playpause_imv.getTag()) {
			playpause_imv.setBackgroundResource(R.drawable.pause_selector);

		} else {
			playpause_imv.setBackgroundResource(R.drawable.play_selector);
		}

	}

	void fullorexitSetup() {
		if ((Boolean) fullorexitbtn.getTag()) {
			fullorexitbtn.setBackgroundResource(R.mipmap.landscape);
		} else {
			fullorexitbtn.setBackgroundResource(R.mipmap.potrait);
		}
	}

	private void startPrep() {
		mc = new MediaController(getActivity());
		myVideoView.setVideoURI(Uri.parse(myURL));
	}

	ProgressBar videoProgressBar;
	final Handler handler = new Handler();
	int old_duration = 0;
	// Shows the progress bar every second while playback appears stalled
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			int duration = myVideoView.getCurrentPosition();
			// Example: right after play the position is 0, old_duration is 0 and the tag is true,
			// so the spinner shows. Positions of 5000 then 5000 ms while isPlaying also show it,
			// while 5000 then 6000 ms hide it.
			if (old_duration == 0 && (Boolean) playpause_imv.getTag()) {
				videoProgressBar.setVisibility(View.VISIBLE);
			} else {
				if (old_duration == duration && myVideoView.isPlaying()) {
					videoProgressBar.setVisibility(View.VISIBLE);

				} else {
					videoProgressBar.setVisibility(View.INVISIBLE);
				}
			}

			old_duration = duration;
			// Reschedules itself every 1000 ms; resume() removes a pending run before posting, so
			// one loop runs at a time.
			handler.postDelayed(runnable, 1000);
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		// After onPause has stopped playback, the player is not playing, so the URI is set again
		// before any start.
		if (!myVideoView.isPlaying()) {
			startPrep();
		}
		// A stream that was playing when the fragment paused plays again.
		if ((Boolean) playpause_imv.getTag()) {
			myVideoView.start();
		}
		Log.d("appflow3", "tv on resume");

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("appflow3", "tv on pause");
		stop();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		// isVisible() is false until the view is attached, so hint changes before then do nothing;
		// once attached, a shown page sets its stream again and plays, and a hidden one stops.
		if (isVisible()) {
			Log.d("tv", "us visible");
			if (isVisibleToUser) {
				// startPrep runs before resume because hiding the page released the player; resume
				// also restarts the stall poll with zero delay.
				startPrep();
				resume();
			}
			if (!isVisibleToUser) {
				Log.d("tv", "us not visible");
				Log.d("MyFragment", "  Not visible anymore");
				stop();
			}
		}
	}

	private void pause() {
		Log.d("tv", "US pause");
		myVideoView.pause();
	}

	private void resume() {
		Log.d("tv", "US resume");
		myVideoView.start();
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 0);

	}

	boolean isFullScreen = false;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the register in onCreateView, so the bus stops delivering events once the view
		// is gone.
		BusProvider.getInstance().unregister(this);
		// The stall poll reads this view; onCreateView starts it again for a new one.
		handler.removeCallbacks(runnable);

	}

	@Subscribe
	public void onMainActiviytEvent(MainActivityEvent event) {
		// Every event first lets the orientation follow the sensor; only a false message then
		// locks it to portrait and clears isFullScreen.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		if (event.message) {
			isFullScreen = true;
		} else {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isFullScreen = false;

		}

	}

}
