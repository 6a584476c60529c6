package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import pl.droidsonroids.gif.GifImageView;

import unnamed.NetworkUtils;
import unnamed.StringUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

/**
 * Placeholder that shows loading, failure or no data in place of content. A tap retries only after
 * a load failure.
 */
@NBSInstrumented 
public class CommonLoadView extends LinearLayout implements View.OnClickListener {
	public static enum NODATAICON {NOICON, FACEICON}

	private TextView tipTxt;
	private GifImageView tipLoading;
	private ImageView tipNoIcon;
	private Context context;
	private CommonLoadListener loadListener;
	/**
	 * Set only by loadFail. startLoad, noData and loadSuccess clear it, so only the failure state
	 * accepts taps.
	 */
	private boolean enableClickEvent = false;
	private String ondataStr;
	private boolean showLoadingImg = false;

	public CommonLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommonLoadView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// In the layout editor nothing is inflated and the child views stay null.
		if (isInEditMode())
			return;

		this.context = context;
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.common_load_layout, this);

		tipLoading = (GifImageView) findViewById(R.id.tipLoading);

		// The icon and text are added after the inflated layout, so they stack under the loading
		// gif.
		tipNoIcon = new ImageView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(tipNoIcon, layoutParams);
		tipNoIcon.setVisibility(GONE);

		tipTxt = new TextView(context);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = ToastUtils.dp2px(context, 5);
		addView(tipTxt, layoutParams);
		tipTxt.setText("加载中...");
		tipTxt.setTextColor(getResources().getColor(R.color.gray));
		tipTxt.setTextSize(12);

		setOnClickListener(this);
	}

	public void setCommonLoadListener(CommonLoadListener listener) {
		this.loadListener = listener;
	}

	public void setNoDataStr(int id) {
		ondataStr = context.getResources().getString(id);
	}

	public void setNoDataStr(String noDataStr) {
		ondataStr = noDataStr;
	}

	public void setTextColor(int id) {
		tipTxt.setTextColor(id);
	}

	public void setNoDataIcon(NODATAICON icon) {
		if (icon == NODATAICON.NOICON) {
			tipNoIcon.setVisibility(GONE);
		} else if (icon == NODATAICON.FACEICON) {
			// This sets the picture only. noData() makes the icon visible.
			tipNoIcon.setBackgroundResource(R.drawable.icon_noshow);
		}
	}

	public void setTipNoIcon(int id) {
		tipNoIcon.setBackgroundResource(id);
	}

	public void noData(int icon) {
		tipNoIcon.setBackgroundResource(icon);
		noData();
	}

	/**
	 * The message is set after noData(), which resets the text. An empty message keeps the default
	 * text.
	 */
	public void noData(String noDataMsg, boolean isWantNFaceIcon) {
		if (isWantNFaceIcon)
			setNoDataIcon(NODATAICON.FACEICON);
		noData();
		if (StringUtils.isNotEmpty(noDataMsg))
			tipTxt.setText(noDataMsg);
	}

	public void loadFail(int drawableId, String tipStr) {
		enableClickEvent = true;
		tipNoIcon.setBackgroundResource(drawableId);
		tipLoading.setVisibility(GONE);
		tipNoIcon.setVisibility(VISIBLE);
		tipTxt.setVisibility(VISIBLE);
		tipTxt.setText(tipStr);
		setVisibility(VISIBLE);
	}

	/**
	 * true hides the loading gif, here and in every later startLoad().
	 */
	public void setShowLoadingImg(boolean showLoadingImg) {
		this.showLoadingImg = showLoadingImg;
		if (showLoadingImg) {
			tipLoading.setVisibility(GONE);
		} else {
			tipLoading.setVisibility(VISIBLE);
		}
	}

	public void startLoad() {
		enableClickEvent = false;
		tipNoIcon.setVisibility(GONE);
		tipTxt.setVisibility(GONE);
		if (showLoadingImg) {
			tipLoading.setVisibility(GONE);
		} else {
			tipLoading.setVisibility(VISIBLE);
		}
		setVisibility(VISIBLE);
	}

	public void loadFail() {
		enableClickEvent = true;
		tipLoading.setVisibility(GONE);
		tipNoIcon.setVisibility(GONE);
		tipTxt.setVisibility(VISIBLE);
		// With a network the failure is shown as a timeout, otherwise as a network error.
		if (NetworkUtils.isNetworkAvailable(context)) {
			tipTxt.setText(R.string.tip_network_overtime);
		} else {
			tipTxt.setText(R.string.tip_network_error);
		}
		setVisibility(VISIBLE);
	}

	public void noData() {
		enableClickEvent = false;
		tipLoading.setVisibility(GONE);
		tipNoIcon.setVisibility(VISIBLE);
		tipTxt.setVisibility(VISIBLE);
		if (StringUtils2.isNotEmpty(ondataStr)) {
			tipTxt.setText(ondataStr);
		} else {
			tipTxt.setText(R.string.no_data);
		}
		setVisibility(VISIBLE);
	}

	public void noData(String dataStr) {
		noData();
		tipTxt.setText(dataStr);
	}

	public void noData(int noIconId, String tipStr) {
		tipNoIcon.setBackgroundResource(noIconId);
		noData();
		tipTxt.setText(tipStr);
	}

	public void loadSuccess() {
		enableClickEvent = false;
		// Does nothing when the view is already hidden.
		if (getVisibility() == VISIBLE) {
			tipLoading.setVisibility(GONE);
			tipNoIcon.setVisibility(GONE);
			tipTxt.setVisibility(GONE);
			setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Retrying needs the view and its text visible, a listener, and a preceding loadFail.
		if (getVisibility() == VISIBLE && tipTxt.getVisibility() == VISIBLE && loadListener != null
				&& enableClickEvent) {
			startLoad();
			loadListener.commonLoad();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public static interface CommonLoadListener {
		void commonLoad();
	}
}
