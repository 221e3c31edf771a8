/*
 * Supplies a two-tab pager titled Shows and Videos, with a TestFragment on each tab; positions
 * past 1 get a single-space title.
 */
package com.calveria.shalomlivetv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calveria.shalomlivetv.fragments.TestFragment;

public class FragPgrSheduelMain extends FragmentPagerAdapter {

    Fragment frgmnt;

    public FragPgrSheduelMain(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {

        if (position == 0)    {
            frgmnt = new TestFragment();
        }   else if (position == 1)  {
            frgmnt = new TestFragment();
        }

        // setRetainInstance keeps each fragment instance alive across configuration changes such
        // as rotation.
        frgmnt.setRetainInstance(true);
        return frgmnt;
    }

    @Override
    public int getCount() {
        return 2;    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Shows" : position == 1 ? "Videos" : " ";
    }
}
