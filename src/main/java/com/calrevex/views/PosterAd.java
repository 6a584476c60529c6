package com.calrevex.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.calrevex.util.SysUtil;
import com.calrevex.util.Utils;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.PosterAdHandler;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;

/**
 * 海报广告轮询
 */
public class PosterAd extends Gallery {

	/**
	 * 当前触摸状态为静止
	 */
	private static final int TOUCH_STATE_REST = 0;

	/**
	 * 当前触摸状态为滚动
	 */
	private static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * 折扣广告信息在 Intent 中的参数键
	 */
	public static final String DISCOUNT = "DISCOUNT";

	private int mTouchState = TOUCH_STATE_REST;

	private float mLastMotionX;

	private float mLastMotionY;

	/**
	 * The list starts in the middle of an almost unbounded range so the user can swipe either way.
	 * With 3 ads, 1073741823 % 3 = 0, so the first ad is shown first.
	 */
	private int mCurrentIndex = Integer.MAX_VALUE / 2;

	/**
	 * 触屏方向敏感度
	 */
	private int mTouchSlop;

	/**
	 * 广告轮询handler
	 */
	public Handler mHandler = new PosterAdHandler(this);

	/**
	 * 广告轮询
	 */
	public AdAdapter mAdapter;

	/**
	 * 视图填充
	 */
	private LayoutInflater mInflater;
	
	private List<Advert> ads;
	
	private IADClick mListener;
	
	public PosterAd(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setSoundEffectsEnabled(false);
	}

	public void showAds(List<Advert> ads) {
		// An empty or null list only hides the view. Any ads stored earlier stay in place.
		if (ads == null || ads.size() == 0) {
			setVisibility(View.GONE);
			return;
		} 
		this.ads = ads;
		// The adapter and click listener are created once. Later calls reuse them and only notify
		// the adapter of the new data.
		if(mAdapter == null){
			mAdapter = new AdAdapter();
			this.setAdapter(mAdapter);
			setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Advert advert = (Advert) mAdapter.getItem(position);
					performItemClick(advert);
				}
			});
		} else{
			mAdapter.notifyDataSetChanged();
		}

		animIn();
	}
	
	private void performItemClick(Advert advert) {
		if(advert == null){
			return;
		}
		if(mListener != null){
			mListener.adClick("MOVIE_HOME_AD_MIDDLE","中间广告");
		}
		// The click is reported first. Then the first non-empty field wins: discountId, then
		// activityId, then link.
		if(StringUtils.isNotEmpty(advert.discountId)){
			dispatchDiscount(advert);
		} else if(StringUtils.isNotEmpty(advert.activityId)){
			Intent intent = new Intent(PosterAd.this.getContext(), HotActDetailActivity.class);
			intent.putExtra("activityid", advert.activityId);
			intent.putExtra("activityname", advert.title);
			PosterAd.this.getContext().startActivity(intent);
		} else if(StringUtils.isNotEmpty(advert.link)){
			Intent intent = new Intent(PosterAd.this.getContext(), AdActivity.class);
			intent.putExtra("link", advert.link);
			intent.putExtra("title", advert.title);
			intent.putExtra("adShareLogo", advert.shareLogo);
			PosterAd.this.getContext().startActivity(intent);
		}
	}

	private void animIn() {
		if (getVisibility() != View.VISIBLE) {
			// 动画
			Animation animFadein = AnimationUtils.loadAnimation(getContext(),
					R.anim.push_right_in);
			startAnimation(animFadein);

			setVisibility(VISIBLE);

			setSelection(mCurrentIndex);
			// Any pending tick is removed before a new one is posted, so ticks never pile up. The
			// reset to the middle position and the 5 s delay happen only when the view first
			// becomes visible.
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessageDelayed(0, 5000);
		}
	}

	public class AdAdapter extends BaseAdapter {

		private AdAdapter() {
		}

		@Override
		public int getCount() {
			if(ads == null){
				return 0;
			} else{
				// With more than one ad, the count is Integer.MAX_VALUE so the carousel seems
				// endless. A single ad returns 1, so nothing wraps.
				return ads.size() > 1 ? Integer.MAX_VALUE : ads.size();
			}
		}

		@Override
		public Object getItem(int position) {
			// Every virtual position maps back to a real ad by modulo. This divides by ads.size(),
			// which showAds only ever sets to a non-empty list.
			int index = position % ads.size();
			return ads.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Advert ad = (Advert) getItem(position);
			ViewHelper helper;
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.view_ad_item, null);
				helper = new ViewHelper();
				helper.mImg = (ImageView) convertView.findViewById(R.id.ad_item_img);
				convertView.setTag(helper);
			} else{
				helper = (ViewHelper) convertView.getTag();
			}
			
			LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) helper.mImg.getLayoutParams();
			params.height = getAdHeight();
			// The image is the screen width minus 10 dp on each side. If 10 dp is 30 px, a 1080 px
			// screen gives 1020 px.
			params.width = SysUtil.getScreenWidth(getContext()) - Utils.dip2px(getContext(), 10) * 2;
			helper.mImg.setLayoutParams(params);
			
			if(StringUtils.isNotBlank(ad.advLogo)){
				RequestManager.getInstance(getContext()).displayImage(helper.mImg, ad.advLogo, R.drawable.default_ad,R.drawable.default_ad);
			}
			return convertView;
		}
	}
	
	public class ViewHelper{
		ImageView mImg;
	}

	private int getAdHeight() {
		return getContext().getResources().getDimensionPixelSize(
				R.dimen.movie_home_ad_small);
	}

	public void setADClick(IADClick listener) {
		this.mListener = listener;
	}
	
	/**
	 * 请求折扣信息后跳转页面
	 */
    private void dispatchDiscount(final Advert ad) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("discountid", ad.discountId);
		params.put("method", "com.calrevex.phoneAdver.discountAdvert");

		ApiRequest request = new ApiRequest(74, params, new ResponseHelper.ResponseListener<Feed>() {

			@Override
			public void onErrorResponse(ApiError error) {
				
			}

			@Override
			public void onResponse(Feed response) {
				if (response != null) {
					if (response.success()) {
						dispatchPage(ad,(DiscountAd) response);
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

		RequestManager.getInstance(getContext()).addRequest(null, request, true);
    }
    
	private void dispatchPage(Advert ad, DiscountAd discount) {
		Intent intent = new Intent();
		// Title, remark and logo come from the advert and are copied onto the discount before it
		// is passed as the DISCOUNT extra.
		discount.title = ad.title;
		discount.des = ad.sdremark;
		discount.logo = ad.sdlogo;
		if ("chooseSeat".equalsIgnoreCase(discount.flag)) {
			if ("GEWA".equalsIgnoreCase(discount.opentype)) {
				intent.setComponent(new ComponentName(getContext().getPackageName(), SelectSeatActivity.class.getName()));
			} else {
				intent.setComponent(new ComponentName(getContext().getPackageName(), SeatWapActivity.class.getName()));
			}
		} else if ("cinemaList".equalsIgnoreCase(discount.flag)) {
			intent.setComponent(new ComponentName(getContext().getPackageName(), DiscountCinemaActivity.class.getName()));
		} else if ("movieList".equalsIgnoreCase(discount.flag)){
			intent.setComponent(new ComponentName(getContext().getPackageName(), DiscountMovieActivity.class.getName()));
		} else{
			// An unknown flag returns here, before the analytics event, so nothing is logged and
			// no page opens.
			return;
		}
		if(getContext() != null && getContext() instanceof BaseActivity){
			((BaseActivity)getContext()).uploadGAEvent("HOME", "BANNER", "MovieToDiscount", 85L);
		}
		intent.putExtra(DISCOUNT, discount);
		getContext().startActivity(intent);
	}

	/**
	 * 左右滑动
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// A fling is turned into one key press, so one swipe moves exactly one item rather than
		// scrolling with momentum.
		int action = isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(action, null);
		return true;
	}

	/**
	 * 判断是否向左滑动
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		// A finger moving right brings the previous item in, which is why it maps to DPAD_LEFT.
		return e2.getX() > e1.getX();
	}

	/**
	 * 触摸事件拦截处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();
		boolean handled = true;

		// Once scrolling has started, further MOVE events skip this block and handled stays true,
		// so the gallery keeps the gesture.
		if (action != MotionEvent.ACTION_MOVE
				|| mTouchState == TOUCH_STATE_REST) {

			final float x = ev.getX();
			final float y = ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				mLastMotionY = y;
				mTouchState = TOUCH_STATE_REST;
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mTouchState = TOUCH_STATE_REST;
				break;

			case MotionEvent.ACTION_MOVE:
				// Any horizontal move of at least one whole pixel from the DOWN point switches the
				// state to scrolling.
				final int xDiff = (int) Math.abs(mLastMotionX - x);
				if (xDiff > 0) {
					mTouchState = TOUCH_STATE_SCROLLING;
				}
				break;


			default:
				break;
			}

			handled = mTouchState != TOUCH_STATE_REST;
		}

		return handled;
	}

	/**
	 * 触摸时暂停轮询，松开后恢复
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		boolean retValue = false;
		// Any event other than up or cancel stops auto-advance. Lifting the finger restarts it
		// after 5000 ms.
		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mHandler.sendEmptyMessageDelayed(0, 5000);
			break;

		default:
			mHandler.removeMessages(0);
			break;
		}
		retValue = super.dispatchTouchEvent(ev);
		return retValue;
	}

}
