package com.calrevex.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.hotact.DiscountCinemaActivity;
import com.calrevex.activity.hotact.DiscountMovieActivity;
import com.calrevex.activity.hotact.HotActDetailActivity;
import com.calrevex.activity.movie.SeatWapActivity;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.fragment.IADClick;
import com.calrevex.model.Advert;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ADViewHandler;
import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;

public class ADView extends LinearLayout implements View.OnClickListener{
	private final int AD_TIME = 5000;
	private final int AD_DELAY = 5000;
	public static final String DISCOUNT = "DISCOUNT";
	/**
	 * 更新了的广告
	 */
	public ViewFlipper mFlipper;
	private View mClose;
	private LayoutInflater mInfalter;
	public Context context;
	private int mCurrentIndex = 0;
	public long TIMER_ADVERT = System.currentTimeMillis();
	private Timer adTimer;
	private Handler adHandler = new ADViewHandler(this);
	private IADClick mListener;
	
	private PagePoint mPoint;
	
	public ADView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mInfalter = LayoutInflater.from(context);
		this.context=context;
		init();
	}
	
	private void init()
	{
		View v = mInfalter.inflate(R.layout.view_ad_shower, this);
		mFlipper = (ViewFlipper)v.findViewById(R.id.ad_flipper);
		mClose = v.findViewById(R.id.ad_close);
		mClose.setOnClickListener(this);
		
		mPoint = (PagePoint)v.findViewById(R.id.ad_point);
	}
	
	/**
	 * 显示广告
	 * @param adList
	 */
	public void showADs(List<Advert> adList)
	{
		// The child count is read before the flipper is cleared, so it is zero only on the first
		// call or after a call that left no children. The gesture detector and rotation timer
		// below are set up only in that case; later calls just replace the children and keep the
		// existing timer.
		int size = mFlipper.getChildCount();
		
		mFlipper.removeAllViews();
		mPoint.setVisibility(View.GONE);
		mCurrentIndex = 0;
		// Null or empty input still leaves the flipper cleared and the index reset, but visibility
		// is left unchanged.
		if(adList == null || adList.size() == 0)
		{
			return;
		}
		
		for(Advert ad : adList)
		{
			View v = mInfalter.inflate(R.layout.view_ad_item, null);
			v.setTag(ad);
			ImageView img = (ImageView)v.findViewById(R.id.ad_item_img);
			// Ads without a logo are dropped after inflation, so the flipper can hold fewer
			// children than the list has entries, and mCurrentIndex counts only the kept ones.
			if(StringUtils.isBlank(ad.advLogo))
			{
				continue;
			}
			RequestManager.getInstance(context).displayImage(img, ad.advLogo);
			mFlipper.addView(v);
		}
		if(size == 0 )
		{
			GestureDetector detector = new GestureDetector(new GestureDetector.OnGestureListener(){

				@Override
				public void onLongPress(MotionEvent e) {
					
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
					return false;
				}

				@SuppressWarnings("static-access")
				@Override
				public void onShowPress(MotionEvent e) {
					
				}

				@Override
				public boolean onSingleTapUp(MotionEvent event) {
					Intent intent=new Intent();
					View current = mFlipper.getCurrentView();
					Advert tag = current == null ? null : (Advert) current.getTag();
					if(tag!=null){
						if(mListener!=null){
							mListener.adClick("MOVIE_HOME_AD_MIDDLE", "中间广告");
						}
						// A discount id wins over an activity id, which wins over a link. An ad
						// with none of them still reports the click but opens nothing.
						if(StringUtils.isNotEmpty(tag.discountId)){
							dispatchDiscount(tag);
						}else if(StringUtils.isNotEmpty(tag.activityId)){
							Intent mIntent=new Intent(context,HotActDetailActivity.class);
							mIntent.putExtra("activityid", tag.activityId);
							mIntent.putExtra("activityname", tag.title);
							context.startActivity(mIntent);
						}else if(StringUtils.isNotEmpty(tag.link)){
							intent.setClass(context, AdActivity.class);
							intent.putExtra("link", tag.link);
							intent.putExtra("title", tag.title);
							context.startActivity(intent);
						}
					}
					return false;
				}

				@Override
				public boolean onFling(MotionEvent start, MotionEvent end,
						float velocityX, float velocityY) {
					try
					{	
						if(mFlipper.getChildCount() > 1)
						{
							// A cancelled java.util.Timer cannot take new tasks, so it is
							// replaced. The new schedule restarts the 5 s delay from the swipe, so
							// an automatic flip does not follow right after a manual one.
							if(adTimer != null)
							{
								adTimer.cancel();
							}
							adTimer = null;
							adTimer = new Timer();
							TIMER_ADVERT = System.currentTimeMillis();
							// A horizontal travel of more than 50 px counts as a swipe.
							// Right-to-left shows the next ad and left-to-right the previous one,
							// each with matching slide animations.
							if(start.getX() - end.getX() > 50)
							{
								mFlipper.clearAnimation();
								mFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
								mFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_out));
								showNext();
								adTimer.schedule(new AdRotateTask(), AD_DELAY, AD_TIME);
								return true;
							}else if(end.getX() - start.getX() > 50)
							{
								mFlipper.clearAnimation();
								mFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_in));
								mFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_out));
								showPrevious();
								adTimer.schedule(new AdRotateTask(), AD_DELAY, AD_TIME);
								return true;
							}
						}
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					return false;
				}

				@Override
				public boolean onDown(MotionEvent e) {
					return false;
				}

			});
			
			mFlipper.setOnTouchListener( new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					detector.onTouchEvent(event);
					// Returning true consumes every event, so the detector gets the full
					// down-to-up sequence. Taps and flings are handled only through the detector.
					return true;
				}
			});
			if(mFlipper.getChildCount() > 1)
			{
				adTimer = new Timer();
				adTimer.schedule(new AdRotateTask(), AD_DELAY, AD_TIME);
			}
		}
		// This plays on every non-empty call, even when every ad was dropped for a blank logo.
		animIn();
	}
	
	public final void showNext()
	{
		if(mFlipper.getChildCount() > 1)
		{
			mFlipper.showNext();
			// Wraps to the start: with 3 children, index 2 becomes 0.
			mCurrentIndex = (mCurrentIndex + 1) % mFlipper.getChildCount();
		}
	}
	
	
	private void showPrevious()
	{
		if(mFlipper.getChildCount() > 1)
		{
			mFlipper.showPrevious();
			// Wraps to the end: with 3 children, index 0 becomes 2.
			mCurrentIndex = mCurrentIndex == 0 ? mFlipper.getChildCount() - 1 : mCurrentIndex - 1;
		}
	}
	
	private void animIn()
	{
		Animation in = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
		startAnimation(in);
		setVisibility(View.VISIBLE);
	}
	private void animOut()
	{
		Animation in = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
		in.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The view is hidden only after the slide-out ends, so the animation stays
				// visible.
				setVisibility(View.GONE);
			}
		});
		startAnimation(in);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.ad_close:
				animOut();
				break;
		}
	}
	class AdRotateTask extends TimerTask
	{
		@Override
		public void run() {
			// This runs on the timer thread, so it only posts a message and does not touch the
			// view from here.
			adHandler.sendEmptyMessage(5);
		}
	}
	
	public void setADClick(IADClick listener)
	{
		mListener = listener;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if(adTimer == null && mFlipper.getChildCount() > 1)
		{
			adTimer = new Timer();
			adTimer.schedule(new AdRotateTask(), AD_DELAY, AD_TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if(adTimer != null)
		{
			adTimer.cancel();
			adTimer = null;
		}
	}

	/**
	 * 处理广告跳转
	 * @param adv
	 */
	private void dispatchDiscount(final Advert adv){
		HashMap<String,String> data = new HashMap<String,String>();
		data.put("discountid", adv.discountId);
		data.put("method", "com.calrevex.phoneAdver.discountAdvert");
        // Errors are dropped without feedback. The user only sees the toast from onStart.
        ApiRequest request = new ApiRequest(74,data,new ResponseHelper.ResponseListener<Feed>() {
			@Override
			public void onErrorResponse(ApiError error) {}
			@Override
			public void onResponse(Feed response) {
				if(response != null){
					if (response.success()) {
						// A successful response is cast straight to DiscountAd.
						DiscountAd ad = (DiscountAd) response;
						dispatchPage(adv,ad);
					} else {
						Utils.showToast(getContext(), response.error);
					}
				}
			}
			@Override
			public void onStart() {
				
				Utils.showToast(getContext(), "正在处理...");
			}
		});
        RequestManager.getInstance(getContext()).execute(null,request,true);
	}
	
	/**
	 * 分发到相应的页面中
	 * @param adv
	 * @param ad
	 */
	private void dispatchPage(final Advert adv,DiscountAd ad){
		Intent intent = new Intent();
		// The advert's title, remark and logo overwrite the discount's fields before it is passed
		// on under the DISCOUNT extra.
		ad.title = adv.title;
		ad.des=adv.sdremark;
		ad.logo=adv.sdlogo;
		if("chooseSeat".equalsIgnoreCase(ad.flag)){
			// GEWA opens SelectSeatActivity. Any other open type goes to SeatWapActivity.
			if("GEWA".equalsIgnoreCase(ad.opentype)){
				intent.setComponent(new ComponentName(getContext().getPackageName(), SelectSeatActivity.class.getName()));
			} else {
				intent.setComponent(new ComponentName(getContext().getPackageName(), SeatWapActivity.class.getName()));
			}
		} else if("cinemaList".equalsIgnoreCase(ad.flag)) {
			intent.setComponent(new ComponentName(getContext().getPackageName(), DiscountCinemaActivity.class.getName()));
		} else if("movieList".equalsIgnoreCase(ad.flag)) {
			intent.setComponent(new ComponentName(getContext().getPackageName(), DiscountMovieActivity.class.getName()));
		} else {
			// An unknown flag opens nothing and records no event.
			return ;
		}
		if(getContext() != null && getContext() instanceof BaseActivity){
			((BaseActivity)getContext()).uploadGAEvent("HOME", "BANNER", "MovieToDiscount", (long)85);
		}
		intent.putExtra(DISCOUNT, ad);
		getContext().startActivity(intent);
	}
}
