/*
 * Feeds a horizontal pager of live schedule entries from a ScheduleLiveStorage, with each page
 * half the pager's width so two fit on screen. The constructor turns every program time into an
 * "hh:mm a" string in the phone's zone up front. instantiateItem inflates a fresh page showing the
 * title before the first underscore, that time, and a NOW or NEXT badge on the first two
 * positions. It adds the page to the container and returns the view itself as the page key, which
 * isViewFromObject compares and destroyItem removes.
 */
package com.calveria.shalomlivetv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.storage.FontManager;
import com.calveria.shalomlivetv.storage.ScheduleLiveStorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CustomeAdapter extends PagerAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	ArrayList<String> sTimes = new ArrayList<String>();
	int nowPosition = 0;
	SimpleDateFormat checkDateFormat;
	Calendar cTemp;
	SimpleDateFormat serverDateFormat;
	SimpleDateFormat phoneDateFormat;
	SimpleDateFormat phoneDisplayFormat;
	ScheduleLiveStorage schedStorage;
	
	int color = Color.parseColor("#3AB35B");
	int colornormal = Color.parseColor("#000000");

	public CustomeAdapter(Context context, ScheduleLiveStorage storage) {
		mContext = context;
		schedStorage = storage;
		// for Server
		serverDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		serverDateFormat.setTimeZone(TimeZone.getTimeZone("EST"));
		// for Phone
		phoneDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		phoneDateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
		// for Display
		phoneDisplayFormat = new SimpleDateFormat("hh:mm a");
		phoneDisplayFormat.setTimeZone(Calendar.getInstance().getTimeZone());
		// Today time
		cTemp = Calendar.getInstance();
		cTemp.set(Calendar.SECOND, 0);
		// Rounds the current time down to the half hour, so 9:40 becomes 9:30. Minutes 0 and 30
		// are left unchanged.
		if (cTemp.get(Calendar.MINUTE) > 0 && cTemp.get(Calendar.MINUTE) <= 29) {
			cTemp.set(Calendar.MINUTE, 0);
		} else if (cTemp.get(Calendar.MINUTE) > 30
				&& cTemp.get(Calendar.MINUTE) <= 59) {
			cTemp.set(Calendar.MINUTE, 30);

		}
		// sTimes lines up with positions: a program time that fails to parse adds an empty entry.
		for (int i = 0; i < schedStorage.size(); i++) {

			try {
				String ss = schedStorage.getProgram_time(i);
				
				Date d = phoneDateFormat.parse(ss);
				ss = phoneDisplayFormat.format(d);
				sTimes.add(ss);
			} catch (ParseException e) {
				e.printStackTrace();
				sTimes.add("");
			}

		}

		notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Pages are keyed by their own view, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public int getCount() {
		return schedStorage.size();

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// No view is reused between pages; the holder is only kept in the page's tag.
		View view = LayoutInflater.from(mContext).inflate(R.layout.hscheditem, null);
				
		ViewHolderItem viewHolder = new ViewHolderItem();

		viewHolder.txt = (TextView) view.findViewById(R.id.getPTitle);
		viewHolder.txt2 = (TextView) view.findViewById(R.id.getTime);
		viewHolder.txt3 = (TextView) view.findViewById(R.id.timesnow);
		view.setTag(viewHolder);
		
		// Only the text before the first underscore is shown, so a title "Mass_7" displays as
		// "Mass".
		String [] parts = schedStorage.getProgram_titles(position).split("_");
		String getTitle = parts[0];
		 
		viewHolder.txt.setText(getTitle);
		viewHolder.txt2.setText(sTimes.get(position));
		

		// The badges assume the storage lists the current program at position 0 and the following
		// one at position 1.
		if (position == 0) {
			viewHolder.txt3.setText("NOW");
			viewHolder.txt3.setVisibility(View.VISIBLE);
		} else if (position == 1)

		{
			viewHolder.txt3.setText("NEXT");
			viewHolder.txt3.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txt3.setVisibility(View.GONE);
		}
		viewHolder.txt.setTypeface(new FontManager(mContext).getMyriadTitle());
		viewHolder.txt2.setTypeface(new FontManager(mContext).getMyriadTitle());
		// The pager needs the page added to the container before it is returned; destroyItem later
		// removes this same view.
		container.addView(view);
		return view;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	@Override
	public float getPageWidth(int position) {

		// At half width, two schedule cards sit side by side on one screen.
		return 0.5f;

	}

	static class ViewHolderItem {

		TextView txt;
		TextView txt2;
		TextView txt3;
		Button button1;
	}

}
