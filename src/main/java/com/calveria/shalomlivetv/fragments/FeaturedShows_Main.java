/*
 * Shows featured shows in a horizontal list. When the view is created, it registers on the event
 * bus and fills the list from the service's static show list. It keeps only entries whose featured
 * value is 1 and sorts them with the index comparator. A successful DataLoadedNotifyEvent repeats
 * that fill, so shows loaded later still appear. A failed one shows a network error toast instead.
 */
package com.calveria.shalomlivetv.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.adapter.FeaturedShowAdapter;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.DataLoadedNotifyEvent;
import com.calveria.shalomlivetv.models.ShowsNew;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.utils.Constants;
import com.calveria.shalomlivetv.utils.LogUtils;
import com.calveria.shalomlivetv.utils.ToastHandler;
import com.squareup.otto.Subscribe;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Collections;

public class FeaturedShows_Main extends Fragment {

	public ViewPager lv;
	public View view;
	HListView horizontal_list_view;
	
	FeaturedShowAdapter featuredShowsAdapter;
 
	/**
	 * Replaced by each successful fill; it starts empty, and the filter never returns null, so it
	 * is never null.
	 */
	public ArrayList<ShowsNew> showsNewArrayList = new ArrayList<ShowsNew>();
	

	@Override
	@SuppressLint("WrongViewCast")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.featuredshow_main, container, false);
		BusProvider.getInstance().register(this);
		horizontal_list_view =  (HListView)view. findViewById(R.id.horizontal_list_view);
		setShowAdapter();
 
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View getView() {
		return super.getView();
	}

	public View getViewId() {
		return view;
	}

	/**
	 * Leaves any earlier adapter in place when the service list is null or empty, or when no show
	 * in it is featured.
	 */
	void setShowAdapter() {
		
		if(ShalomLiveTvService.showsNewslist != null && ShalomLiveTvService.showsNewslist.size() > 0){
 
			showsNewArrayList = setFeaturedList(ShalomLiveTvService.showsNewslist);
			if(showsNewArrayList != null && showsNewArrayList.size() > 0){
			// Sorting acts on the filtered copy, so the service's shared list keeps its own order.
			Collections.sort(showsNewArrayList, Constants.getIndexComparator());
			featuredShowsAdapter = new FeaturedShowAdapter(
					getActivity(), showsNewArrayList );
			horizontal_list_view.setAdapter(featuredShowsAdapter);
			
			   }
			} 
		}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Registered in onCreateView, so a new view registers again.
		BusProvider.getInstance().unregister(this);
	}
	
	
		/**
		 * Builds a new list, in source order, of the shows whose getShowFeatured is 1; for
		 * example, values 1, 0, 1 keep the first and third shows.
		 */
		ArrayList<ShowsNew> setFeaturedList(ArrayList<ShowsNew> totallist){

			ArrayList<ShowsNew> showsNewArrayList = new ArrayList<ShowsNew>();
			for (int i = 0; i < totallist.size(); i++) {
				if(totallist.get(i).getShowFeatured().intValue() == 1){
					showsNewArrayList.add(totallist.get(i));
				}
			}
			
			return showsNewArrayList;
		}


	/**
	 * Otto calls this for each posted DataLoadedNotifyEvent only while the fragment is registered,
	 * between onCreateView and onDestroyView.
	 */
	@Subscribe
	public void onDataLoadedNotifyEvent(DataLoadedNotifyEvent event) {
		if (event.isSuccess) {
			setShowAdapter();
			LogUtils.logD("jithish", "OnToday Live complete ");

		} else {

			ToastHandler.newInstance(getActivity()).mustShowToast(
					" Network error " + event.e.getMessage());
		}

	}

}
