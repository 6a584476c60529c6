package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	public interface ScrollViewListener{
		void onScrollChanged();
	}
	private ScrollViewListener scrollViewListener=null;
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setScrollViewListener(ScrollViewListener mScrollViewListener){
		scrollViewListener=mScrollViewListener;
	}
	public boolean isToBottom(){
		// True when the whole content fits inside the view's height, so no scrolling is possible
		// at all.
		return getHeight() >= computeVerticalScrollRange();
	}
	public boolean isScorllToTop(){
		return getScrollY()==0;
	}
	public boolean isScorllToBottom(){
		return (getScrollY()+getHeight()) >= computeVerticalScrollRange();
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener gets no offsets; it must read getScrollY() or call the helpers above
		// itself.
		if(scrollViewListener != null){
			scrollViewListener.onScrollChanged();
		}
	}
}
