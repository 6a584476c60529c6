package com.calrevex.model;

import android.view.View;

import java.io.Serializable;

/**
 * Title row data. iconRes is a resource id, and titleType starts at 0.
 */
public class MovieDetailItemTitle implements Serializable{

	public int iconRes;
	public String title;
	public boolean isShowArrow;
	
	public int bottomPadding;
	
	/**
	 * 标题右侧点击
	 */
	public View.OnClickListener titleOnClickListener;
	
	public int titleType = 0;
	
	public String tip;
}
