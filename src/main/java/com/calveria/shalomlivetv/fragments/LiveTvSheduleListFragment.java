/*
 * Lists the schedule for one day, chosen by the integer "day" argument, using entries from the
 * shared ShalomLiveTvService.schedStorageList. The list is built when the view is created and
 * built again whenever a successful SchduleEvent arrives on the Otto bus. A failed event shows a
 * toast instead.
 */
package com.calveria.shalomlivetv.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.adapter.CustomAdapterTV;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.SchduleEvent;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.storage.ScheduleResourceStorage;
import com.calveria.shalomlivetv.utils.LogUtils;
import com.calveria.shalomlivetv.utils.ToastHandler;
import com.squareup.otto.Subscribe;

public class LiveTvSheduleListFragment extends ListFragment {

	public View view;
	public ProgressBar pbar;
	public Integer position;
	String dayOfTheWeekString;

	String day;
	public Boolean firstTime = true;
	ToastHandler toastHandler = new ToastHandler(getActivity());

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		BusProvider.getInstance().register(this);

		view = inflater.inflate(R.layout.schedule_fragment, container, false);
		pbar = (ProgressBar) view.findViewById(R.id.progressBar1);
		pbar.setVisibility(View.VISIBLE);
		// getInt returns 0 when the key is absent, but getArguments() must be non-null, so the
		// fragment has to be created with an arguments bundle.
		position = getArguments().getInt("day");
		pbar.setVisibility(View.INVISIBLE);

		if (!firstTime) {
			pbar.setVisibility(View.INVISIBLE);
		}
		setSubAdapter(position);

		return view;
	}

	public View getViewId() {
		return view;
	}

	@Subscribe
	public void onSchduleEvent(SchduleEvent event) {

		if (event.isSuccess) {
			// Registration happens before onCreateView reads position, so this covers an event
			// that arrives in between.
			if (position == null) {
				position = getArguments().getInt("day");
			}
			setSubAdapter(position);
			LogUtils.logD("appdebug", "onSchduleEvent complete " + Integer.toString(position));
		} else {
			toastHandler.mustShowToast(" Network error ");
		}
	}

	private void setSubAdapter(int pos) {

		LogUtils.logD("appdebug", "setSubAdapter " + (ShalomLiveTvService.schedStorageList != null ? ShalomLiveTvService.schedStorageList.size() : 0));
		ScheduleResourceStorage scheduleResourceStorage;
		// An index outside the list, for example 5 with three entries, or a null entry falls back
		// to an empty ScheduleResourceStorage, so the list shows nothing rather than failing.
		if (ShalomLiveTvService.schedStorageList != null && ShalomLiveTvService.schedStorageList.size() > pos && ShalomLiveTvService.schedStorageList.get(pos) != null) {
			scheduleResourceStorage = ShalomLiveTvService.schedStorageList.get(pos);
		} else {
			scheduleResourceStorage = new ScheduleResourceStorage();
		}
		LogUtils.logD("appdebug", "xrStorage " + scheduleResourceStorage.size());
		CustomAdapterTV ca = new CustomAdapterTV(getActivity(), scheduleResourceStorage, pos, "us");

		setListAdapter(ca);
		ca.notifyDataSetChanged();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Registered in onCreateView, so a new view registers again.
		BusProvider.getInstance().unregister(this);
	}

}
