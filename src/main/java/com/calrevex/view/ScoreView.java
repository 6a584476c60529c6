package com.calrevex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.StringUtils;

/***
 * 自定义电影好评度
 */
public class ScoreView extends LinearLayout {

	/**
	 * view1 shows the integer part of the score and view2 the fraction.
	 */
	private TextView view1, view2 ;
	
	public ScoreView(Context context) {
		this(context,null);
	}
	
	public ScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.i);
		int color = ta.getColor(0, context.getResources().getColor(R.color.color_DE6226));
		int view1Size = ta.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics()));
		int view2Size = ta.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
		View v = LayoutInflater.from(context).inflate(R.layout.score_view, this);
		view1 = (TextView) v.findViewById(R.id.score_view_1);
		view2 = (TextView) v.findViewById(R.id.score_view_2);
		// Text sizes read from attributes are in pixels.
		view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, view1Size);
		view1.setTextColor(color);
		view2.setTextSize(TypedValue.COMPLEX_UNIT_PX, view2Size);
		view2.setTextColor(color);
	}

	public void setSize(int size1 , int size2){
		view1.setTextSize(size1);
		view2.setTextSize(size2);
	}
	
	/**
	 * 初始化数据
	 * @param score 例如 7.6
	 * @param appendix 后缀
	 */
	public void init(String score,String appendix){
		view1.setText(score);
		view2.setText(appendix);
	}
	
	
	/**
	 * 设置数据 并且进行动态分割
	 * @param text
	 */
	public void setText(String text){
		// Blank text hides both views. Later non-blank text makes them visible again.
		if(StringUtils.isBlank(text)){
			//当为空的时候 隐藏数据
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			return ;
		}
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.VISIBLE);
		// "7.6" becomes "7 " and ".6 "; only the first dot splits.
		if(text.contains(".")){
			int point = text.indexOf(".");
			view1.setText(text.substring(0,point) + " ");
			view2.setText(text.substring(point) + " ");
		}else{
			view1.setText(text + " ");
			// Whole scores get ".0", so "8" shows as "8 " and ".0 ".
			view2.setText(".0" + " ");
		}
	}
	
	public void setText(String text,int view1Size,int view2Size){
		setText(text);
		// Sizes of 0 or below keep the current size.
		if(view1Size > 0)
			view1.setTextSize(view1Size);
		if(view2Size > 0)
			view2.setTextSize(view2Size);
	}
	
	public void setTextColor(int color){
		view1.setTextColor(color);
		view2.setTextColor(color);
	}
}
