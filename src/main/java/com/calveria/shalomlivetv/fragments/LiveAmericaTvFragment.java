/*
 * Plays a fixed live stream in a VideoView with overlay play/pause and full-screen buttons. The
 * two ImageViews keep their state as Boolean view tags, which the setup methods turn into
 * drawables. A touch on the layout shows both buttons for two seconds. Full-screen changes go out
 * over the event bus as RotateScreenEvent and MainActivityEvent, and this fragment also subscribes
 * to MainActivityEvent to set the requested orientation. A handler polls the play position each
 * second to show a buffering spinner. The stream is stopped on pause or when the page is hidden,
 * and set again on resume or when the page is shown.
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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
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

public class LiveAmericaTvFragment extends Fragment {

	public VideoView myVideoView;

	View view;
	final Handler handler = new Handler();

	final String myURL = "http://api.new.livestream.com/accounts/25038049/events/7511845/live.m3u8";

	ProgressBar videoProgressBar;
	boolean isFullScreen = false;
	/**
	 * Play position seen at the previous poll; 0 means no progress yet, which the poll treats as
	 * still starting.
	 */
	int old_duration=0;
	MediaController mc;
	ImageView playpause_imv, fullorexitbtn;
	RelativeLayout live_rlay;
	Display display;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Otto delivers the post synchronously, so subscribers, this fragment included, handle
		// full-screen true before the button icon is updated below.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      BusProvider.getInstance().post(new MainActivityEvent(true));
		}

		// Keeps the full-screen tag in step with the real rotation, so the next button click
		// toggles from the actual state.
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

		// Both tags must hold a Boolean before the setup methods and listeners cast them; false
		// means paused and not full screen.
		playpause_imv.setTag(false);
		fullorexitbtn.setTag(false);

		playpauseSetup();
		fullorexitSetup();
		videoProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		// Starts the stall poll at once; it reposts itself every second until onDestroyView
		// removes it.
		handler.postDelayed(runnable, 0);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				BusProvider.getInstance()
						.post(new MainActivityEvent(true));
			}
		}, 1000);
		
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the back key's release is consumed; every other key and action returns
				// false and is handled normally.
				boolean isKeyBackDown = false;
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						// Back pauses playback, resets both tags, and posts full-screen false,
						// which locks portrait in onMainActiviytEvent; the drawables change only
						// on the next touch.
						myVideoView.pause();
						playpause_imv.setTag(false);
						fullorexitbtn.setTag(false);
						BusProvider
								.getInstance()
								.post(new MainActivityEvent(false));
						// Dropping focus means a second back press goes to the activity instead of
						// this listener.
						view.setFocusableInTouchMode(false);
						view.clearFocus();
						isKeyBackDown = true;
					}

				}

				return isKeyBackDown;
			}
		});

		fullorexitbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Flips the tag and posts the new value; for example, a tag of false posts
				// RotateScreenEvent(true) and leaves the tag true.
				if (((Boolean) fullorexitbtn.getTag())) {
					fullorexitbtn.setTag(false);
					BusProvider.getInstance()
							.post(new RotateScreenEvent(false));
				} else {
					fullorexitbtn.setTag(true);
					BusProvider.getInstance()
							.post(new RotateScreenEvent(true));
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

		// Hides the spinner on a playback error; returning false lets VideoView fall back to its
		// own error handling.
		myVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				videoProgressBar.setVisibility(View.INVISIBLE);

				return false;
			}

		});
		startPrep();

		playpause_imv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				playpause_imv.setSelected(true);

				// A tag of true means playing, so a click pauses and clears both tags; otherwise
				// the click starts playback and marks it playing. Both branches post full-screen
				// true.
				if (((Boolean) playpause_imv.getTag())) {
					myVideoView.pause();
					playpause_imv.setTag(false);
					fullorexitbtn.setTag(false);

					BusProvider.getInstance().post(
							new MainActivityEvent(true));

				} else {
					myVideoView.start();
					playpause_imv.setTag(true);
					
					BusProvider.getInstance()
							.post(new MainActivityEvent(true));
				}
				playpause_imv.setVisibility(View.GONE);
				playpause_imv.setSelected(false);

				/* handing the remote key back */

				getView().setFocusableInTouchMode(true);
				getView().requestFocus();
				// Replaces the back listener from onCreateView: from now on, back pauses only if
				// playing and posts LiveHomeTvEvent(false) instead of MainActivityEvent.
				getView().setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {

						boolean isKeyBackDown = false;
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
								isKeyBackDown = true;
							}

						}

						return isKeyBackDown;
					}
				});

			}
		});

		// Each touch redraws both buttons from their tags, shows them, and hides them two seconds
		// later; returning false leaves the touch unconsumed.
		live_rlay.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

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

	/* shows the progress bar while the stream is stalled, polled every second */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			int duration = myVideoView.getCurrentPosition();
			// No progress yet while the tag says playing counts as buffering; for example, just
			// after a start, old_duration 0 shows the spinner.
			if (old_duration==0 && (Boolean) playpause_imv.getTag()){
				videoProgressBar.setVisibility(ProgressBar.VISIBLE); // progress
			}else{
				// An unchanged position while playing counts as a stall; for example, positions
				// 5000 then 5000 show the spinner, and 5000 then 6000 hide it.
				if (old_duration == duration && myVideoView.isPlaying()) {
					videoProgressBar.setVisibility(ProgressBar.VISIBLE); // progress // bar
				}else{
				videoProgressBar.setVisibility(ProgressBar.INVISIBLE); // progress// bar
				}						
			}
			old_duration = duration;
			handler.postDelayed(runnable, 1000);
		}
	};

	void playpauseSetup() {

		if (((Boolean) playpause_imv.getTag())) {
			playpause_imv.setBackgroundResource(R.drawable.pause_selector);
		} else {
			playpause_imv.setBackgroundResource(R.drawable.play_selector);
		}
	}

	void fullorexitSetup() {

		if (((Boolean) fullorexitbtn.getTag())) {
			fullorexitbtn.setBackgroundResource(R.mipmap.landscape);
		} else {

			fullorexitbtn.setBackgroundResource(R.mipmap.potrait);
		}

	}

	/**
	 * Setting the URI makes VideoView open the stream again; callers start playback themselves.
	 */
	private void startPrep() {

		mc = new MediaController(getActivity());
		myVideoView.setVideoURI(Uri.parse(myURL));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {

		super.onResume();
		/*************** FOR full screen mode *************************/
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		// After onPause stopped playback, the view reports not playing, so the URI is set again
		// before any start.
		if (!myVideoView.isPlaying())
			startPrep();
		// onPause stopped the stream; one that was playing plays again.
		if ((Boolean) playpause_imv.getTag())
			myVideoView.start();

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
		// isVisible is false before the view exists or while hidden, so hints given before
		// onCreateView are ignored.
		if (isVisible()) {

			Log.d("tv", "us visible");

			// Plays when the page is shown, setting the stream again that leaving it released; a
			// hidden page is only stopped.
			if (isVisibleToUser) {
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

		// Removing the pending poll before posting a new one keeps a single loop, so the spinner
		// is checked once a second.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 0);
	}

	/** Called when the fragment's view is destroyed. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProvider.getInstance().unregister(this);
		// The stall poll reads this view; onCreateView starts it again for a new one.
		handler.removeCallbacks(runnable);

	}

	@Subscribe
	public void onMainActiviytEvent(MainActivityEvent event) {
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		// Every event first allows sensor rotation; a false message then locks portrait, so only
		// full-screen true leaves rotation free.
		if (event.message) {
			isFullScreen = true;
		}

		else {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isFullScreen = false;

		}

	}
}
