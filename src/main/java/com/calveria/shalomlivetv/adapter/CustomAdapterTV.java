/*
 * Builds the rows of one tab of the TV schedule list from a ScheduleResourceStorage. Each row
 * shows the part of the program title before the first underscore, its start time as "hh:mm a" in
 * the phone's zone, and a reminder toggle. The constructor reads stored notifications through
 * NotificationDbHelper and marks a row when a notification's name equals the row's title and its
 * time equals the row's parsed start time. A click on the toggle either schedules an AlarmManager
 * broadcast to BroadcastManager and inserts a database row, or cancels that broadcast and deletes
 * the row, then calls MainActivity.setNotificationList, so the context must be a MainActivity.
 * Toggle state is kept in itemSelect, not in the recycled views.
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
import android.widget.TextView;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.activities.MainActivity;
import com.calveria.shalomlivetv.models.Notification;
import com.calveria.shalomlivetv.service.BroadcastManager;
import com.calveria.shalomlivetv.storage.FontManager;
import com.calveria.shalomlivetv.storage.NotificationDbHelper;
import com.calveria.shalomlivetv.storage.ScheduleResourceStorage;
import com.calveria.shalomlivetv.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CustomAdapterTV extends BaseAdapter {
	ArrayList<String> sTimes = new ArrayList<String>();
	private LayoutInflater mInflater;
	int nowPosition = 0;
	ArrayList<String> pnames = new ArrayList<String>();
	ArrayList<Notification> notifylist = new ArrayList<Notification>();
	NotificationDbHelper notificationDbHelper;
	Calendar cTemp;
	SimpleDateFormat serverDateFormat;
	SimpleDateFormat phoneDateFormat;
	SimpleDateFormat phoneDisplayFormat;
	Context context;
	ScheduleResourceStorage schedStorage;
	String program_country;
	int tabPosition;
	/**
	 * One reminder flag per schedule row, sized once in the constructor; getView indexes it by
	 * position, so the storage must not grow after the adapter is built.
	 */
	boolean itemSelect[];

	public CustomAdapterTV(Context ctx, ScheduleResourceStorage storage, int position, String country) {
		program_country = country;
		tabPosition = position;
		context = ctx;
		schedStorage = storage;
		mInflater = LayoutInflater.from(context);
		notificationDbHelper = new NotificationDbHelper(context);
		pnames = notificationDbHelper.getAllNotifyShowNames();
		notifylist = notificationDbHelper.getAllNotifications();
		int i=0;
		itemSelect = new boolean[schedStorage.size()];
		for( i=0;i<schedStorage.size();i++){
			itemSelect[i]=false;
		}
		for( i=0;i<notifylist.size();i++){
			Notification notification = notifylist.get(i);
			
			// Titles are matched exactly, and indexOf returns the first match, so with duplicate
			// titles only the first such row can be marked.
			if (schedStorage.program_titles.contains(notification.getName())){
				
				int k = schedStorage.program_titles.indexOf(notification.getName());
				
				String stime =	schedStorage.getStartTime(k);
				
				if (stime != null) {
					try {
						// Uses the shared Constants format because the instance formats are only
						// created further down. The row is marked only when the parsed time equals
						// the stored time to the millisecond.
						Date date = Constants.phoneDateFormat.parse(stime);
						if (date.equals(notification.getTime())){
							itemSelect[k] = true;
							
						}
						
					} catch (ParseException e) {
						e.printStackTrace();
				    }
				}
			}	
		}
		// for Server
		serverDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// Server strings are read as wall-clock time in the EST zone.
		serverDateFormat.setTimeZone(TimeZone.getTimeZone("EST"));
		// for Phone
		phoneDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		phoneDateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
		// for Display
		phoneDisplayFormat = new SimpleDateFormat("hh:mm a");
		// The display pattern uses a 12-hour clock with an AM/PM marker, so a phone-zone time of
		// 14:05 shows as 02:05 PM.
		phoneDisplayFormat.setTimeZone(Calendar.getInstance().getTimeZone());
		// Today time
		cTemp = Calendar.getInstance();
		cTemp.set(Calendar.SECOND, 0);
		// Rounds the current time down to the half hour: 10:17 becomes 10:00 and 10:45 becomes
		// 10:30. Minutes 0 and 30 match neither branch and stay as they are.
		if (cTemp.get(Calendar.MINUTE) > 0 && cTemp.get(Calendar.MINUTE) <= 29) {
			cTemp.set(Calendar.MINUTE, 0);
		} else if (cTemp.get(Calendar.MINUTE) > 30
				&& cTemp.get(Calendar.MINUTE) <= 59) {
			cTemp.set(Calendar.MINUTE, 30);

		}
		// sTimes lines up with row positions: a start time that fails to parse adds an empty
		// entry.
		for (  i = 0; i < schedStorage.size(); i++) {
			try {
				String ss = schedStorage.getStartTime(i);
				Date d = phoneDateFormat.parse(ss);
				ss = phoneDisplayFormat.format(d);
				sTimes.add(ss);
			} catch (ParseException e) {
				e.printStackTrace();
				sTimes.add("");
			}

		}

	}

	@Override
	public int getCount() {

		return schedStorage.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not a schedule entry; callers that want data must go back
		// to schedStorage.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Caches the row's child views in its tag, so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolderItem {
		TextView progtitle;
		TextView progtime;
		TextView progcolon;
		ImageView button1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolderItem viewHolder;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.shedrow, null);

			viewHolder = new ViewHolderItem();
			viewHolder.progtime = (TextView) convertView
					.findViewById(R.id.progtime);
			viewHolder.progcolon = (TextView) convertView
					.findViewById(R.id.progcolon);
			viewHolder.progtitle = (TextView) convertView
					.findViewById(R.id.progtitle);
			viewHolder.button1 = (ImageView) convertView
					.findViewById(R.id.remindtv);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		// Only the text before the first underscore is shown, so a stored title "News_1900"
		// displays as "News". The full title is still the key for the reminder's request code and
		// database row.
		String [] parts = schedStorage.getProgramTitle(position).split("_");
		String getTitle = parts[0];
         
        	viewHolder.progtitle.setText(getTitle);
        	viewHolder.progtitle.setTypeface(new FontManager(context).getMyriadTitle());
        	// The position is stored as text on the toggle and parsed back in onClick to pick the
        	// schedule entry.
        	viewHolder.button1.setTag("" + position);
        	// The selected state is reset from itemSelect on every bind, so a recycled view never
        	// keeps another row's state.
        	if (itemSelect[position]) {
				viewHolder.button1.setSelected(true);

			} else {
				viewHolder.button1.setSelected(false);
			}
        	// A new listener replaces the previous one on each bind, so it always closes over the
        	// current position.
        	viewHolder.button1.setOnClickListener(new View.OnClickListener() {
        		int ti;

        		@Override
        		public void onClick(View v) {

        			// This stays null. Each helper looks up its own AlarmManager, and assigning to
        			// the parameter inside them does not change this variable.
        			AlarmManager am = null;
        			int t = Integer.parseInt(v.getTag().toString());

        			if (v.isSelected()) {
        				
        				try {
        					// Any exception from removal is only logged, and the toggle and flag
        					// are cleared either way.
        					removeReminder(t, am);
        				} catch (Exception e) {
        					e.printStackTrace();
        				}
        				
        				//Remove
        				v.setSelected(false);
        				itemSelect[position] = false;
        			} else {
        				
        				//Set Reminder, unless the start time does not parse
        				if (setReminder(t, am) != null) {
        					v.setSelected(true);
        					itemSelect[position] = true;
        				}
        			}
        		}
        	});
			// In tab 0 the toggle is hidden for the row at nowPosition, which starts at 0, so the
			// first row.
			if (nowPosition == position && tabPosition == 0){
				viewHolder.button1.setVisibility(View.GONE);
			}
			else {
				viewHolder.button1.setVisibility(View.VISIBLE);
			}
			
		// Relies on sTimes having one entry per row, which the constructor's empty-string fallback
		// keeps true.
		viewHolder.progtime.setText(sTimes.get(position));
		viewHolder.progtime.setTypeface(new FontManager(context).getMyriadTitle());
		return convertView;
	}

	/**
	 * Each reminder's request code comes from its full title (which carries the start time), so
	 * each programme keeps its own PendingIntent and removeReminder cancels just that one. Returns
	 * null, setting and storing nothing, when the start time does not parse.
	 */
	private PendingIntent setReminder(int t, AlarmManager am) {
		// Starts at now and is moved to the parsed start time. On a parse failure the method
		// returns before any alarm is made.
		final Calendar cal = Calendar.getInstance();
		 
    	String phone_time="";
		try {
			phone_time = schedStorage.getStartTime(t);
			 Date phone_date = Constants.phoneDateFormat.parse(phone_time);
			 cal.setTime(phone_date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		
    	 
        Intent alarmintent = new Intent(context.getApplicationContext(),BroadcastManager.class);

		String [] parts = schedStorage.getProgramTitle(t).split("_");
		String getTitle = parts[0];
		alarmintent.putExtra("title", getTitle);
		alarmintent.putExtra("note", "Starting Now");
		
		// FLAG_UPDATE_CURRENT makes a second call for the same title reuse the existing
		// PendingIntent and replace its extras instead of creating another.
		PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), schedStorage.getProgramTitle(t).hashCode(),
				alarmintent,  PendingIntent.FLAG_UPDATE_CURRENT| Intent.FILL_IN_DATA);
		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device; AlarmManager delivers a
		// start time that is already past right away.
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
		// Stores the full title and the raw start string, which the constructor later matches
		// against program titles and parsed start times.
		notificationDbHelper.insertDB(schedStorage.getProgramTitle(t), phone_time);
		((MainActivity) context).setNotificationList();
		return sender;
		

	}

	/**
	 * The parse only moves cale, which the cancel below does not use, so a bad start time is
	 * logged and the reminder is still cancelled and deleted.
	 */
	private void removeReminder(int t, AlarmManager am) {
		Calendar cale = Calendar.getInstance();
		try {
			String phone_time = schedStorage.getStartTime(t);
			 Date phone_date = Constants.phoneDateFormat.parse(phone_time);
			 cale.setTime(phone_date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Intent alarmintent = new Intent(context.getApplicationContext(),
				BroadcastManager.class);

		
		alarmintent.putExtra("title", schedStorage.getProgramTitle(t));
		alarmintent.putExtra("note", "Starting Now");

		// This matches the PendingIntent made in setReminder because the request code, component
		// and flags line up. Extras take no part in the match, so the differing title extra does
		// not matter.
		PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(),
				schedStorage.getProgramTitle(t).hashCode(), alarmintent,  PendingIntent.FLAG_UPDATE_CURRENT| Intent.FILL_IN_DATA);
		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		// Deletes by the full title, the same key that setReminder inserted.
		notificationDbHelper.deleteWhere(schedStorage.getProgramTitle(t));
		((MainActivity) context).setNotificationList();

	}
}
