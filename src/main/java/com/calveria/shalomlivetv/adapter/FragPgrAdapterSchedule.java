/*
 * Builds a three-page schedule pager for today and the next two days, each page a
 * LiveTvSheduleListFragment. The constructor records today's weekday once. getPageTitle labels
 * each tab with the date shifted by the page offset (month abbreviation and two-digit day), then a
 * second line. getItem passes that label and the offset to the new fragment.
 */
package com.calveria.shalomlivetv.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calveria.shalomlivetv.fragments.LiveTvSheduleListFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FragPgrAdapterSchedule extends FragmentPagerAdapter {

    int dayofTheWeekInt;
    String dateOfTheWeekString;

    public FragPgrAdapterSchedule(FragmentManager fm)   {
        super(fm);
        Calendar calendar = Calendar.getInstance();
        dayofTheWeekInt = calendar.get(Calendar.DAY_OF_WEEK);
    }
    String[] days = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    /**
     * Maps a Calendar weekday, 1 for Sunday through 7 for Saturday, onto days at index day minus
     * one; any other value gives an empty string.
     */
    private String findDayofWeekString(int day)   {

        String temp="";
        switch (day)   {
            case 1:
                temp = days[0];
                break;
            case 2:
                temp = days[1];
                break;
            case 3:
                temp = days[2];
                break;
            case 4:
                temp = days[3];
                break;
            case 5:
                temp = days[4];
                break;
            case 6:
                temp = days[5];
                break;
            case 7:
                temp = days[6];
                break;
        }

        return temp;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frgmnt=new LiveTvSheduleListFragment();
        Bundle args = new Bundle();
        // The day argument is the offset from today (0, 1 or 2), not a Calendar weekday, and
        // daystring is the full two-line tab title.
        args.putInt("day", position);
        args.putString("daystring", getPageTitle(position).toString());
        frgmnt.setArguments(args);
        return frgmnt;
    }

    @Override
    public int getCount() {
        return 3;    }

    @Override
    public CharSequence getPageTitle(int position) {

        String temp;
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, position);
        String dt = sdf.format(c.getTime());
        switch (position)   {
            case 0:
                temp = dt + "\nToday";
                break;
            case 1:
                temp = dt + "\nTomorrow";
                break;
            default:
                // wrap around past Saturday to the start of the week
                int pageday = dayofTheWeekInt + position;
                // For example, if the adapter was built on a Friday (6), page 2 gives 8, which
                // becomes 1 and labels the tab Sunday; with getCount at 3, only page 2 reaches
                // this branch.
                if (pageday > 7) pageday -=7;
                temp = dt + "\n" + findDayofWeekString(pageday);
        }

        return temp;
    }



}
