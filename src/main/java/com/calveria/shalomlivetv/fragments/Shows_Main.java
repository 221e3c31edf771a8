/*
 * Hosts a tabbed ViewPager of child pages from FragPgrSheduelMain and, below it, a frame
 * R.id.tempframe whose content follows the selected tab. Tab 0 puts a new ShowsListFragment in the
 * frame and tab 1 a new VideosListFragment; the field f keeps whichever was placed last. Views are
 * inflated through an inflater styled with R.style.StyledIndicat. The fragment registers on the
 * bus when its view is built and unregisters in onDestroy.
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
import com.calveria.shalomlivetv.adapter.FragPgrSheduelMain;
import com.calveria.shalomlivetv.events.BusProvider;
import com.calveria.shalomlivetv.storage.FontManager;
import com.viewpagerindicator.TabPageIndicator;

public class Shows_Main extends Fragment {
	
	public View view;
	
	TabPageIndicator indicator;
	private ViewPager mViewPager;
	/**
	 * The fragment last placed in R.id.tempframe, replaced on each handled tab selection.
	 */
	Fragment f;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(Shows_Main.this);
    }
  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	BusProvider.getInstance().register(Shows_Main.this);
    	// The wrapper applies R.style.StyledIndicat to views inflated through localInflater, the
    	// tab indicator among them.
    	ContextThemeWrapper ctw = new ContextThemeWrapper( getActivity(), R.style.StyledIndicat ); 
	      LayoutInflater localInflater = inflater.cloneInContext( ctw ); 
	      
	      view = localInflater.inflate(R.layout.shows_main, container, false);
	      mViewPager =(ViewPager) view.findViewById(R.id.tabviewpager);
	    
	      f = new ShowsListFragment();
	      // A child of this fragment in its own R.id.tempframe, replacing any list that a former
	      // view of this fragment left there.
	      getChildFragmentManager().beginTransaction().replace(R.id.tempframe, f).commit();
	      
	      // The pager's pages are children of this fragment as well.
	      FragPgrSheduelMain myFragAdapter=new FragPgrSheduelMain(getChildFragmentManager());
	 	  // The adapter must be set before the indicator is bound, since the indicator builds its
	 	  // tabs from it.
	 	  mViewPager.setAdapter(myFragAdapter);  
	 		
	 	  indicator =(TabPageIndicator) view.findViewById(R.id.indicator);
	 	  indicator.setTypeFace(new FontManager(getActivity()).getMyriadTitle());
	 	  indicator.setViewPager(mViewPager);
	 	  
	 	  // Set on the indicator, not the pager, because the indicator takes the pager's page
	 	  // callbacks for itself and forwards them to this listener.
	 	  indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

	 		  @Override
	 		  public void onPageSelected(int pos) 
	 		  {
	 			  // Each selection commits a new fragment even if the same tab returns, so the
	 			  // list is rebuilt from the service's data; positions other than 0 and 1 leave
	 			  // the frame as it is.
	 			  if(pos==0) {
	 				  f = new ShowsListFragment();
	 				  getChildFragmentManager().beginTransaction().replace(R.id.tempframe, f).commit();
	 			  }
	 			  else if(pos==1) {
	 				  f=new VideosListFragment();
	 				  getChildFragmentManager().beginTransaction().replace(R.id.tempframe, f).commit();
	 			  }
	 		  }

	 		  @Override
	 		  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	 		  {
	 		  }

	 		  @Override
	 		  public void onPageScrollStateChanged(int state) 
	 		  {
	 		  }
	 	  });
		  return view;
    }
	
}
