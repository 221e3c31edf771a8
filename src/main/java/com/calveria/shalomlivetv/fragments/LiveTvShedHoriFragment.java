/*
 * Shows one schedule as pages in a ViewPager, filled from the shared
 * ShalomLiveTvService.schedStorageList. onCreateView registers on the Otto bus and asks the
 * service for today's schedule. onViewCreated binds the views and fills the pager from whatever
 * the list already holds. A successful SchduleEvent fills the pager again and a failed one shows a
 * toast, while the date icon swaps the main content for Schedule_Main.
 */
package com.calveria.shalomlivetv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.adapter.CustomeAdapter;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.events.SchduleEvent;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.storage.FontManager;
import com.calveria.shalomlivetv.storage.ScheduleLiveStorage;
import com.calveria.shalomlivetv.storage.ScheduleResourceStorage;
import com.calveria.shalomlivetv.utils.DeviceFitTextView;
import com.calveria.shalomlivetv.utils.LogUtils;
import com.calveria.shalomlivetv.utils.ToastHandler;
import com.squareup.otto.Subscribe;

public class LiveTvShedHoriFragment extends Fragment {

	public View view;

	public ViewPager lw;

	ImageView getfullschedule;
	public DeviceFitTextView lbltxt;

	public ProgressBar progressBar;
	public LiveTvShedHoriFragment sListFrag;
	public CustomeAdapter slistadapter;
	public Boolean firstTime = true;
	public DeviceFitTextView txtsetDate;

	public ScheduleLiveStorage showStorage = new ScheduleLiveStorage();

	ToastHandler toastHandler = new ToastHandler(getActivity());

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		sListFrag = this;
		txtsetDate = (DeviceFitTextView) view.findViewById(R.id.getdate);
		txtsetDate.setTypeface(new FontManager(getActivity()).getMyriadTitle());

		lw = (ViewPager) view.findViewById(R.id.hlistview);

		getfullschedule = (ImageView) view.findViewById(R.id.choosedate);
		// The label is fixed, and setAdapter always reads entry 0 of the service list.
		txtsetDate.setText("Today");
		setAdapter();

		getfullschedule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment frgmnt = new Schedule_Main();

				// replace removes this fragment, so its onDestroyView unregisters it from the bus.
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_content_fragment, frgmnt).commit();

			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Registering before the request lets onSchduleEvent receive any SchduleEvent posted after
		// it.
		BusProvider.getInstance().register(this);
		ShalomLiveTvService.startActionScheduleToday(getActivity());

		return inflater.inflate(R.layout.activity_livetvhori, container, false);
	}

	@Override
	public View getView() {
		return super.getView();
	}

	public View getViewId() {
		return view;
	}

	@Subscribe
	public void onSchduleEvent(SchduleEvent event) {

		if (event.isSuccess) {
			setAdapter();
			LogUtils.logD("appdebug", "OnToday Live complete ");
		} else {
			toastHandler.mustShowToast(" Network error ");
		}
	}

	private void setAdapter() {
		ScheduleResourceStorage scheduleResourceStorage = null;
		// Only entry 0 is used. When the list is null, empty or starts with null, the pager keeps
		// its previous adapter, which is none on first display.
		if (ShalomLiveTvService.schedStorageList != null && ShalomLiveTvService.schedStorageList.size() > 0 && ShalomLiveTvService.schedStorageList.get(0) != null) {
			scheduleResourceStorage = ShalomLiveTvService.schedStorageList.get(0);
		}
		
		if (scheduleResourceStorage != null) {
			showStorage = convertSchduleToLive(scheduleResourceStorage);
			// A new adapter is built on each call instead of updating the old one, and firstTime
			// records that data has been shown at least once.
			slistadapter = new CustomeAdapter(getActivity(), showStorage);
			lw.setAdapter(slistadapter);
			firstTime = false;
			slistadapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Registered in onCreateView; a schedule that loads after the view is gone is not shown.
		BusProvider.getInstance().unregister(this);
	}

	ScheduleLiveStorage convertSchduleToLive(ScheduleResourceStorage scheduleResourceStorage) {
		ScheduleLiveStorage scheduleLiveStorage = new ScheduleLiveStorage();
		// Only start times and titles are carried over into the page storage.
		scheduleLiveStorage.setProgramTimeList(scheduleResourceStorage.getStartTimeList());
		scheduleLiveStorage.setProgram_titleslist(scheduleResourceStorage.getProgramTitleList());
		return scheduleLiveStorage;
	}
}
