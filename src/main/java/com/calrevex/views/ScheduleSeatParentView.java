package com.calrevex.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.model.OrderSeatsFeed;

import com.calrevex.util.BitmapUtils;

public class ScheduleSeatParentView extends LinearLayout{
	
	
	private ImageView noSeat;
	private Context context;

	public ScheduleSeatParentView(Context context) {
		this(context,null);
	}

	public ScheduleSeatParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context ctx){
		this.context = ctx;
		setBackgroundColor(Color.rgb(45, 46, 47));
		setOrientation(LinearLayout.VERTICAL);
		noSeat = new ImageView(ctx);
		noSeat.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// This placeholder fills the view until setSeatDatas receives a feed with a positive grid
		// size.
		noSeat.setImageBitmap(BitmapUtils.decodeResource(getContext(), R.drawable.bk_seatdefault));
		addView(noSeat,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void setSeatDatas(OrderSeatsFeed feed){
		int lineNum = feed.lineNum;
		int rowNum = feed.rankNum;
		// A feed with zero or negative lines or ranks leaves the current children as they are. The
		// feed itself must not be null.
		if(lineNum > 0 && rowNum > 0){
			
			// Clearing everything, including any earlier grid, makes repeated calls rebuild the
			// view instead of stacking grids.
			this.removeAllViews();//remove noSeat
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			setGravity(Gravity.CENTER_HORIZONTAL);
			// The screen label is added first so it sits above the seat grid in this vertical
			// layout.
			addView(new ScheduleScreenCustomTV(context), params);//addScreen
			
			ScheduleSeatView seatView = new ScheduleSeatView(context,lineNum,rowNum);
			seatView.setSeatsData(feed.getAllOpiSeatInfo(),feed.getSeatHeadList());
			addView(seatView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}
	
}
