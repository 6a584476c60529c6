package com.calrevex.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.hotact.HotActDetailActivity;
import com.calrevex.activity.movie.MovieDetailActivity;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.fragment.IADClick;
import com.calrevex.model.Advert;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.UserMsg;
import com.calrevex.util.StringUtils;
import com.calrevex.util.WalaContentTool;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.LinkDispatcher;
import unnamed.MsgReportHandler;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;

public class MsgReportView extends LinearLayout {
	public ViewFlipper mFlipper;
	private LayoutInflater mInfalter;
	public Context context;
	private List<UserMsg> userMgs;
	private List<Advert> ads;

	private final int AD_TIME = 5000;
	private final int AD_DELAY = 5000;
	private Timer adTimer;

	public long TIMER_ADVERT = System.currentTimeMillis();
	private Handler adHandler = new MsgReportHandler(this);

	private String hasReadIds = "";
	private IADClick mListener;

	public MsgReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInfalter = LayoutInflater.from(context);
		this.context = context;
		init();
	}

	/**
	 * The refresh timer starts as soon as the view is built: the first tick comes after AD_DELAY
	 * (5000 ms), then one every AD_TIME (5000 ms), whether or not there is anything to show.
	 */
	private void init() {
		mFlipper = (ViewFlipper) mInfalter.inflate(R.layout.view_msg_shower,
				this).findViewById(R.id.msg_flipper);

		adTimer = new Timer();
		adTimer.schedule(new AdRefreshTask(), AD_DELAY, AD_TIME);
	}

	private boolean showMsg() {
		if (userMgs != null && userMgs.size() != 0) {
			for (final UserMsg msg : userMgs) {
				final View view = mInfalter.inflate(R.layout.view_msg_item,
						null);
				TextView tv = (TextView) view
						.findViewById(R.id.msg_item_des);

				tv.setText(WalaContentTool.getSpanContent(context,
						msg.title));

				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mListener != null){
							mListener.adClick("MOVIE_HOME_AD_BOTTOM","底部广告");
						}
						Intent intent = null;
						// The click is reported to the listener before the flag is checked, so an
						// unknown flag still counts as a click even though it then returns without
						// opening anything.
						if ("comment_flower".equals(msg.flag)
								|| "comment_reply".equals(msg.flag)) {
							
							intent = new Intent(MsgReportView.this.context,
									WalaDetailActivity.class);
							intent.putExtra("wala_id", msg.relatedid);
							intent.putExtra("wala_parent_name", msg.title);

						} else if ("movie_release".equals(msg.flag)) {

							intent = new Intent(MsgReportView.this.context,
									MovieDetailActivity.class);
							intent.putExtra("movieid", msg.relatedid);
							intent.putExtra("moviename", msg.title);

						} else if ("commend_activity".equals(msg.flag)) {

							intent = new Intent(MsgReportView.this.context,
									HotActDetailActivity.class);
							intent.putExtra("activityid", msg.activityid);
							intent.putExtra("activityname", msg.title);

						} else {
							return;
						}
						
						MsgReportView.this.context.startActivity(intent);

						// A message is marked read only once. It must still be unread ("0"), and
						// its id must not already be in hasReadIds, which grows only after the
						// server confirms, e.g. "12,34,".
						if ("0".equals(msg.isread)
								&& !hasReadIds.contains(msg.messageid)) {
							read(msg.messageid);
						}
						// The item is removed from both the flipper and userMgs, so a later
						// display() does not show it again. The whole view hides when the last
						// item goes.
						mFlipper.removeView(view);
						userMgs.remove(msg);
						if (mFlipper.getChildCount() == 0) {
							setVisibility(View.GONE);
						}
					}
				});
				mFlipper.addView(view);
			}
			return true;
		}
		return false;
	}

	private boolean showAds() {
		if (ads != null && ads.size() != 0) {
			for (final Advert msg : ads) {
				final View view = mInfalter.inflate(R.layout.view_msg_item,
						null);
				TextView tv = (TextView) view
						.findViewById(R.id.msg_item_des);

				tv.setText(WalaContentTool.getSpanContent(context,
						msg.title));

				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mListener != null){
							mListener.adClick("MOVIE_HOME_AD_BOTTOM","底部广告");
						}
						Intent intent = null;
						if (StringUtils.isNotBlank(msg.activityId)) {
							intent = new Intent(MsgReportView.this.context,
									HotActDetailActivity.class);
							intent.putExtra("activityid", msg.activityId);
							intent.putExtra("activityname", msg.title);
						} else if (StringUtils.isNotBlank(msg.link)) {
							if(msg.link.startsWith("http://")){
								intent = new Intent(context,AdActivity.class);
								intent.putExtra("link", msg.link);
								intent.putExtra("title", msg.title);
								intent.putExtra("adShareLogo", msg.shareLogo);
							} else{
								LinkDispatcher.dispatch(Uri.parse(msg.link), (BaseActivity)getContext(), null);
							}
						} else {
							return;
						}

						// 非 http 链接已由分发器处理，此时没有 Intent
						if (intent != null) {
							MsgReportView.this.context.startActivity(intent);
						}

					}
				});
				mFlipper.addView(view);
			}
			return true;
		}
		return false;
	}

	/**
	 * 显示底部的广告以及消息
	 */
	public void display() {
		// showAds and showMsg only append views, so the flipper must be cleared first, or each
		// call would add every item again.
		mFlipper.removeAllViews();// 先移除所有
		// 有广告时只显示广告，否则显示消息
		boolean flag = showAds() || showMsg();
		if (flag) {// 广告或消息存在时
			animIn();
		} else {
			setVisibility(View.GONE);
		}
	}

	public void removeAds() {
		this.ads = null;
		display();
	}

	public void removeMsgs() {
		this.userMgs = null;
		display();
	}

	/**
	 * This only stores the list. Nothing appears until display() is called.
	 */
	public void setAds(List<Advert> ads) {
		this.ads = ads;
	}

	private void animIn() {
		// This animates only on the change from hidden to shown, so calling display() again while
		// visible does not replay the slide-in.
		if (getVisibility() != View.VISIBLE) {
			// 动画
			Animation animFadein = AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in);
			startAnimation(animFadein);
			setVisibility(View.VISIBLE);

		}
	}

	private void animOut() {
		// 动画
		Animation animFadein = AnimationUtils.loadAnimation(context,
				R.anim.push_bottom_out);
		startAnimation(animFadein);
		setVisibility(View.GONE);
	}

	public void getMessageList() {

		// This requests up to 20 unread messages, starting at offset 0.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("from", "0");
		params.put("isread", "0");
		params.put("flag", "all");
		params.put("maxnum", "20");
		params.put("method", "com.calrevex.mobile.message.list");

		ApiRequest request = new ApiRequest(UserMsg.class, UserMsg.getProperties(), "userMessage", params, new ResponseHelper.ResponseListener<Feed>() {

			@Override
			public void onErrorResponse(ApiError error) {

			}

			@Override
			public void onResponse(Feed response) {
				// A non-blank code counts as a failure. Both a failure and an empty list leave the
				// current content as it is, and errors are ignored.
				if(response == null || StringUtils.isNotBlank(response.code)){
					return;
				}
				if (response.getObjectList() == null || response.getObjectList().size() == 0) {
					return;
				}
				userMgs = response.getObjectList();
				display();
			}

			@Override
			public void onStart() {

			}
		}, true);
		RequestManager.getInstance(context).addRequest(null,request, true);
	}

	/**
	 * 用于标记已读
	 */
	private void read(final String ids) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ids", ids);
		params.put("method", "com.calrevex.mobile.message.read");

		ApiRequest request = new ApiRequest(4, params, new ResponseHelper.ResponseListener<Feed>() {

			@Override
			public void onErrorResponse(ApiError error) {

			}

			@Override
			public void onResponse(Feed feed) {
				CommonResult response = (CommonResult) feed;
				if (response == null || !"success".equals(response.result)) {
					return;
				}
				hasReadIds += ids;
				hasReadIds += ",";
			}

			@Override
			public void onStart() {

			}
		});
		RequestManager.getInstance(context).addRequest(null,request, true);
	}

	public void setADClick(IADClick listener){
		this.mListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (adTimer == null) {
			adTimer = new Timer();
			adTimer.schedule(new AdRefreshTask(), AD_DELAY, AD_TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (adTimer != null) {
			adTimer.cancel();
			adTimer = null;
		}
	}
	
	/**
	 * This runs on the Timer's own background thread, so it only posts message 5 to adHandler and
	 * does not touch any views itself.
	 */
	class AdRefreshTask extends TimerTask {
		private AdRefreshTask() {
		}

		@Override
		public void run() {
			adHandler.sendEmptyMessage(5);
		}
	}
}
