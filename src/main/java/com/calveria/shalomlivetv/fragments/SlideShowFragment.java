/*
 * Shows featured banners as an auto-advancing slideshow. setShowAdapter takes the service's static
 * banner list, keeps active banners of device type 1, sorts them with
 * Constants.getIndexComparator, and binds them to a ViewPager with a CirclePageIndicator. It then
 * starts a Timer that moves to the next page every 4 seconds, wrapping to the first. A successful
 * DataLoadedNotifyEvent rebuilds everything, and onDestroyView unregisters from the bus and stops
 * the timer.
 */
package com.calveria.shalomlivetv.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.adapter.ImageAdapter;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.DataLoadedNotifyEvent;
import com.calveria.shalomlivetv.models.ShalomBanner;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.utils.Constants;
import com.calveria.shalomlivetv.utils.LogUtils;
import com.calveria.shalomlivetv.utils.ToastHandler;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class SlideShowFragment extends Fragment {


	public ViewPager viewPager;
	public CirclePageIndicator circlePageIndicator;
	/**
	 * Static, so every instance shares it and each setShowAdapter call replaces it; the timer task
	 * reads its size to wrap around.
	 */
	public static ArrayList<ShalomBanner> shalomBannersList = new ArrayList<ShalomBanner>();
	public ImageAdapter adapter;

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);		
		viewPager = (ViewPager) view.findViewById(R.id.view_pager);
		circlePageIndicator = (CirclePageIndicator) view.findViewById(R.id.circle_pager_indicator);
		setShowAdapter();
		// Registered only after the views are found, so a load event can always reach viewPager in
		// setShowAdapter.
		BusProvider.getInstance().register(SlideShowFragment.this);
	}
    /**
     * Index of the page the next timer tick shows; it is not reset when the adapter is rebuilt,
     * the wrap check covers that.
     */
    int currentPosition=0;
    Handler handler=new Handler();
    Timer swipeTimer;
    
    /**
     * Cancelling the old timer first means repeated successful loads leave one timer running, not
     * one per load.
     */
    protected void startAutoScroll() {
        if (swipeTimer != null) {
        	swipeTimer.cancel();
        	swipeTimer = null;
        }

        swipeTimer = new Timer();
        swipeTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, and the ViewPager may only be changed
                // on the main thread, hence the post to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps to 0 on reaching the list size, or past it after a refresh brought
                        // fewer banners. With 3 banners the pages go 0, 1, 2, 0, and so on.
                        if (currentPosition >= shalomBannersList.size()) {
                        	currentPosition  = 0;
                        }
                        viewPager.setCurrentItem(currentPosition,true);
                        currentPosition=currentPosition+1;
                    }
                });
            }
        }, 100, 4000);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		    // The views are looked up in onViewCreated, once this inflation has finished.
		    return inflater.inflate(R.layout.slideshow_activity, container, false);
	}

	/**
	 * When the service list is null or empty, or no banner passes the filter, nothing changes and
	 * any earlier adapter and timer stay.
	 */
	void setShowAdapter() {
		if (ShalomLiveTvService.shalomBannersList != null
				&& ShalomLiveTvService.shalomBannersList.size() > 0) {
			shalomBannersList = setFeaturedList(ShalomLiveTvService.shalomBannersList);
			if (shalomBannersList != null && shalomBannersList.size() > 0) {
				
				// Sorts in place, so the pages show in the comparator's order rather than the
				// service's.
				Collections.sort(shalomBannersList,Constants.getIndexComparator());
				adapter = new ImageAdapter(getActivity(),shalomBannersList);
				viewPager.setAdapter(adapter);
				circlePageIndicator.setViewPager(viewPager);
				startAutoScroll();
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProvider.getInstance().unregister(this);
		// The timer pages this view; onViewCreated starts a new one with the next view.
		if (swipeTimer != null) {
			swipeTimer.cancel();
			swipeTimer = null;
		}
	}
	
	/**
	 * Builds a new list and leaves totallist untouched, keeping the input order; with device types
	 * 1, 2, 1 (all active) it keeps the first and third.
	 */
	ArrayList<ShalomBanner> setFeaturedList(ArrayList<ShalomBanner> totallist) {
		ArrayList<ShalomBanner> bannerlist = new ArrayList<ShalomBanner>();
		for (int i = 0; i < totallist.size(); i++) {
			// Keep only active banners of device type 1
			if (totallist.get(i).getDeviceType() == 1
					&& totallist.get(i).getStatus().contains("Active")) {
				bannerlist.add(totallist.get(i));
			}
		}
		return bannerlist;
	}
	
	@Subscribe
	public void onDataLoadedNotifyEvent(DataLoadedNotifyEvent event) {
		if(event.isSuccess) {
			setShowAdapter();			
			LogUtils.logD("devlog", "SlideShowFragment complete ");		
		}
		else{
			// Only the toast is shown on failure; the current slides and timer carry on.
			ToastHandler.newInstance(getActivity()).mustShowToast("SlideShow  Network error "+event.e.getMessage());
		}
	}
	
	/**
	 * Same wrap-and-advance step as the timer's task, using the index and then incrementing it.
	 */
	Runnable Update = new Runnable() {
		@Override
		public void run() {
			if (currentPosition >= shalomBannersList.size()) {
				currentPosition  = 0;
			}
			viewPager.setCurrentItem(currentPosition++,true);
		}
	};
}
