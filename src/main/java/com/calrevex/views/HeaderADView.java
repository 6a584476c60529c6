package com.calrevex.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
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
import com.calrevex.activity.hotact.HotActDetailActivity;
import com.calrevex.main.fragment.IADClick;
import com.calrevex.model.Advert;
import com.calrevex.util.StringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiError;
import unnamed.HeaderADViewHandler;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;

public class HeaderADView extends LinearLayout{
	/**
	 * These are the period and the first delay of the automatic rotation, both 5 s.
	 */
	private final int AD_TIME = 5000;
	private final int AD_DELAY = 5000;
	public ViewFlipper mFlipper;
	private View mClose;
	private LayoutInflater mInfalter;
	public Context context;
	public long TIMER_ADVERT = System.currentTimeMillis();
	private Timer adTimer;
	private Handler adHandler = new HeaderADViewHandler(this);
	private IHeaderHidenListener iHider;
	private IADClick mListener;
	private Advert currentAd=null;
	private boolean imgLoadComplete=false;
	public HeaderADView(Context context, AttributeSet attrs)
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
		// The close button is hidden and gets no listener, so this header cannot be dismissed from
		// its own button.
		mClose.setVisibility(View.GONE);
	}
	
	/**
	 * 显示广告
	 * @param adList
	 */
	public void showADs(List<Advert> adList)
	{
		int size = mFlipper.getChildCount();
		if(adList == null || adList.size() == 0)
		{
			return;
		}
		// If the first ad is not different from the one recorded last time, the current slides are
		// kept. The hider is called only if an image has already loaded.
		if(currentAd != null){
			Advert ad = adList.get(0);
			if(!currentAd.isDiff(ad)){
				setVisibility(View.VISIBLE);
				if(iHider != null && imgLoadComplete)
					iHider.hide();
				return;
			}
		}
		mFlipper.removeAllViews();
		currentAd=null;
		imgLoadComplete = false;
		for(final Advert ad : adList)
		{
			final View v = mInfalter.inflate(R.layout.view_ad_item, null);
			v.setTag(ad);
			final ImageView img = (ImageView)v.findViewById(R.id.ad_item_img);
			if(StringUtils.isBlank(ad.advLogo))
			{
				continue;
			}
			// the item is only added to the flipper once its image has loaded
			RequestManager.getInstance(context).loadImage(ad.advLogo,0,0,new ResponseHelper.ResponseListener<Bitmap>() {
				@Override
				public void onErrorResponse(ApiError error) {
				}
				
				@Override
				public void onResponse(Bitmap response) {
					// A null bitmap or a load error leaves the item out for good. Slides appear in
					// the order their images arrive, not in list order.
					if(response == null )
						return;
					Drawable[] array=new Drawable[2];
					// Fades from the theme colour to the picture over 600 ms.
					array[0] = new ColorDrawable(HeaderADView.this.context.getResources().getColor(R.color.theme));
					array[1] = new BitmapDrawable(response);
					TransitionDrawable transitionDrawable = new TransitionDrawable(array);
					transitionDrawable.startTransition(600);
					img.setImageDrawable(transitionDrawable);
					// The hider is called on every loaded image, not only the first.
					imgLoadComplete = true;
					if(iHider != null)
						iHider.hide(); 
					mFlipper.addView(v);
					if(adTimer == null && isAttachedToWindow() && mFlipper.getChildCount() > 1)
					{
						adTimer = new Timer();
						adTimer.schedule(new HeaderADView.HeaderAdRotateTask(), AD_DELAY, AD_TIME);
					}
				}
				
				@Override
				public void onStart() {
				}
			});
			// currentAd records the first ad with a logo, set before its image loads. The next
			// call compares it with the list's first entry, which may be one dropped for a blank
			// logo.
			if(currentAd==null)
				currentAd=ad;
		}
		// Children are added only in the image callbacks, so the timer is also started there once
		// a second slide arrives. The gesture setup runs only when the
		// flipper was empty before this call.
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
							mListener.adClick("MOVIE_HOME_AD_TOP", "头部广告");
						}
						// Unlike ADView, there is no discount path here: the activity id is
						// checked first, then the link, which also passes the share logo.
						if(StringUtils.isNotEmpty(tag.activityId)){
							Intent mIntent=new Intent(context,HotActDetailActivity.class);
							mIntent.putExtra("activityid", tag.activityId);
							mIntent.putExtra("activityname", tag.title);
							context.startActivity(mIntent);
						}else if(StringUtils.isNotEmpty(tag.link)){
							intent.setClass(context, AdActivity.class);
							intent.putExtra("link", tag.link);
							intent.putExtra("title", tag.title);
							intent.putExtra("adShareLogo",tag.shareLogo);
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
							// A cancelled Timer cannot be reused, so a new one is made. The 5 s
							// delay restarts from the swipe.
							if(adTimer != null)
								adTimer.cancel();
							adTimer = null;
							adTimer = new Timer();
							TIMER_ADVERT = System.currentTimeMillis();
							// A horizontal travel of more than 50 px counts as a swipe.
							// Right-to-left goes forward and left-to-right goes back.
							if(start.getX() - end.getX() > 50)
							{
								mFlipper.clearAnimation();
								mFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
								mFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_out));
								mFlipper.showNext();
								adTimer.schedule(new HeaderADView.HeaderAdRotateTask(), AD_DELAY, AD_TIME);
								return true;
							}else if(end.getX() - start.getX() > 50)
							{
								mFlipper.clearAnimation();
								mFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_in));
								mFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_out));
								mFlipper.showPrevious();
								adTimer.schedule(new HeaderADView.HeaderAdRotateTask(), AD_DELAY, AD_TIME);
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
					return true;
				}
			});
			if(adTimer == null && mFlipper.getChildCount() > 1)
			{
				adTimer = new Timer();
				adTimer.schedule(new HeaderADView.HeaderAdRotateTask(), AD_DELAY, AD_TIME);
			}
		}
		
		animIn();
	}
	private void animIn(){
		Animation animation=AnimationUtils.loadAnimation(context, R.anim.fade_in);
		// The duration from the animation resource is overridden with 500 ms.
		animation.setDuration(500);
		startAnimation(animation);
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
				setVisibility(View.GONE);
			}
		});
		startAnimation(in);
	}

	class HeaderAdRotateTask extends TimerTask{
		@Override
		public void run() {
			// This runs on the timer thread, so it only posts a message to the handler.
			adHandler.sendEmptyMessage(5);
		}
	}
	
	public void setADClick(IADClick listener){
		mListener = listener;
	}
	public void setIHeaderHidenListener(IHeaderHidenListener iHider){
		this.iHider = iHider;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if(adTimer == null && mFlipper.getChildCount() > 1)
		{
			adTimer = new Timer();
			adTimer.schedule(new HeaderADView.HeaderAdRotateTask(), AD_DELAY, AD_TIME);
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
	 * Called whenever an ad image finishes loading, and on a repeated list once an image has
	 * loaded.
	 */
	public interface IHeaderHidenListener{
		public void hide();
	}
}
