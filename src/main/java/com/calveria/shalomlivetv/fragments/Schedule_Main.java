/*
 * Builds the schedule screen: it inflates the layout through an inflater carrying a tab style,
 * asks ShalomLiveTvService to start its schedule-today action, and shows a ViewPager of child
 * pages from FragPgrAdapterSchedule under a TabPageIndicator in the title font.
 */
package com.calveria.shalomlivetv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.adapter.FragPgrAdapterSchedule;
import com.calveria.shalomlivetv.services.ShalomLiveTvService;
import com.calveria.shalomlivetv.storage.FontManager;
import com.viewpagerindicator.TabPageIndicator;

public class Schedule_Main extends Fragment{
	
	FragPgrAdapterSchedule madapter;
	TabPageIndicator mindicator;
	ViewPager mviewpager;
	public View view;
	

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		
		  // Views inflated through localInflater, the indicator among them, take
		  // R.style.StyledIndicators; the inflater passed in would use only the activity's theme.
		  ContextThemeWrapper ctw = new ContextThemeWrapper( getActivity(), R.style.StyledIndicators ); 
	      LayoutInflater localInflater = inflater.cloneInContext( ctw ); 
	      
	      view = localInflater.inflate(R.layout.schedule_main, container, false);
	      
	      // Runs each time the view is created, so a schedule request goes out on every new view.
	      ShalomLiveTvService.startActionScheduleToday(getActivity());	      
	      
	      mviewpager =(ViewPager) view.findViewById(R.id.tabviewpager);
		  // The child fragment manager makes the pages children of this fragment, so they go away
		  // with it.
		  madapter=new FragPgrAdapterSchedule(getChildFragmentManager());
	 	  mviewpager.setAdapter(madapter);  
	 		
	 	  mindicator =(TabPageIndicator) view.findViewById(R.id.indicator);
	 	  mindicator.setTypeFace(new FontManager(getActivity()).getMyriadTitle());
	 	  // The indicator reads its tabs from the pager's adapter and refuses a pager without one,
	 	  // so this comes after setAdapter.
	 	  mindicator.setViewPager(mviewpager);
	 	  return view;
	}

	
	
}
