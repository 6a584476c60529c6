package com.calrevex.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.activity.wala.WalaListActivity;
import com.calrevex.base.AbstractBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageUrlUtil;

/**
 * Header row of up to three tappable square logos; a tap opens WalaListActivity for that square.
 */
public class SquareHeadView extends LinearLayout implements View.OnClickListener {

	private View firstLayout;
	private ImageView firstImg;
	private View secondLayout;
	private ImageView secondImg;
	private View thirdLayout;
	private ImageView thirdImg;

	private Context mContext;
	private List<SquareHeadItem> items = new ArrayList<SquareHeadItem>();

	public SquareHeadView(Context context) {
		super(context);
		mContext = context;
	}

	public SquareHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Call after the child views exist; updateView and onClick use the views looked up here.
	 */
	public void init() {
		findView();
		initView();
	}

	public void updateView(List<SquareHeadItem> list) {
		// The list is kept by reference; onClick reads it later to pick the tapped item.
		this.items = list;
		// A null list leaves the images as they were, but later taps then do nothing.
		if (items != null) {
			// Slots beyond the list size show the default image; items past the third are never
			// shown.
			if (items.size() > 2) {
				ImageLoader.getInstance(mContext).displayImage(firstImg,
						ImageUrlUtil.resolveUrl(items.get(0).logo), R.drawable.bk_white,
						R.drawable.bk_white);
				ImageLoader.getInstance(mContext).displayImage(secondImg,
						ImageUrlUtil.resolveUrl(items.get(1).logo), R.drawable.bk_white,
						R.drawable.bk_white);
				ImageLoader.getInstance(mContext).displayImage(thirdImg,
						ImageUrlUtil.resolveUrl(items.get(2).logo), R.drawable.bk_white,
						R.drawable.bk_white);
			} else if (items.size() > 1) {
				ImageLoader.getInstance(mContext).displayImage(firstImg,
						ImageUrlUtil.resolveUrl(items.get(0).logo), R.drawable.bk_white,
						R.drawable.bk_white);
				ImageLoader.getInstance(mContext).displayImage(secondImg,
						ImageUrlUtil.resolveUrl(items.get(1).logo), R.drawable.bk_white,
						R.drawable.bk_white);
				thirdImg.setImageResource(R.drawable.community_default);
			} else if (items.size() > 0) {
				ImageLoader.getInstance(mContext).displayImage(firstImg,
						ImageUrlUtil.resolveUrl(items.get(0).logo), R.drawable.bk_white,
						R.drawable.bk_white);
				secondImg.setImageResource(R.drawable.community_default);
				thirdImg.setImageResource(R.drawable.community_default);
			} else {
				firstImg.setImageResource(R.drawable.community_default);
				secondImg.setImageResource(R.drawable.community_default);
				thirdImg.setImageResource(R.drawable.community_default);
			}
		}
	}

	@Override
	public void onClick(View v) {
		SquareHeadItem item = null;
		switch (v.getId()) {
		case R.id.first_layout:
			if (items != null && items.size() > 0) {
				item = items.get(0);
			}
			break;
		case R.id.second_layout:
			if (items != null && items.size() > 1) {
				item = items.get(1);
			}
			break;
		case R.id.third_layout:
			if (items != null && items.size() > 2) {
				item = items.get(2);
			}
			break;
		}
		// Taps on a slot without a matching item are ignored.
		if (item != null) {
			Intent intent = new Intent(mContext, WalaListActivity.class);
			((AbstractBaseActivity) mContext).doUmengCustomEvent("Usercenter_section", item.title);
			intent.putExtra("list_title", item.title);
			intent.putExtra("square_id", item.id);
			intent.putExtra("type", "square");
			mContext.startActivity(intent);
		}
	}

	private void findView() {
		firstLayout = findViewById(R.id.first_layout);
		firstImg = (ImageView) findViewById(R.id.first_img);
		secondLayout = findViewById(R.id.second_layout);
		secondImg = (ImageView) findViewById(R.id.second_img);
		thirdLayout = findViewById(R.id.third_layout);
		thirdImg = (ImageView) findViewById(R.id.third_img);
	}

	private void initView() {
		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
		thirdLayout.setOnClickListener(this);
	}

	public static class SquareHeadItem implements Serializable {

		private static final long serialVersionUID = 6121107070036877131L;

		public String id;
		public String title;
		public String logo;

	}
}
