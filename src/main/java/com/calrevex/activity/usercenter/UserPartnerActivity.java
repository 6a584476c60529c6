package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleFeed;
import com.calrevex.model.UserScheduleItem;
import com.calrevex.service.UserPartnerHelperService;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.LocationUtil;
import com.calrevex.util.SharedUtil;
import com.calrevex.util.StringUtils;
import com.calrevex.util.SysUtil;
import com.calrevex.util.Utils;
import com.calrevex.views.PagePoint;
import com.calrevex.views.UserCardView;
import com.calrevex.views.UserCardViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.UserPartnerHandler;
import unnamed.SlideInRunnable;
import unnamed.BigCardRunnable;
import unnamed.OrderModel;
import com.zalnovan.net.RequestManager;
import com.calrevex.net.ApiRequest;
import unnamed.LocationHelper;
import unnamed.LoginHelper;
import unnamed.ResponseHelper;
import unnamed.ApiError;
import unnamed.CacheManager;

public class UserPartnerActivity extends BaseActivity {

	private OrderModel orderModel;
	private String orderTradeNo, actionTradeNo;
	private int actionType;
	private List<UserSchedule> schedules = new ArrayList<UserSchedule>();
	public Handler handler = new UserPartnerHandler(this);
	private CardPagerAdapter pagerAdapter;
	private ImageView bgLogo;
	private View loadingView, loadLayout;
	private int currentIndex = 0;// current big card index
	private int cardIndex = 0;// first card show what index
	private boolean fromMain = false, fromWidget = false, fromCache = false, hasNetworkData = false, locationReady = false,
			dataLoaded = false;
	private boolean skipPageSelect=false;
	private TextView loadText;
	private PagePoint pagePoint;
	private UserCardViewPager cardPager;
	private LocationHelper helper;
	public Bitmap cardBitmap;
	private Bitmap scaledBitmap;
	public int topOffset = 0;

	/**
	 * These static accessors expose private state to the handler and runnables, which live outside
	 * this class.
	 */
	public static List getSchedules(UserPartnerActivity activity) {
		return activity.schedules;
	}

	public static boolean setHasNetworkData(UserPartnerActivity activity,
			boolean hasNetworkData) {
		return activity.hasNetworkData = hasNetworkData;
	}

	public static TextView getLoadText(UserPartnerActivity activity) {
		return activity.loadText;
	}

	public static View getLoadingView(UserPartnerActivity activity) {
		return activity.loadingView;
	}

	public static void setupPager(UserPartnerActivity activity) {
		activity.setupPager();
	}

	public static boolean isDataLoaded(UserPartnerActivity activity) {
		return activity.dataLoaded;
	}

	public static ImageView getBgLogo(UserPartnerActivity activity) {
		return activity.bgLogo;
	}

	public static View getLoadLayout(UserPartnerActivity activity) {
		return activity.loadLayout;
	}

	public static void refreshSmallCards(UserPartnerActivity activity) {
		activity.refreshSmallCards();
	}

	public static void showBigCard(UserPartnerActivity activity) {
		activity.showBigCard();
	}

	public static CardPagerAdapter getPagerAdapter(UserPartnerActivity activity) {
		return activity.pagerAdapter;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_usercard_viewpaper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActionBar();
		helper = new LocationHelper(getApplicationContext());
		bgLogo = (ImageView) findViewById(R.id.user_schedule_bglogo);
		cardPager = (UserCardViewPager) findViewById(R.id.user_card_viewpager);
		pagePoint = (PagePoint) findViewById(R.id.user_schedule_indicator);
		pagePoint.setIcon(R.drawable.iternary_greydot, R.drawable.iternary_reddot);
		loadLayout=findViewById(R.id.user_schedule_loadlayout);
		loadingView = findViewById(R.id.user_schedule_loading);
		loadText = (TextView) findViewById(R.id.user_schedule_loadtxt);
		orderModel = (OrderModel) getIntent().getSerializableExtra("order_model");
		orderTradeNo = getIntent().getStringExtra("order_tradeno");
		actionTradeNo = getIntent().getStringExtra("ACTION_TRADENO");
		actionType = getIntent().getIntExtra("ACTION_TYPE", 0);
		fromMain = getIntent().getBooleanExtra("from_main", false);
		fromWidget = getIntent().getBooleanExtra("from_widget", false);

		checkLoginAndLoad();
		cardPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The skip flag is consumed by a single selection; refreshCurrentCard runs in both
				// branches.
				if(!skipPageSelect){
					loadBackground(position, schedules.get(position).movieLogo,true);
					pagePoint.updateMark(position);
				}
				else {
					skipPageSelect=false;
				}
				refreshCurrentCard();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		loadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getLoadText(UserPartnerActivity.this) != null && getLoadText(UserPartnerActivity.this).getVisibility() == View.VISIBLE) {
					getLoadText(UserPartnerActivity.this).setVisibility(View.GONE);
					getLoadingView(UserPartnerActivity.this).setVisibility(View.VISIBLE);
					// Retry happens only while the error text is visible; the pending 1005 message
					// is dropped first.
					dataLoaded = false;
					handler.removeMessages(1005);
					requestSchedules();
				}
			}
		});
		helper.setListener(new LocationHelper.LocationListener() {
			@Override
			public void onLocated() {
				locationReady = true;
			}
		});
		helper.start();
		final View rootView = findViewById(R.id.user_schedule_root);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Recomputed on every layout pass as the root height plus the status bar height.
				topOffset = rootView.getHeight() + SysUtil.getStatusHeight(mthis);
				Log.i("height", "height:" + topOffset);
			}
		});
	}

	private void checkLoginAndLoad() {
		if (LoginHelper.isLogin(getApplicationContext())) {
			requestSchedules();
		} else {
			LoginHelper.login(this, new LoginHelper.LoginCallback() {
				@Override
				public void userLogin() {
					requestSchedules();
				}

				@Override
				public void fail() {
				}
			});
		}

	}

	/**
	 * When opened for a specific order, that order's trade number becomes the card to select, and
	 * the fetch waits 2 seconds and skips the cache. Otherwise cached data is shown at once.
	 */
	private void requestSchedules() {
		if (orderModel != null) {
			actionTradeNo = orderModel.tradeNo;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() { // 延迟2秒
					fetchSchedules("", true, false);
				}
			}, 2000);
		} else if (orderTradeNo != null) {
			actionTradeNo = orderTradeNo;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					fetchSchedules("", true, false);
				}
			}, 2000);
		} else {
			fetchSchedules("", true, true);
		}
	}

	@Override
	protected boolean enableSwipe() {
		return false;
	}

	@Override
	protected void onPull2RefreshStarted(View refreshView) {

	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return null;
	}

	private void fetchSchedules(String tradeNo, boolean hiddenFeature,
			boolean needCache) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (StringUtils.isNotBlank(tradeNo)) {
			params.put("tradeNo", tradeNo);
		}
		params.put("hiddenFeature", hiddenFeature ? "1" : "0");
		params.put("method", "com.calrevex.mobile.order.orderScheduleV53");
		ApiRequest request = new ApiRequest(58,
				params, new ResponseHelper.ResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(Object arg0) {
						handleFeed((Feed) arg0);
					}

					@Override
					public void onErrorResponse(ApiError arg0) {
						if (!isDataLoaded(UserPartnerActivity.this)) { // 如果数据还未加载成功
							getLoadText(UserPartnerActivity.this).setText(arg0.getMessage());
							getLoadingView(UserPartnerActivity.this).setVisibility(View.GONE);
							getLoadText(UserPartnerActivity.this).setVisibility(View.VISIBLE);
						}
					}

					public void handleFeed(Feed feed) {
						UserScheduleFeed uFeed = (UserScheduleFeed) feed;
						// A non-blank code marks an error feed; it is ignored without touching the
						// UI.
						if (uFeed == null || StringUtils.isNotBlank(uFeed.code))
							return;
						// Every valid network feed goes to UserPartnerHelperService and into the
						// "user_card" cache before it is compared.
						Intent intent = new Intent(UserPartnerActivity.this,
								UserPartnerHelperService.class);
						intent.putExtra("USERPARTNER_FEED", feed);
						startService(intent);
						CacheManager.getInstance(UserPartnerActivity.this).put("user_card", uFeed);
						List<UserSchedule> temp = uFeed.getOrderScheduleList();
						if (isScheduleListChanged(temp)) {
							// Cached data may already have queued the slide-in and big-card
							// runnables; they are cancelled because the pager is rebuilt from
							// network data.
							if (fromCache) {
								handler.removeCallbacks(slideInRunnable);
								handler.removeCallbacks(bigCardRunnable);
							}
							if (temp != null && temp.size() > 0) {
								schedules = temp;
								setHasNetworkData(UserPartnerActivity.this, true);
								dataLoaded = true;
								selectInitialCard();
								setupPager(UserPartnerActivity.this);
								Message msg = new Message();
								msg.arg1 = 1002;
								handler.sendMessage(msg);
							} else {
								dataLoaded = true;
								Message msg = new Message();
								msg.arg1 = 1004;
								handler.sendMessageDelayed(msg, 100);
							}
						}
					}
				});
		request.setCacheTime(604800);
		// Only in this branch is the first addRequest result taken as a cached feed. From it,
		// ended schedules are dropped, while network data is used unfiltered.
		if (needCache) {
			Object cacheObj = RequestManager.getInstance(getApplicationContext()).addRequest("user_card", request,
					false);
			if (cacheObj != null) {
				UserScheduleFeed uFeed = (UserScheduleFeed) cacheObj;
				if (uFeed != null && StringUtils.isBlank(uFeed.code)) {
					List<UserSchedule> temp = uFeed.getOrderScheduleList();
					if (temp != null && temp.size() > 0) {
						schedules.clear();
						for (UserSchedule schedule : temp) {
							if (!schedule.isEnd()) {
								schedules.add(schedule);
							}
						}
						if (schedules != null && schedules.size() > 0) {
							fromCache = true;
							dataLoaded = true;
							selectInitialCard();
						}
					}
					Intent intent = new Intent(UserPartnerActivity.this,
							UserPartnerHelperService.class);
					intent.putExtra("USERPARTNER_FEED", uFeed);
					startService(intent);
				}
				RequestManager.getInstance(getApplicationContext()).addRequest("user_card", request,
						true);
			}
		} else {
			RequestManager.getInstance(getApplicationContext()).addRequest("user_card", request,
					true);
		}
	}

	private void setupPager() {
		pagerAdapter = new CardPagerAdapter();
		if (pagerAdapter.getCount() > 1) {
			setPagePointVisible(true);
			pagePoint.addView(pagerAdapter.getCount(), mthis);
			pagePoint.updateMark(currentIndex);
			// When cached data restores a non-zero card, setCurrentItem below fires
			// onPageSelected. The background was already loaded by selectInitialCard and the dot
			// already marked, so exactly one selection skips both.
			if(!hasNetworkData && fromCache && currentIndex!=0){// 下一次 onPageSelected 不重新加载背景
				skipPageSelect=true;
			}
		}
		cardPager.setAdapter(pagerAdapter);
		cardPager.setCurrentItem(currentIndex);
		// The cards slide up from below the screen in 400 ms after a 600 ms delay, or 1200 ms when
		// coming from main. The pager becomes visible and the head shows only when the animation
		// ends.
		int offset = 600;
		if (fromMain)
			offset = 1200;
		Animation anim = new TranslateAnimation(0, 0, SysUtil.getScreenHeight(getApplicationContext()), 0);
		anim.setDuration(400);
		anim.setStartOffset(offset);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				cardPager.setVisibility(View.VISIBLE);
				UserCardView userCardView = (UserCardView) cardPager.findViewFromObject(cardPager.getCurrentItem());
				if(userCardView!=null){
					userCardView.showHead(true);
				}
			}
		});
		cardPager.startAnimation(anim);
	}

	/**
	 * Returns false only when both lists are non-empty, have equal size and hold the same tradeNo
	 * at every position. In that case the new list still replaces the old one (fresh push states)
	 * and the current card is refreshed without rebuilding the pager.
	 */
	private boolean isScheduleListChanged(List<UserSchedule> temp) {
		if (schedules != null && schedules.size() > 0 && temp != null && temp.size() > 0) {
			if (schedules.size() == temp.size()) {
				for (int index = 0; index < schedules.size(); index++) {
					if (!schedules.get(index).tradeNo.equals(temp.get(index).tradeNo)) {
						return true;// 只比较各项的tradeNo及其顺序
					}
				}
				schedules = temp;
				refreshCurrentCard();
				return false;
			}
			return true;
		}
		return true;
	}

	private void refreshCurrentCard() {
		int currentNum = cardPager.getCurrentItem();
		UserCardView userCardView = (UserCardView) cardPager.findViewFromObject(currentNum);
		if (userCardView != null) {
			userCardView.updatePushState(schedules.get(currentNum).pushStatus, false);
		}
	}

	/**
	 * Requires a non-empty schedules list, since it reads schedules.get(currentIndex). The
	 * priority is the trade number from the intent, then pickCardToShow, then the saved
	 * preference.
	 */
	private void selectInitialCard() {
		if (actionTradeNo != null) {
			currentIndex = indexOfTradeNo(actionTradeNo);
			cardIndex = actionType;
		} else {
			if (!pickCardToShow()) {// 无符合条件的卡片时，使用上次保存的位置
				currentIndex = indexOfTradeNo(SharedUtil.getPreferStr("SHARED_CURSCHEDULE_TRANO"));
				cardIndex = SharedUtil.getPreferInt("SHARED_CURSCHEDULE_CARDINDEX", 0);
			}
		}
		loadBackground(currentIndex, schedules.get(currentIndex).movieLogo, false);
	}

	/**
	 * The first schedule that matches wins, checked in this order: ended gives 4, taken gives 3,
	 * near or starting within 30 minutes gives 2, between startpop and play time gives 1. It sets
	 * currentIndex and cardIndex as a side effect and returns false when nothing matches.
	 */
	private boolean pickCardToShow() {// 选出第一张满足条件的卡片及其展开状态
		for (int i = 0; i < schedules.size(); i++) {
			UserSchedule schedule = schedules.get(i);
			// A failed parse leaves a date at its creation instant, which is already past when
			// compared. So an unparsable endTime makes the card count as ended.
			Date startDate = new Date(), endDate = new Date(), playDate = new Date();
			List<UserScheduleItem> items = schedule.getUserSechduleItems();
			
			String endTime = "", playTime = "";
			// With no "movie" item the point stays 0,0 and the times stay empty, so parsing them
			// fails as described above.
			double bpointx = 0, bpointy = 0;
			for (int j = 0; j < items.size(); j++) { //提取数据
				UserScheduleItem item = items.get(j);
				if ("movie".equals(item.getType())) {//查找movie which has time AND pos
					String bpointxStr = (String) item.getExtra("bpointx");
					String bpointyStr = (String) item.getExtra("bpointy");
					bpointx = Double.valueOf(bpointxStr).doubleValue();// movie的具体点
					bpointy = Double.valueOf(bpointyStr).doubleValue();
					endTime = (String) item.getExtra("endtime");
					playTime = (String) item.getExtra("playtime");
					break;
				}
			}
			double longitude = LocationUtil.getLongitude(); // 我的点
			String distanceStr = Utils.getDistance(LocationUtil.getLatitude(),
					longitude, bpointy, bpointx);
			// -1 remains when the distance text cannot be parsed, which fails the distance > 0
			// test below.
			float distance = -1;
			try {
				// A comma decimal separator is turned into a dot, e.g. "1,2" becomes "1.2", so
				// parseFloat accepts it.
				if (distanceStr.contains(","))
					distanceStr = distanceStr.replace(",", ".");
				distance = Float.parseFloat(distanceStr);
			} catch (Exception e) {
			}
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				startDate = sdf.parse(schedule.startpop);
				endDate = sdf.parse(endTime);
				playDate = sdf.parse(playTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// 1800000 ms is 30 minutes; a negative value means play time has passed.
			long remainTime = playDate.getTime() - System.currentTimeMillis();
			if (endDate.getTime() < System.currentTimeMillis()) { // 已结束
				currentIndex = i;
				cardIndex = 4;
				return true;
			} else if (schedule.isTaked) {
				currentIndex = i;
				cardIndex = 3;
				return true;
			} else if (((distance > 0 && distance < 1.5) || (remainTime < 1800000 && remainTime > 0)) && !schedule.isTaked) { // 距离1.5以内或距开场不足30分钟
				currentIndex = i;
				cardIndex = 2;
				return true;
			} else if (startDate.getTime() < System.currentTimeMillis() && playDate.getTime() > System.currentTimeMillis() && !schedule.isTaked) {
				currentIndex = i;
				cardIndex = 1;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns 0 for a blank or unknown trade number, so the first card is the fallback.
	 */
	private int indexOfTradeNo(String tradeNo) {
		int index = 0;
		if (StringUtils.isNotBlank(tradeNo)) {
			for (int i = 0; i < schedules.size(); i++) {
				UserSchedule schedule = schedules.get(i);
				if (tradeNo.equals(schedule.tradeNo)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	public void setPagePointVisible(boolean visible) {
		pagePoint.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	private void loadBackground(int nowPos, String movieLogo,boolean isClick) {
		RequestManager.getInstance(this).loadImage(ImageParamUtils.getFullPicArg(movieLogo),
				new ResponseHelper.ResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onResponse(Object arg0) {
						handleBitmap((Bitmap) arg0);
					}

					@Override
					public void onErrorResponse(ApiError arg0) {

					}

					public void handleBitmap(final Bitmap bitmap) {
						// Scaling runs off the UI thread; the result reaches the UI through
						// message 1001, with arg2 1 for a swipe and 0 for the initial load.
						new Thread() {
							public void run() {
								try {
									if (bitmap != null) {
										System.gc();
										if (scaledBitmap != null && scaledBitmap.isRecycled()) {
											scaledBitmap.recycle();
										}
										int screenW = SysUtil.getScreenWidth(getApplicationContext());
										int screenH = SysUtil.getScreenHeight(getApplicationContext());
										float scaleW = screenW / (float) bitmap.getWidth();
										float scaleH = screenH / (float) bitmap.getHeight();
										float scale = scaleW > scaleH ? scaleW : scaleH;
										Matrix matrix = new Matrix();
										matrix.postScale(scale, scale);
										int originX = 0, originY = 0;
										// Center-crop so the image covers the whole screen: the
										// larger ratio is the scale and the overflow is trimmed
										// equally from both sides, in source pixels. For a
										// 1080x1920 screen and a 540x540 bitmap, scaleW is 2 and
										// scaleH is about 3.556, so originX = (1920 - 1080) /
										// 3.556 / 2, about 118, leaving 304 source pixels that
										// scale back to about 1080.
										if (scaleH > scaleW) {// 按屏幕居中裁切
											originX = (int) (((bitmap.getWidth() * scale) - screenW)
													/ scale / 2);
										} else {
											originY = (int) (((bitmap
													.getHeight() * scale) - screenH)
													/ scale / 2);
										}
										scaledBitmap = Bitmap
												.createBitmap(bitmap, originX,
														originY,
														bitmap.getWidth()
																- (originX * 2),
														bitmap.getHeight()
																- (originY * 2),
														matrix, true);

										Message msg = new Message();
										msg.arg1 = 1001;
										msg.arg2 = isClick?1:0;
										msg.obj = scaledBitmap;
										handler.sendMessage(msg);
										cardBitmap = scaledBitmap;
									}
								} catch (OutOfMemoryError e) {
								}
								super.run();
							}
						}.start();
					}
				});
	}

	@Override
	public void finish() {
		overridePendingTransition(0, R.anim.user_schedule_fade_out);
		super.finish();
	}

	private boolean backPressed = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled once unless the current card consumes it; after that every key is consumed.
		if (!backPressed) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				backPressed = true;
				exitWithAnimation();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return true;
	}

	/**
	 * 返回键处理：卡片滑出后返回主页面
	 */
	public void exitWithAnimation() {
		if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
			final int current = cardPager.getCurrentItem();
			UserCardView current_userCardView = (UserCardView) cardPager.findViewFromObject(current);
			if (current_userCardView != null && current_userCardView.onKeyBackListener()) {
				backPressed = false;
				return;
			}
			if (current_userCardView != null)
				current_userCardView.showHead(false);
			Animation anim = new TranslateAnimation(0, 0, 0, SysUtil.getScreenHeight(getApplicationContext()));
			anim.setDuration(400);
			cardPager.startAnimation(anim);
			cardPager.setVisibility(View.INVISIBLE);
			// Runs when the 400 ms slide-out ends. The "isFirstBack_" preference passes true only
			// on the first exit for each trade number.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (SharedUtil.getPreferBool("isFirstBack_"+ schedules.get(current).tradeNo, true)) {
						backToMainActivity(1, true, true);						
						SharedUtil.setPreferBool("isFirstBack_"+ schedules.get(current).tradeNo, false);
					} else 
						backToMainActivity(1, false, true);
				}
			}, 400);
		} else
			backToMainActivity(-1, false, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the camera and 2 is the gallery. OnPhotoResult runs whatever the result
		// code; a picture is set only on RESULT_OK.
		UserCardView userCardView = (UserCardView) cardPager.findViewFromObject(cardPager.getCurrentItem());
		if (userCardView != null) {
			switch (requestCode) {
			case 1:// 拍照
			case 2: // 相册
				userCardView.OnPhotoResult();
			}
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case 1:// 拍照
					userCardView.setPicBitmap(Environment
							.getExternalStorageDirectory().toString()
							+ "/calrevex/images/camera_temp.jpg");
					break;
				case 2: // 相册
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(data.getData(), proj, null,
							null, null);
					int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String photoPath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
					if (photoPath == null) {
						showToast("选择的图片无效");
						return;
					}
					userCardView.setPicBitmap(photoPath);
					break;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (scaledBitmap != null && scaledBitmap.isRecycled()) {
			scaledBitmap.recycle();
		}
		if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
			for (int index = 0; index < pagerAdapter.getCount(); index++) {
				UserCardView item = (UserCardView) cardPager.findViewFromObject(index);
				if (item != null) {
					item.endTrafficScroll();
					// Only the card at the current position stores its state.
					if (index == cardPager.getCurrentItem()) {
						item.StoreCurIndexShared();
					}
				}
			}
		}
		helper.stop();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Selection is recomputed only for widget launches; showBigCard then moves the pager to
		// currentIndex.
		setIntent(intent);
		actionTradeNo = intent.getStringExtra("ACTION_TRADENO");
		actionType = intent.getIntExtra("ACTION_TYPE", 0);
		fromWidget = intent.getBooleanExtra("from_widget", false);
		if (fromWidget && schedules.size() > 0) {
			selectInitialCard();
		}
		showBigCard();
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onResume() {
		// Cached data is animated in steps, e.g. from main: slide-in at 1000 ms, big card at 1500
		// ms, fromCache cleared at 2500 ms.
		if(fromCache){
			int delay = 500;
			if(fromMain){
				delay = 1000;
			}
			handler.postDelayed(slideInRunnable, delay);
			handler.postDelayed(bigCardRunnable, delay+500);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					fromCache=false;
				}
			}, delay+1500);
		}
		// A location fix that arrived after loading may change which card qualifies; 1003 is sent
		// only if one does.
		if (locationReady && !fromWidget) {// 已获得经纬度，重新选择要展开的卡片
			locationReady = false;
			if (pickCardToShow()) {
				Message msg = new Message();
				msg.arg1 = 1003;
				handler.sendMessageDelayed(msg, 800);
			}
		}
		super.onResume();
	}

	private Runnable slideInRunnable = new SlideInRunnable(this);

	private Runnable bigCardRunnable = new BigCardRunnable(this);

	private void refreshSmallCards() {
		for (int i = 0; i < schedules.size(); i++) {
			if (i != currentIndex) {
				UserCardView userCardView = (UserCardView) cardPager.findViewFromObject(i);
				if (userCardView != null) {
					userCardView.SetUserSchedule(schedules.get(i));
					userCardView.setTag(false);
					userCardView.showSmallLayout();
				}
			}
		}
	}

	/**
	 * If the pager already shows the target card it expands now; otherwise it switches first and
	 * waits 500 ms for that page's view.
	 */
	private void showBigCard() {
		if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
			int nowCurrentNum = cardPager.getCurrentItem();
			UserCardView userCardView = (UserCardView) cardPager.findViewFromObject(nowCurrentNum);
			if (nowCurrentNum == currentIndex) {
				if (userCardView != null) {
					userCardView.toBigCard(cardIndex);
				}
			} else { // 先切换到目标卡片，再延迟展开
				cardPager.setCurrentItem(currentIndex);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						UserCardView nextUserCardView = (UserCardView) cardPager
								.findViewFromObject(currentIndex);
						if (nextUserCardView != null) {
							nextUserCardView.toBigCard(cardIndex);
						}
					}
				}, 500);
			}
		}
	}

	/**
	 * POSITION_NONE makes every page be recreated when the data set changes.
	 */
	public class CardPagerAdapter extends PagerAdapter {
		private CardPagerAdapter() {
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		@Override
		public int getItemPosition(Object obj) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			UserCardView userCardView = new UserCardView(mthis);
			// The current card opens big without animation. While only cached data is shown, other
			// positions get no schedule here; refreshSmallCards fills every position except
			// currentIndex.
			if (fromCache && currentIndex == position && !hasNetworkData) {
				userCardView.SetUserSchedule(schedules.get(position));
				userCardView.setTag(false);
				userCardView.SmallToBigNoAnim(cardIndex);
			} else if (hasNetworkData && currentIndex == position) {
				userCardView.SetUserSchedule(schedules.get(position));
				userCardView.setTag(false);
				userCardView.SmallToBigNoAnim(cardIndex);
			} else if (!fromCache && !hasNetworkData) {
				userCardView.SetUserSchedule(schedules.get(position));
				userCardView.setTag(false);
				userCardView.showSmallLayout();
			}
			container.addView(userCardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Registers the view so findViewFromObject(position) finds it; destroyItem removes by
			// the same position.
			cardPager.setObjectForPosition(userCardView, position);
			return userCardView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(cardPager.findViewFromObject(position));
		}

		@Override
		public int getCount() {
			return (schedules == null ? 0 : schedules.size());
		}
	}
}
