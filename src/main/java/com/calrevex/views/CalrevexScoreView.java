package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.R;

/**
 * Horizontal row of a RatingBar followed by the numeric score.
 */
public class CalrevexScoreView extends LinearLayout {
	public RatingBar mBar;
	public TextView mScoreView;
	/**
	 * This constructor builds mBar and mScoreView without XML attributes and adds them at once,
	 * since a view created in code is never inflated.
	 */
	public CalrevexScoreView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		initChildren(context, null);
		onFinishInflate();
	}

	public CalrevexScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		initChildren(context, attrs);
	}
	
	private void initChildren(Context context, AttributeSet attrs) {
		// Both children receive the same XML attributes.
		mBar = new RatingBar(context, attrs);
		mScoreView = new TextView(context, attrs);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		LinearLayout.LayoutParams lp = generateDefaultLayoutParams();
		lp.height = getResources().getDimensionPixelSize(R.dimen.discovery_item_star_padding);
		addView(mBar, lp);
		LinearLayout.LayoutParams lp2 = generateDefaultLayoutParams();
		lp2.leftMargin = getResources().getDimensionPixelSize(R.dimen.score_view_padding);
		addView(mScoreView, lp2);
	}
	
	public void setScore(float score) {
		mScoreView.setText(String.valueOf(score));
		mScoreView.setTextColor(getResources().getColor(R.color.common_t3));
		// The size is in sp, the unit setTextSize(float) uses.
		mScoreView.setTextSize(12);
		// The bar shows half the score: 8.6 shows as 4.3 stars next to the text "8.6".
		mBar.setRating(score / 2);
	}
}
