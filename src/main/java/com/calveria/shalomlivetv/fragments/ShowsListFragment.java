/*
 * Shows the list of shows held in the static ShalomLiveTvService.showsNewslist and keeps it
 * current through the Otto bus. The fragment registers on the bus when its view is built and
 * unregisters in onDestroy; in between, DataLoadedNotifyEvent and RefreshShowsEvent both lead to
 * setShowAdapter, which builds a new adapter over the service's list. A pull-down on the swipe
 * layout asks the service to refresh, and the spinner it shows is stopped in onRefreshShowsEvent.
 */
package com.calveria.shalomlivetv.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.adapter.ShowsAdapter;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.DataLoadedNotifyEvent;
import com.calveria.shalomlivetv.events.RefreshShowsEvent;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.utils.LogUtils;
import com.calveria.shalomlivetv.utils.ToastHandler;
import com.squareup.otto.Subscribe;

/**
 * @description It will show the list of available shows,also can update with ServiceCall with Pull down to refresh
 * @Layout  showslist_main
 * 
 */
public class ShowsListFragment extends Fragment {
	
	public View view;
	public ListView listView;
	public ProgressBar progressBar;
	ShowsAdapter  showsAdapter;
	SwipeRefreshLayout shows_swipe_rlay;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		
		// Registering here lets the @Subscribe methods below receive events until onDestroy
		// unregisters this fragment.
		BusProvider.getInstance().register(ShowsListFragment.this);
		inflateView(inflater, container);
	   return view;
	}
	
	private void inflateView(LayoutInflater inflater, ViewGroup container)
	{
		view =inflater.inflate(R.layout.showslist_main, container, false); 
		listView =(ListView) view.findViewById(R.id.listview);
		shows_swipe_rlay = (SwipeRefreshLayout) view.findViewById(R.id.shows_swipe_rlay);
		// Colours the refresh spinner cycles through while refreshing.
		shows_swipe_rlay.setColorSchemeResources(R.color.bg_desc, R.color.red,R.color.orange, R.color.menu_bg_selected);
		progressBar =(ProgressBar) view.findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		// Fills the list from shows already loaded; with none yet, the list stays empty until a
		// load event arrives.
		setShowAdapter();
		
		shows_swipe_rlay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Only starts the service's refresh; the spinner keeps turning until
				// onRefreshShowsEvent calls setRefreshing(false).
				ShalomLiveTvService.startActionRefreshShows(getActivity());
			}
		});
		
	}
	

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		// Posts a plain String, so only bus subscribers taking a String (or Object) receive it.
		BusProvider.getInstance().post("shows_event");
	}
	
	@Override
	public View getView() {
		return super.getView();
	}	
	
	/**
	 * Returns the root inflated by inflateView, the same view onCreateView handed back.
	 */
	public View getViewId() {
		return view;
	}
	
	/**
	 * Does nothing when the service list is null or empty, leaving any earlier adapter in place;
	 * otherwise a new adapter replaces the old one.
	 */
	void setShowAdapter() {
		if(ShalomLiveTvService.showsNewslist!=null && ShalomLiveTvService.showsNewslist.size()>0) {
			
			showsAdapter =new ShowsAdapter(getActivity(), ShalomLiveTvService.showsNewslist);
			listView.setAdapter(showsAdapter);	
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}	
	
	@Subscribe
	public void onDataLoadedNotifyEvent(DataLoadedNotifyEvent event) {
		// On failure the toast reads the event's exception message; e is only read when isSuccess
		// is false.
		if(event.isSuccess) {
			setShowAdapter();
			LogUtils.logD("devlog", "OnToday Live complete ");		
		}
		else{				
			ToastHandler.newInstance(getActivity()).mustShowToast(" Network error "+event.e.getMessage());
		}
	}
	
	@Subscribe
	public void onRefreshShowsEvent(RefreshShowsEvent event) {
		// Stops the spinner first, so it ends on success and on failure alike.
		shows_swipe_rlay.setRefreshing(false);
		if(event.isSuccess) {
			setShowAdapter();
			LogUtils.logD("devlog", "OnToday Live complete ");		
		}
		else{				
			ToastHandler.newInstance(getActivity()).mustShowToast(" Network error "+event.e.getMessage());
		}
	}
}
