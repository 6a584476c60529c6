package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calrevex.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils;

public class UserSmallCardView extends ViewGroup {
	/**
	 * Stays 0 with the one-argument constructor; only the XML constructor sets the 5dp gap.
	 */
	private int margin = 0;
	private OnClickListener btnOnclickListener;

	private CheckBox cinemaBox;
	private CheckBox playtimeBox;
	private CheckBox walaBox;
	private CheckBox zanBox;
	private CheckBox goodsBox;
	private TextView smallCardPlaytimeTV;



	public UserSmallCardView(Context context) {
		super(context);
	}

	public UserSmallCardView(Context context, AttributeSet atts) {
		super(context, atts);
		margin = ToastUtils.dip2px(context, 5.0F);
	}
	
	/**
	 * Card types in child order, so a type's grid position is its index here.
	 */
	private List<Integer> indexs = new ArrayList<Integer>();
	/**
	 * types must be comma-separated integers, and type 7 is always appended last. An empty string
	 * becomes ",7", whose leading empty entry makes Integer.valueOf throw.
	 */
	public void initView(String types,OnClickListener mBtnOnclickListener){
		removeAllViews();
		indexs.clear();
		this.btnOnclickListener = mBtnOnclickListener;
		types += ",7";
		String[] t  = types.split(",");
		for(String x : t){
			int y = Integer.valueOf(x);
			indexs.add(y);
			addView(createChildView(y));
		}
		// Pads with a tip card so the two-column grid ends on a full row.
		if(getChildCount() % 2 != 0){
			View addView = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_textview, null);
			TextView addTV  = (TextView) addView.findViewById(R.id.user_schedule_smallcard_tip);
			addTV.setText("\u8fd8\u5f97\u7b49\u7b49  \u3002\u3002");
			addView(addView);
		}
	}
	public int getChildWidth(){
		if(getChildCount() > 0){
			return getChildAt(0).getWidth();
		}
		// Before any child exists, this falls back to an unpadded half-width cell.
		return getWidth()/2;
	}
	public int getChildHeight(){
		if(getChildCount() > 0){
			return getChildAt(0).getHeight();
		}
		return getHeight()/4;
	}
	
	/**
	 * Two columns, each row a quarter of the height. Children past the eighth are placed below the
	 * bottom edge. Example: for 400x800 with margin 10, child 3 (row 1, right column) spans
	 * 210,210 to 390,390.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for(int i = 0;i<getChildCount();i++){
			View child = getChildAt(i);
			int viewLeft = 0;
			int viewTop = 0;
			int viewRight = 0;
			int viewBottom = 0;
			
			if(i%2 == 0){//left column
				viewLeft = margin;
				viewRight = (r-l)/2 - margin;
				viewTop = i/2 * (b - t)/4 + margin;
				viewBottom = (i/2 + 1)*(b - t)/4 - margin;
			}else{//right column
				viewLeft = (r-l)/2 + margin;
				viewRight = (r-l) - margin;
				viewTop = i/2 * (b - t)/4 + margin;
				viewBottom = (i/2 + 1)*(b - t)/4 - margin;
			}
			child.layout(viewLeft, viewTop, viewRight, viewBottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		for(int i = 0;i<getChildCount();i++){
			View child = getChildAt(i);
			// This is the same cell onLayout uses: half the width and a quarter of the height,
			// minus a margin on each side.
			int childWidthSpec = MeasureSpec.makeMeasureSpec(width/2 - margin*2, MeasureSpec.EXACTLY);
			int childHeightSpec = MeasureSpec.makeMeasureSpec(height/4 - margin*2, MeasureSpec.EXACTLY);
			child.measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * AT_MOST takes the whole offered size; UNSPECIFIED yields 0.
	 */
	private int measureWidth(int measureSpec) {
		int wrap_content = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.EXACTLY:
			wrap_content = specSize;
			break;
		case MeasureSpec.AT_MOST:
			wrap_content = specSize;
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		}
		return wrap_content;
	}

	private int measureHeight(int measureSpec) {
		int wrap_content = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.EXACTLY:
			wrap_content = specSize;
			break;
		case MeasureSpec.AT_MOST:
			wrap_content = specSize;
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		}
		return wrap_content;
	}
	
	/**
	 * Returns the type's first position. An absent type also gives 0, the same as a type in first
	 * place.
	 */
	public int getSmallIndex(int index){
		int skipNum = 0;
		for(int i = 0;i<indexs.size();i++){
			if(indexs.get(i) == index){
				skipNum = i;
				break;
			}
		}
		return skipNum;
	}
	
	/**
	 * Only types 1 and 3 to 6 own a checkbox; other types are ignored. The type must have been
	 * built by initView, or its box field is still null.
	 */
	public void changeCheckboxState(int index,boolean state){
		switch (index) {
		case 1:
			cinemaBox.setChecked(state);
			break;
		case 3:
			playtimeBox.setChecked(state);
			break;
		case 4:
			walaBox.setChecked(state);
			break;
		case 5:
			zanBox.setChecked(state);
			break;
		case 6:
			goodsBox.setChecked(state);
			break;
		}
	}
	
	public boolean getCheckedState(int index){
		boolean state = false;
		switch (index) {
		case 1:
			state = cinemaBox.isChecked();
			break;
		case 3:
			state = playtimeBox.isChecked();
			break;
		case 4:
			state = walaBox.isChecked();
			break;
		case 5:
			state = zanBox.isChecked();
			break;
		case 6:
			state = goodsBox.isChecked();
			break;
		}
		return state;
	}

	//0,1,2,3,4,5,6,7
	private View createChildView(int index){
		// A duplicate type overwrites the stored checkbox with the later card's. Types outside 0
		// to 7 return null.
		View returnV = null;
		switch (index) {
		case 0:
			returnV = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_ticketinfo, null);
			returnV.setOnClickListener(btnOnclickListener);
			break;
		case 1:
			returnV = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_cinemainfo, null);
			cinemaBox = (CheckBox) returnV.findViewById(R.id.user_schedule_cinema_check);
			returnV.setOnClickListener(btnOnclickListener);
			cinemaBox.setOnClickListener(btnOnclickListener);
			break;
		case 2:
			returnV = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_passwordinfo, null);
			returnV.setOnClickListener(btnOnclickListener);
			break;
		case 3:
			returnV = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_playtime, null);
			playtimeBox = (CheckBox) returnV.findViewById(R.id.user_schedule_playtime_check);
			smallCardPlaytimeTV = (TextView) returnV.findViewById(R.id.user_card_starttime_top);
			returnV.setOnClickListener(btnOnclickListener);
			playtimeBox.setOnClickListener(btnOnclickListener);
			break;
		case 4:
			returnV = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_walainfo, null);
			walaBox = (CheckBox) returnV.findViewById(R.id.user_schedule_wala_check);
			returnV.setOnClickListener(btnOnclickListener);
			walaBox.setOnClickListener(btnOnclickListener);
			break;
		case 5:
			returnV = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_zaninfo, null);
			zanBox = (CheckBox) returnV.findViewById(R.id.user_schedule_zan_check);
			returnV.setOnClickListener(btnOnclickListener);
			zanBox.setOnClickListener(btnOnclickListener);
			break;
		case 6:
			returnV = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_goodsinfo, null);
			goodsBox = (CheckBox) returnV.findViewById(R.id.user_schedule_goods_check);
			returnV.setOnClickListener(btnOnclickListener);
			goodsBox.setOnClickListener(btnOnclickListener);
			break;
		case 7:
			returnV = LayoutInflater.from(getContext()).inflate(R.layout.user_schedule_smallcard_showinfo, null);
			returnV.setOnClickListener(btnOnclickListener);
			break;
		}
		return returnV;
	}

	public void setPlayTimeText(String playtime) {
		// This text view exists only after a type 3 card has been created.
		if(smallCardPlaytimeTV != null)
			smallCardPlaytimeTV.setText(playtime);
	}
}
