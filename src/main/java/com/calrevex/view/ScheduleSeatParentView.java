package com.calrevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.util.Constant;
import com.calrevex.model.OrderSeatsFeed;

/**
 * 获取影院座位图信息
 */
public class ScheduleSeatParentView extends LinearLayout {

	private LayoutInflater mInflater;
	private Context context;
	private RelativeLayout seatLayout;

	public ScheduleSeatParentView(Context context) {
		super(context);
		init(context);
	}

	public ScheduleSeatParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setBackgroundColor(this.getResources().getColor(R.color.white));
		this.context = context;
		mInflater =  LayoutInflater.from(context);
		
		View v = mInflater.inflate(R.layout.schedule_seat_layout, null);
		seatLayout = (RelativeLayout) v.findViewById(R.id.schedule_seat_layout);
		addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		initLoadView();
	}

	public void initLoadView() {
		seatLayout.removeAllViews();
		View v = mInflater.inflate(R.layout.loading, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		seatLayout.addView(v, params);
	}

	/**
	 * set seat datas
	 * 
	 * @param seatData
	 */
	public void setSeatDatas(OrderSeatsFeed seatData) {
		seatLayout.removeAllViews();
		int row = seatData.lineNum;
		int col = seatData.rankNum;
		// Seats fill the screen width less 50 px; 720 px and 20 columns give 33 px. rankNum of 0
		// throws ArithmeticException.
		int seatSize = (Constant.screenWidth - 50) / col;
		
		// Each call builds a new seat view, replacing the loading view or any earlier map.
		ScheduleSeatView view = new ScheduleSeatView(context, row, col, seatSize);
		view.setSeatsData(seatData.getAllOpiSeatInfo(), seatData.direction);
		view.setFootPathsData(seatData.findPath);
		// 10 px beyond the grid, e.g. 20 × 33 + 10 = 670 px wide.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((col * seatSize) + 10,
				(row * seatSize) + 10);
		params.bottomMargin = 15;
		params.topMargin = 8;
		seatLayout.addView(view, params);
		
	}

}
