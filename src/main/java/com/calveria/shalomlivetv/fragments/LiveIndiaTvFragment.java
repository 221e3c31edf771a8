/*
 * Plays a live HLS stream in a VideoView under two image buttons, play/pause and an orientation
 * toggle, whose states are kept as Booleans in their view tags and choose their icons through
 * playpauseSetup and fullorexitSetup. Orientation goes over the Otto bus: the fragment posts
 * MainActivityEvent and RotateScreenEvent, and it also receives MainActivityEvent itself to set
 * the requested orientation. A Handler-driven poll compares playback positions each second and
 * shows a spinner while playback stalls. onPause releases the player, so onResume and
 * setUserVisibleHint set the stream URI again before playback can restart.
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

public class LiveIndiaTvFragment extends Fragment {

	View view;
	public VideoView myVideoView;
	ProgressBar videoProgressBar;
	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
	 * the fragment. The stall poll and resume() both use this one handler, which lets
	 * removeCallbacks cancel the poll.
	 */
	final Handler handler = new Handler();
	final String myURL = "http://api.new.livestream.com/accounts/25038049/events/7483919/live.m3u8";
	MediaController mc;
	ImageView playpause_imv, fullorexitbtn;
	RelativeLayout live_rlay;
	Display display;
	boolean isFullScreen = false;
	/**
	 * Playback position in milliseconds read at the previous poll, and 0 before any progress.
	 */
	int old_duration = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			BusProvider.getInstance().post(new MainActivityEvent(true));

		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			fullorexitbtn.setTag(true);
			fullorexitSetup();
		} else {
			fullorexitbtn.setTag(false);
			fullorexitSetup();
		}
	}

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.america_livetv, container, false);
		BusProvider.getInstance().register(this);
		playpause_imv = (ImageView) view.findViewById(R.id.playpause_imv);
		live_rlay = (RelativeLayout) view.findViewById(R.id.live_rlay);
		fullorexitbtn = (ImageView) view.findViewById(R.id.fullorexit);

		// Both tags must hold a Boolean before the setup methods run, because those methods cast
		// getTag() to Boolean and unboxing a null tag would throw.
		playpause_imv.setTag(false);
		fullorexitbtn.setTag(false);

		playpauseSetup();
		fullorexitSetup();
		videoProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		// Even with a zero delay, the poll runs only after onCreateView returns, so myVideoView,
		// which is assigned further down, is set by the first run.
		handler.postDelayed(runnable, 0);

		// This fragment is already registered, so it receives this event too and switches to
		// sensor orientation one second after its view is built.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				BusProvider.getInstance().post(new MainActivityEvent(true));
			}
		}, 1000);

		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Releasing back pauses playback, resets both tags to paused and portrait, and
				// posts MainActivityEvent(false), which onMainActiviytEvent turns into a portrait
				// lock. Returning true consumes the press, and clearing focus stops later back
				// presses from reaching this listener.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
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
				// A true tag means landscape. The click flips the tag and posts the new value, but
				// the icon is only redrawn by fullorexitSetup on the next touch or configuration
				// change.
				if ((Boolean) fullorexitbtn.getTag()) {
					fullorexitbtn.setTag(false);
					BusProvider.getInstance().post(new RotateScreenEvent(false));
				} else {
					fullorexitbtn.setTag(true);
					BusProvider.getInstance().post(new RotateScreenEvent(true));
				}
			}
		});

		myVideoView = (VideoView) view.findViewById(R.id.videoview1);
		myVideoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {

					}
				});
		myVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				videoProgressBar.setVisibility(View.INVISIBLE);
				return false;
			}
		});
		// Only the URI is set here; playback starts when the play button or resume() calls
		// start().
		startPrep();
		playpause_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playpause_imv.setSelected(true);
				// The tag is the playing state. True pauses and also resets the orientation tag,
				// while false starts the stream, and both branches post MainActivityEvent(true) to
				// allow sensor rotation.
				if ((Boolean) playpause_imv.getTag()) {
					myVideoView.pause();
					playpause_imv.setTag(false);
					fullorexitbtn.setTag(false);
					BusProvider.getInstance().post(new MainActivityEvent(true));

				} else {
					myVideoView.start();
					playpause_imv.setTag(true);
					BusProvider.getInstance().post(new MainActivityEvent(true));

				}
				playpause_imv.setVisibility(View.GONE);
				playpause_imv.setSelected(false);
				getView().setFocusableInTouchMode(true);
				getView().requestFocus();
				// Replaces the back listener set in onCreateView. After the first play or pause,
				// back pauses if playing and posts LiveHomeTvEvent(false) instead of
				// MainActivityEvent(false), and it leaves the tags unchanged.
				getView().setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_UP) {
							switch (keyCode) {
							case KeyEvent.KEYCODE_BACK:
								if (myVideoView.isPlaying()) {
									myVideoView.pause();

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
			public boolean onTouch(View v, final MotionEvent event) {
				// Each touch shows both controls with icons rebuilt from the current tags and
				// schedules its own hide after 2000 ms, so a timer from an earlier touch can hide
				// them sooner. Returning false leaves the touch unconsumed.
				videoProgressBar.setVisibility(View.INVISIBLE);
				playpauseSetup();
				fullorexitSetup();
				playpause_imv.setVisibility(View.VISIBLE);
				fullorexitbtn.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						playpause_imv.setVisibility(View.GONE);
						fullorexitbtn.setVisibility(View.GONE);

					}
				}, 2000);
				return false;
			}
		});

		return view;
	}

	private void stop() {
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
		// Setting the URI again makes the VideoView open the stream afresh, which is how playback
		// recovers after stop() released it.
		myVideoView.setVideoURI(Uri.parse(myURL));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		// A stopped player reports that it is not playing, so after onPause the URI is set again;
		// the tag then decides whether playback starts.
		if (!myVideoView.isPlaying())
			startPrep();
		// A stream that was playing when the fragment paused plays again.
		if ((Boolean) playpause_imv.getTag())
			myVideoView.start();
		Log.d("appflow3", "tv on resume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("appflow3", "tv on pause");
		// stopPlayback releases the MediaPlayer, which is why resuming has to call startPrep.
		stop();
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisible() is false until the view is attached and shown, so hints that arrive before
		// onCreateView, while myVideoView is still null, do nothing.
		if (isVisible()) {
			Log.d("tv", "us visible");
			// A shown page sets its stream again, since leaving it released the stream.
			if (isVisibleToUser) {
				startPrep();
				resume();
			}
			if (!isVisibleToUser) {
				Log.d("tv", "us not visible");
				Log.d("MyFragment", "  Not visible anymore");
				// fragment is no longer visible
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
		// Removing pending callbacks first keeps a single poll chain, since each run posts the
		// next one.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 0);
	}

	// Polls every second and shows the progress bar while playback seems stalled.
	final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			int duration = myVideoView.getCurrentPosition();

			// Example: with the tag true and no earlier progress, the spinner shows. Positions of
			// 5000 then 5000 while playing show it as a stall, and 5000 then 6000 hide it.
			if (old_duration == 0 && (Boolean) playpause_imv.getTag()) {
				videoProgressBar.setVisibility(View.VISIBLE);
			} else if (old_duration == duration && myVideoView.isPlaying()) {
				videoProgressBar.setVisibility(View.VISIBLE);

			} else
				videoProgressBar.setVisibility(View.INVISIBLE);

			old_duration = duration;
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		BusProvider.getInstance().unregister(this);
		// The stall poll reads this view; onCreateView starts it again for a new one.
		handler.removeCallbacks(runnable);
	}

	@Subscribe
	public void onMainActiviytEvent(MainActivityEvent event) {

		// Sensor orientation is set first on every event, and a false message then overrides it
		// with a portrait lock.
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
