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

	private TextView integerView, fractionView ;
	
	public ScoreView(Context context) {
		this(context,null);
	}
	
	public ScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.i);
		int color = ta.getColor(0, context.getResources().getColor(R.color.color_DE6226));
		int integerSize = ta.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics()));
		int fractionSize = ta.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
		View v = LayoutInflater.from(context).inflate(R.layout.score_view, this);
		integerView = (TextView) v.findViewById(R.id.score_view_1);
		fractionView = (TextView) v.findViewById(R.id.score_view_2);
		// Text sizes read from attributes are in pixels.
		integerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, integerSize);
		integerView.setTextColor(color);
		fractionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fractionSize);
		fractionView.setTextColor(color);
	}

	public void setSize(int integerSize , int fractionSize){
		integerView.setTextSize(integerSize);
		fractionView.setTextSize(fractionSize);
	}
	
	/**
	 * 初始化数据
	 * @param score 例如 7.6
	 * @param appendix 后缀
	 */
	public void init(String score,String appendix){
		integerView.setText(score);
		fractionView.setText(appendix);
	}
	
	
	/**
	 * 设置数据 并且进行动态分割
	 * @param text
	 */
	public void setText(String text){
		// Blank text hides both views. Later non-blank text makes them visible again.
		if(StringUtils.isBlank(text)){
			//当为空的时候 隐藏数据
			integerView.setVisibility(View.GONE);
			fractionView.setVisibility(View.GONE);
			return ;
		}
		integerView.setVisibility(View.VISIBLE);
		fractionView.setVisibility(View.VISIBLE);
		// "7.6" becomes "7 " and ".6 "; only the first dot splits.
		if(text.contains(".")){
			int point = text.indexOf(".");
			integerView.setText(text.substring(0,point) + " ");
			fractionView.setText(text.substring(point) + " ");
		}else{
			integerView.setText(text + " ");
			// Whole scores get ".0", so "8" shows as "8 " and ".0 ".
			fractionView.setText(".0" + " ");
		}
	}
	
	public void setText(String text,int integerSize,int fractionSize){
		setText(text);
		// Sizes of 0 or below keep the current size.
		if(integerSize > 0)
			integerView.setTextSize(integerSize);
		if(fractionSize > 0)
			fractionView.setTextSize(fractionSize);
	}
	
	public void setTextColor(int color){
		integerView.setTextColor(color);
		fractionView.setTextColor(color);
	}
}
