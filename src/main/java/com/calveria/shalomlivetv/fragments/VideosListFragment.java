/*
 * Shows the videos from the static ShalomLiveTvService.shalomVideoslist, keeping only entries of
 * video type 1, in a list with pull-to-refresh. The fragment registers on the Otto bus when its
 * view is built and unregisters in onDestroy; DataLoadedNotifyEvent and RefreshVideosEvent both
 * end in setShowAdapter, which filters the service's list again and binds a new VideosAdapter. A
 * pull-down asks the service to refresh videos, and onRefreshVideosEvent stops the spinner.
 */
package com.calveria.shalomlivetv.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.adapter.VideosAdapter;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.DataLoadedNotifyEvent;
import com.calveria.shalomlivetv.events.RefreshVideosEvent;
import com.calveria.shalomlivetv.models.ShalomVideos;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.utils.LogUtils;
import com.calveria.shalomlivetv.utils.ToastHandler;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class VideosListFragment extends Fragment implements AdapterView.OnItemClickListener{

	public View view;
	public ListView listView;
	public ProgressBar progressBar;
	SwipeRefreshLayout videos_swipe_rlay;
	VideosAdapter  videosAdapter;
	/**
	 * The filtered list last bound to the list view; each call to setShowAdapter with data
	 * replaces it.
	 */
	public ArrayList<ShalomVideos> onlyVideoslist = new ArrayList<ShalomVideos>();

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// From here until onDestroy the @Subscribe methods below receive bus events.
		BusProvider.getInstance().register(VideosListFragment.this);
		inflateView(inflater, container);
	   return view;
	}
	
	private void inflateView(LayoutInflater inflater, ViewGroup container)
	{
		view =inflater.inflate(R.layout.videolist_main, container, false);
		listView =(ListView) view.findViewById(R.id.listview);
		progressBar =(ProgressBar) view.findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		videos_swipe_rlay = (SwipeRefreshLayout) view.findViewById(R.id.videos_swipe_rlay);
		// Colours the refresh spinner cycles through while refreshing.
		videos_swipe_rlay.setColorSchemeResources(R.color.bg_desc, R.color.red,R.color.orange, R.color.menu_bg_selected);
		
		// Fills the list from videos already loaded; with none yet, it stays empty until a load
		// event arrives.
		setShowAdapter();
		
		videos_swipe_rlay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Only starts the service's refresh; the spinner keeps turning until
				// onRefreshVideosEvent stops it.
				ShalomLiveTvService.startActionRefreshVideos(getActivity());
			}
		});
		
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		// Posts a plain String, so only bus subscribers taking a String (or Object) receive it.
		BusProvider.getInstance().post("videos_event");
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
	 * When the service has videos but none are of type 1, onlyVideoslist becomes empty while the
	 * list view keeps its earlier adapter.
	 */
	void setShowAdapter() {
		if(ShalomLiveTvService.shalomVideoslist!=null && ShalomLiveTvService.shalomVideoslist.size()>0) {
			
			onlyVideoslist = setVideosOnlyList(ShalomLiveTvService.shalomVideoslist);
			if(onlyVideoslist!=null && onlyVideoslist.size()>0) {
			
			videosAdapter =new VideosAdapter(getActivity(), onlyVideoslist);
			listView.setAdapter(videosAdapter);
			// Item clicks come to this fragment's onItemClick.
			listView.setOnItemClickListener(VideosListFragment.this);
			}
		}
	}
	
	/**
	 * The local list shadows the field; a new list is returned and totallist is not changed, so
	 * with types 1, 2, 1 the first and third entries are kept in order.
	 */
	ArrayList<ShalomVideos> setVideosOnlyList(ArrayList<ShalomVideos> totallist) {
		ArrayList<ShalomVideos> onlyVideoslist = new ArrayList<ShalomVideos>();
		for (int i = 0; i < totallist.size(); i++) {
			// Keep only videos of video type 1
			if (totallist.get(i).getVideoType() == 1) {
				onlyVideoslist.add(totallist.get(i));
			}
		}
		return onlyVideoslist;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the bus registration made in onCreateView.
		BusProvider.getInstance().unregister(this);
	}
	
	@Subscribe
	public void onDataLoadedNotifyEvent(DataLoadedNotifyEvent event) {
		if(event.isSuccess) {
			setShowAdapter();
			LogUtils.logD("devlog", "OnToday Live complete ");		
		}
		else{				
			// On failure the toast reads the event's exception message; e is only read when
			// isSuccess is false.
			ToastHandler.newInstance(getActivity()).mustShowToast(" Network error "+event.e.getMessage());
		}
	}
	
	@Subscribe
	public void onRefreshVideosEvent(RefreshVideosEvent event) {
		// Stops the spinner first, so it ends on success and on failure alike.
		videos_swipe_rlay.setRefreshing(false);
		if(event.isSuccess) {
			setShowAdapter();
			LogUtils.logD("devlog", "OnToday Live complete ");		
		}
		else{				
			ToastHandler.newInstance(getActivity()).mustShowToast(" Network error "+event.e.getMessage());
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// Item clicks are not handled
	}
	
}
