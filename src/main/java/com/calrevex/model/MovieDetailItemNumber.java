package com.calrevex.model;

import android.view.View;

/**
 * Not Serializable. It holds a click listener for the row.
 */
public class MovieDetailItemNumber {

	public String title;
	public View.OnClickListener onClickListener;
}
