package com.calrevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.xml.model.DateLineData;

import java.util.ArrayList;
import java.util.List;

public class DateLineView extends LinearLayout {

	private List<OutOptHandler> outOptHandlers = new ArrayList<OutOptHandler>();
	private View currentFocusView = null;
	private List<DateLineData> myDatas = new ArrayList<DateLineData>();
	private Context context;
	
	public DateLineView(Context context) {
		super(context);
		this.context = context;
	}
	
	public DateLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DateLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	
	
	/**
	 * Rebuilds every item. Old items are notified through parentActivityDestory before the handler
	 * list is cleared; clearing first would skip them.
	 */
	public void setDateLineDatas(DateLineItemView.DateLineOptHandler dateLineOptHandler,
			List<DateLineData> dateLineDatas, String movieName) {
		
		this.removeAllViews();
		this.parentActivityDestory();
		this.myDatas.clear();
		this.myDatas.addAll(dateLineDatas);
		
		outOptHandlers.clear();
		currentFocusView = null;
		
		for (DateLineData data : dateLineDatas) {
			DateLineItemView view = new DateLineItemView(context, data, movieName);
			view.setDateLineOptHandler(dateLineOptHandler);
			outOptHandlers.add(view);
			this.addView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// If several items have status "0", the last one wins. With none, the focus view stays
			// null.
			if (view.getCurrentFocus()) {
				currentFocusView = view.findViewById(R.id.date_line_item_top_icon);
			}
		}
	}

	public void parentActivityDestory() {
		for (OutOptHandler handler : outOptHandlers) {
			handler.activityDestory();
		}
	}
	
	
	/**
	 * Callback each item receives when the list is rebuilt.
	 */
	public interface OutOptHandler {
		public void activityDestory();
	}
	
	public View getCurrentFocusViewe() {
		return currentFocusView;
	}
}
