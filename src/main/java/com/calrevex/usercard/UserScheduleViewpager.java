package com.calrevex.usercard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calrevex.usercard.moviehelper.PartnerPagerAdapter;
import com.calrevex.usercard.moviehelper.fragment.PartnerFragment;

public class UserScheduleViewpager extends CardViewPager {

	public UserScheduleViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
			throws IllegalArgumentException {
		// Assumes the adapter is a PartnerPagerAdapter, otherwise the cast throws.
		PartnerPagerAdapter adapter = (PartnerPagerAdapter) getAdapter();
		if(adapter!=null){
			PartnerFragment fragment = adapter.getFragment(getCurrentItem());
			// When the current page claims the touch, the pager neither intercepts nor handles it,
			// so swiping between pages stops.
			if(fragment!=null&&fragment.interceptsTouch()){
				return false;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
			throws IllegalArgumentException {
		PartnerPagerAdapter adapter = (PartnerPagerAdapter) getAdapter();
		if(adapter!=null){
			PartnerFragment fragment = adapter.getFragment(getCurrentItem());
			if(fragment!=null&&fragment.interceptsTouch()){
				return false;
			}
		}
		return super.onTouchEvent(event);
	}
	
}
