/*
 * Builds its whole layout in code: a vertical column holding a title, a fixed notice and a back
 * button, padded on every side. The title comes from the "title" extra, with a fixed fallback, and
 * nothing is loaded from the network or from resources.
 */
package com.calrevex.more;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.util.StringUtils;

/**
 * Goods step after the sign-up of an activity (HotActEnterJoinActivity): lists what the activity
 * sells with its sign-up. The sign-up screen hands over no activity (extra "activityid"), and the
 * old activity API has no goods call of its own, so the page shows that there is nothing to buy
 * and a button back.
 */
public class HotActGoodsBuyActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Converts 20dp to pixels for the current screen, for example 40px at density 2.0. The
		// value is used as the outer padding and as the notice's vertical gap.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(this);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		String name = getIntent().getStringExtra("title");
		// A missing or blank "title" extra falls back to the default heading.
		title.setText(StringUtils.isNotBlank(name) ? name : "活动商品");
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView empty = new TextView(this);
		empty.setPadding(0, pad, 0, pad);
		empty.setText("报名成功，暂无可购买的商品");
		root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back only closes this screen and sets no result.
				finish();
			}
		});
		root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}
}
