/*
 * Shows a list of featured shows, each row with an image that AQuery loads behind a progress bar,
 * the show name, a play button and a reminder tick. The constructor clears every show's reminder
 * flag, then sets it where a stored notification name equals the show name ignoring case. The tick
 * appears only when the show's schedule parses to a time later than now. Tapping the tick
 * schedules or cancels an AlarmManager broadcast to BroadcastManager keyed on the show name,
 * inserts or deletes the matching database row, and refreshes MainActivity's notification list, so
 * the context must be a MainActivity. Tapping the image opens FshowsItemActivity with the show's
 * object id. Play looks up the show's first known video in ShalomLiveTvService.shalomVideoslist
 * and opens one of two player activities.
 */
package com.calveria.shalomlivetv.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.activities.FshowsItemActivity;
import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.activities.VimeoVideosAcitivity;
import com.calveria.shalomlivetv.activities.YoutubeActivity2;
import com.calveria.shalomlivetv.models.ShalomVideos;
import com.calveria.shalomlivetv.models.ShowsNew;
import com.calveria.shalomlivetv.service.BroadcastManager;
import com.calveria.shalomlivetv.service.ImageLoader;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.storage.FontManager;
import com.calveria.shalomlivetv.storage.NotificationDbHelper;
import com.calveria.shalomlivetv.utils.AspectRatioImageView;
import com.calveria.shalomlivetv.utils.Constants;
import com.calveria.shalomlivetv.utils.ToastHandler;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FeaturedShowAdapter extends BaseAdapter {
	ArrayList<ShowsNew> showsNewArrayList = new ArrayList<ShowsNew>();
	ArrayList<String> pnames = new ArrayList<String>();
	NotificationDbHelper notificationDbHelper;
	Context context;
	ImageLoader imageLoader;

	public FeaturedShowAdapter(Context context,
			ArrayList<ShowsNew> showsNewArrayList) {
		this.context = context;
		// The list is kept by reference, so the reminder flags set below are written onto the
		// caller's ShowsNew objects.
		this.showsNewArrayList = showsNewArrayList;
		imageLoader = new ImageLoader(context);

		notificationDbHelper = new NotificationDbHelper(context);
		pnames = notificationDbHelper.getAllNotifyShowNames();
		// Every flag is cleared first, so only names present in the notification table end up
		// true.
		for (int j = 0; j < showsNewArrayList.size(); j++) {
			showsNewArrayList.get(j).setIsReminder(false);
		}
		for (int i = 0; i < pnames.size(); i++) {
			String pt = pnames.get(i);

			for (ShowsNew showsNew : showsNewArrayList) {

				// The comparison ignores case, while setReminder and removeReminder insert and
				// delete by the exact name.
				if (showsNew.getShowname().equalsIgnoreCase(pt)) {
					showsNew.setIsReminder(true);
				}
			}
		}
	}

	@Override
	public int getCount() {

		return showsNewArrayList.size();
	}

	@Override
	public Object getItem(int position) {

		return showsNewArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row and ignores the passed view, so nothing carries over
		// between rows.
		view = li.inflate(R.layout.videohview_item, null);

		final ShowsNew showsNew = showsNewArrayList.get(position);
		final RelativeLayout video_title_lay = (RelativeLayout) view
				.findViewById(R.id.video_title_lay);
		TextView textView = (TextView) view.findViewById(R.id.videotitle);
		final AspectRatioImageView imageView = (AspectRatioImageView) view
				.findViewById(R.id.vimage);

		ImageView playimg = (ImageView) view.findViewById(R.id.playimg);
		final ImageView remainderimg = (ImageView) view.findViewById(R.id.remindertick);

		textView.setText(showsNew.getShowname());

		video_title_lay.setMinimumWidth(imageView.getWidth());
		textView.setTypeface(new FontManager(context).getMyriadTitle());
		AQuery aq = new AQuery(view);
		// Without an image object, no load is started and the image view keeps its layout default.
		if (showsNew.getShowImage() != null) {
			aq.id(R.id.vimage).progress(R.id.prgsbar)
					.image(showsNew.getShowImage().getUrl());
		}

		// When the schedule fails to parse, this returns the time of the call, which
		// compareNowTime then rejects, so the tick is hidden.
		Date schedule_date = convertToLocalDate(showsNew.getShowSchedule());
		if (schedule_date != null) {
			if (compareNowTime(schedule_date)) {
				if (showsNew.getIsReminder()) {
					remainderimg.setSelected(true);
				} else {
					remainderimg.setSelected(false);
				}

				remainderimg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Selected means a reminder exists: remove it, clear the flag and confirm
						// with a toast; otherwise set one. Only removal shows a toast.
						if (v.isSelected()) {
							removeReminder(position);
							showsNew.setIsReminder(false);
							Toast.makeText(context, " Removed "+showsNew.getShowname(),
									Toast.LENGTH_SHORT).show();
							v.setSelected(false);
						} else {
							addToFavorites();
							showsNew.setIsReminder(true);
							v.setSelected(true);
						}

					}

					private void addToFavorites() {
						setReminder(position);
					}
				});

			} else {
				remainderimg.setVisibility(View.GONE);
			}
		} else {
			remainderimg.setVisibility(View.GONE);
		}

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an
				// activity.
				Intent intent = new Intent(context, FshowsItemActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("showsnew_id", showsNew.getObjectId());
				context.startActivity(intent);

			}
		});
		playimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				ShalomVideos firstshalomVideos = getVideoFirst(showsNew
						.getVideoObjectArray());
				if (firstshalomVideos != null) {
					// Links containing this host text go to VimeoVideosAcitivity with the link as
					// "video_tag". All others go to YoutubeActivity2 with the url, title and image
					// link.
					if (firstshalomVideos.getVideoLink().contains("vimeo.com")) {

						Intent intent = new Intent(context,
								VimeoVideosAcitivity.class);

						intent.putExtra("video_tag", ""
								+ firstshalomVideos.getVideoLink());
						context.startActivity(intent);

					} else {
						Intent intent = new Intent(context,
								YoutubeActivity2.class)
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						intent.putExtra("url", firstshalomVideos.getVideoLink());
						intent.putExtra("title",
								firstshalomVideos.getVideoName());
						intent.putExtra("imagelink",
								firstshalomVideos.getVideoImageURL());
						context.startActivity(intent);
					}
				} else{
					// Also reached when the show has no video ids, or when none of them are in the
					// shared list.
					ToastHandler.newInstance(context).mustShowToast(
							"  Video Not Found ");
				}

			}
		});

		return view;
	}

	/**
	 * Date.compareTo returns -1, 0 or 1, so this is true only when the schedule is strictly after
	 * now; an equal time does not count as upcoming.
	 */
	boolean compareNowTime(Date schedule_date) {
		Date now_date = new Date();
		int compare = schedule_date.compareTo(now_date);
		return compare >= 1 ? true : false;
	}

	/**
	 * Parses with serverDateFormat2, writes the instant out with Constants.phoneDateFormat, and
	 * reads it back with that same format. The result is the instant as the phone format can hold
	 * it.
	 */
	Date convertToLocalDate(String schedule) {
		Date phone_date = null;
		Date servertime = null;
		Date now_date = new Date();
		try {
			servertime = Constants.serverDateFormat2.parse(schedule);
			String phone_time = Constants.phoneDateFormat.format(servertime);
			phone_date = Constants.phoneDateFormat.parse(phone_time);
		} catch (ParseException e1) {
			e1.printStackTrace();
			// Falling back to now makes compareNowTime return false, because its own now is taken
			// later.
			phone_date = now_date;
		}
		return phone_date;

	}

	ShalomVideos getVideoFirst(ArrayList<String> videoids) {
		ShalomVideos firstshalomVideos = null;
		// Ids are tried in order, and the first id with a match in the shared list wins. The break
		// leaves the inner loop and the null check ends the outer one. For ids a and b where only
		// b is known, b's video is returned.
		for (int i = 0; i < videoids.size() && firstshalomVideos == null; i++) {

			for (ShalomVideos shalomVideos : ShalomLiveTvService.shalomVideoslist) {

				if (shalomVideos.getObjectId().equals(videoids.get(i))) {
					firstshalomVideos = shalomVideos;
					break;

				}
			}
		}

		return firstshalomVideos;
	}

	public class ViewHolder {
		TextView videotitle;
		AspectRatioImageView videoimg;
		ImageView playimg;
		ImageView tickimg;
	}

	/**
	 * The request code comes from the show's name, so each show keeps its own alarm and
	 * removeReminder cancels just that one. Any exception leaves cal at now and stores an empty
	 * time string.
	 */
	private PendingIntent setReminder(int position) {

		final Calendar cal = Calendar.getInstance();
		ShowsNew showsNew = showsNewArrayList.get(position);

		String phone_time="";
		try {
			Date servertime = Constants.serverDateFormat2.parse(showsNew
					.getShowSchedule());
			phone_time = Constants.phoneDateFormat
					.format(servertime);
			Date phone_date = Constants.phoneDateFormat.parse(phone_time);
			cal.setTime(phone_date);
		} catch (Exception e) {
			e.printStackTrace();
		}

        Intent alarmintent = new Intent(context.getApplicationContext(),BroadcastManager.class);

		
		alarmintent.putExtra("title", showsNew.getShowname());
		alarmintent.putExtra("note", "Starting Now");
		
		// Two shows with the same name share one request code and so one alarm;
		// FLAG_UPDATE_CURRENT replaces the extras of an existing match.
		PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), showsNew.getShowname().hashCode(),
				alarmintent,  PendingIntent.FLAG_UPDATE_CURRENT| Intent.FILL_IN_DATA);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// A time already past, including the now fallback, is delivered by AlarmManager right
		// away.
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
		// The exact name stored here is the key that removeReminder deletes by and that the
		// constructor compares against.
		notificationDbHelper.insertDB(showsNew.getShowname(),phone_time);
		((MainActivity) context).setNotificationList();
		return sender;

	}

	 
	private void removeReminder(int position){
		// The parsed time only moves cal, which the cancel does not use, so a bad schedule is
		// logged and removal still goes ahead.
		Calendar cal = Calendar.getInstance();
		ShowsNew showsNew = showsNewArrayList.get(position);
		Date servertime;
		try {
			servertime = Constants.serverDateFormat2.parse(showsNew.getShowSchedule());
			 String phone_time = Constants.phoneDateFormat
						.format(servertime);
			Date phone_date = Constants.phoneDateFormat.parse(phone_time);
			cal.setTime(phone_date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Intent alarmintent = new Intent(context.getApplicationContext(),BroadcastManager.class);

		
		alarmintent.putExtra("title", showsNew.getShowname());
		alarmintent.putExtra("note", "Starting Now");

		// Built the same way as in setReminder, with the same request code and component, so it
		// matches that PendingIntent; extras take no part in the match.
		PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), showsNew.getShowname().hashCode(),  alarmintent,  PendingIntent.FLAG_UPDATE_CURRENT| Intent.FILL_IN_DATA);
		AlarmManager  am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Cancels this show's PendingIntent, then deletes this show's row.
		am.cancel(sender);
		notificationDbHelper.deleteWhere(showsNew.getShowname());
		((MainActivity)context).setNotificationList();
		
	}

}
