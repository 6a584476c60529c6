package com.calrevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;

/**
 * Wraps the inflated progress_view layout and exposes only its text label for changing text and
 * color.
 */
public class ProgressView extends LinearLayout{
	
	private LinearLayout mLayout;
	private TextView titleView;
	private LayoutInflater mInflater;
	
	public ProgressView(Context context) {
		super(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the layout's own root layout params are dropped, so addView below gives
		// it default LinearLayout params.
		mLayout = (LinearLayout) mInflater.inflate(R.layout.progress_view, null);
		addView(mLayout);
		initViews();
	}
	
	public ProgressView(Context context,AttributeSet attrs) {
		super(context, attrs);
		mInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayout = (LinearLayout) mInflater.inflate(R.layout.progress_view,null);
		addView(mLayout);
		// Only this constructor centers the content; the code-only constructor leaves the default
		// gravity.
		setGravity(Gravity.CENTER);
		initViews();
	}
	
	private void initViews() {
		titleView = (TextView) mLayout.findViewById(R.id.progress_view_text);
	}
	
	public void setText(String text) {
		titleView.setText(text);
	}
	
	/**
	 * Id is a string resource id, resolved by TextView.
	 */
	public void setText(int Id) {
		titleView.setText(Id);
	}
	
	public void setColor(int color){
		titleView.setTextColor(color);
	}
}
