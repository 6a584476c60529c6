package com.calrevex.usercard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleFeed;
import com.calrevex.model.UserScheduleItem;
import com.calrevex.model.pay.Order;
import com.calrevex.service.UserPartnerHelperService;
import com.calrevex.views.PagePoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.DataCache;
import unnamed.DateHelper;
import unnamed.DeviceUtils;
import unnamed.HomeWatcher;
import unnamed.ImageLoader;
import unnamed.ImageResponseListener;
import unnamed.PrefsStore;
import unnamed.ScreenUtils;
import unnamed.StringChecker;
import unnamed.UiUtils;
import com.calrevex.util.UrlUtils;

public class UserPartnerActivity extends BaseActivity {
	public static final String FROM_PUSH = "from_push";
	public static final String FORM_MIAN = "from_main";

	public static final String FORM_WIDGET = "from_widget";

	public static final String ACTION_TRADENO = "ACTION_TRADENO";
	public static final String ACTION_TYPE = "ACTION_TYPE";
	public static final String FROM_PAY = "from_pay";
	public static final String ORDER_MODEL = "order_model";

	public static final int HANDLER_CHILD_BIGSMALL_CHANGE = 1007;
	public static final int HANDLER_UPDATE_SCHEDULE_DATA = 1008;
	public static final int HANDLER_END_SCHEDULE = 1009;
	private static final int HANDLER_UPDATE_BACKGROUD = 1001;
	private static final int HANDLER_UPDATE_CARD = 1002;
	private static final int HANDLER_RELOCITION_CARD = 1003;
	private static final int HANDLER_LOADCOMPLETE_NULL = 1004;
	private static final int HANDLER_END_ACTIVITY = 1005;
	private static final int HANDLER_UPDATE_CURCARD = 1006;

	public static final String SHARED_CURSCHEDULE_TRANO = "SHARED_CURSCHEDULE_TRANO";
	public static final String SHARED_CURSCHEDULE_CARDINDEX = "SHARED_CURSCHEDULE_CARDINDEX";
	private String TAG = UserPartnerActivity.class.getSimpleName();
	private UserScheduleViewpager viewPager;
	private UserScheduleAdapter adapter;
	private PagePoint cardIndicator;
	// 背景
	private ImageView bglogo;
	public Bitmap shareBkBitmap;
	private View loadLayout;
	private View loadingView;
	private TextView loadTip;

	private List<UserSchedule> userScheduleList = new ArrayList<UserSchedule>();
	private List<UserCardFragment> fragments = new ArrayList<UserCardFragment>();
	private int toPagerIndex = 0;
	private int toCardIndex = 0;
	private String actionTradeno;
	private int actionType;

	private boolean isFromPush = false;
	private boolean isFromMain = false;
	private boolean isFromWidget = false;
	private boolean isFromPay = false;
	private boolean isCreate = false;
	private boolean isFromNet = false;

	private boolean isPressedHome = false;
	private HomeWatcher mHomeWatcher;
	public boolean isLoadCompleted = false;
	private boolean isLoadBg = false;
	private Order orderModel;
	private int screenHeight = 0;
	private boolean mLink;

	@Override
	protected boolean disableActionBarDivider() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActionBar();
		mHomeWatcher = new HomeWatcher(getApplicationContext());
		bglogo = (ImageView) findViewById(R.id.user_schedule_bglogo);
		viewPager = (UserScheduleViewpager) findViewById(R.id.user_card_viewpager);
		cardIndicator = (PagePoint) findViewById(R.id.user_schedule_indicator);
		cardIndicator.setIcon(R.drawable.iternary_greydot,
				R.drawable.iternary_reddot);
		loadLayout = findViewById(R.id.user_schedule_loadlayout);
		loadingView = findViewById(R.id.user_schedule_loading);
		loadTip = (TextView) findViewById(R.id.user_schedule_loadtxt);
		orderModel = (Order) getIntent().getSerializableExtra(ORDER_MODEL);
		actionTradeno = getIntent().getStringExtra(ACTION_TRADENO);
		actionType = getIntent().getIntExtra(ACTION_TYPE, 0);
		isFromMain = getIntent().getBooleanExtra(FORM_MIAN, false);
		isFromWidget = getIntent().getBooleanExtra(FORM_WIDGET, false);
		isFromPush = getIntent().getBooleanExtra(FROM_PUSH, false);
		mLink = getIntent().getBooleanExtra("mLink", false);
		userLogin();
		viewPager
				.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int index) {
						// When updateViewPager sets isLoadBg, the logo for toPagerIndex has
						// already been requested by LocationViewPager. The first page selection
						// after that skips a second load and clears the flag.
						if (!isLoadBg) {
							updateBgLogo(index,
									userScheduleList.get(index).movieLogo, true);
						} else {
							isLoadBg = false;
						}
						cardIndicator.updateMark(index);
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

		loadLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click retries only while the error or empty tip is showing. Clicks during
				// loading do nothing.
				if (loadTip != null && loadTip.getVisibility() == View.VISIBLE) {
					loadTip.setVisibility(View.GONE);
					loadingView.setVisibility(View.VISIBLE);
					isLoadCompleted = false;
					mHandler.removeMessages(HANDLER_END_ACTIVITY);
					loadData();
				}
			}
		});
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				isPressedHome = true;
				doUmengCustomEvent("RETURN_HOME", "");
			}
		});

		mHomeWatcher.start();
		
		final View root=findViewById(R.id.user_schedule_root);
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				
				// The measured root height plus the status bar, stored for getScreenHeight. It
				// stays 0 until the first layout pass.
				screenHeight=root.getHeight()+ScreenUtils.getStatusBarHeight(mthis);
			}
		});
	}

	@Override
	protected boolean enableActionBarOverlay() {
		return true;
	}

	private void userLogin() {
		if (!DeviceUtils.isLoggedIn(getApplicationContext())) {
			DeviceUtils.login(UserPartnerActivity.this, new DeviceUtils.LoginCallback() {

				@Override
				public void userLogin() {
					loadData();
				}

				@Override
				public void fail() {

				}

			});
		} else {
			loadData();
		}
	}

	private void loadData() {
		if (orderModel != null) {
			isFromPay = true;
			actionTradeno = orderModel.tradeNo;
			loadViewFromPay();
		} else {
			loadUserSchedule(true);
		}
	}

	@Override
	protected boolean enableSwipe() {
		return false;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_usercard_viewpaper;
	}
	
	/**
	 * Before the first layout pass this falls back to the full screen height.
	 */
	public int  getScreenHeight(){
		return screenHeight>0?screenHeight:ScreenUtils.getScreenHeight(mthis);
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Messages built with new Message() keep what at 0, so they fall through to the arg1
			// switch below. Only the public codes sent through what are handled here.
			if (msg.what == HANDLER_END_ACTIVITY) {
				// This runs 1500 ms after the empty-list screen appears. Tapping the tip clears
				// isLoadCompleted and removes this message, so a retry in progress keeps the
				// activity open.
				if (isLoadCompleted) {
					Intent intent = new Intent("user_partner_update");
					intent.putExtra("has_schedule", false);
					sendBroadcast(intent);
					finish();
				}
			} else if (msg.what == HANDLER_END_SCHEDULE) {
				isPressBack = true;
				exitAnim();
			}
			// 更新数据
			else if (msg.what == HANDLER_UPDATE_SCHEDULE_DATA) {
				scheduleFeed = (UserScheduleFeed) msg.obj;
				List<UserSchedule> userScheduleList = scheduleFeed
						.getOrderScheduleList();
				updateData(userScheduleList);
			} else {
				// These cases are keyed on arg1, and arg2 carries a flag for some of them.
				switch (msg.arg1) {
				case HANDLER_UPDATE_BACKGROUD:
					if ((shareBkBitmap != null) && !shareBkBitmap.isRecycled()) {
						bglogo.setImageBitmap(shareBkBitmap);
						if (msg.arg2 == 1) {
							Animation anim = AnimationUtils.loadAnimation(
									getApplicationContext(), R.anim.fade_in);
							anim.setDuration(300);
							bglogo.startAnimation(anim);
						}
					}
					break;
				case HANDLER_UPDATE_CARD:
					loadLayout.setVisibility(View.GONE);
					bglogo.setBackgroundColor(Color.BLACK);
					isFromNet = false;
					break;
				case HANDLER_RELOCITION_CARD:
					reLocationPager();
					break;
				case HANDLER_LOADCOMPLETE_NULL:
					userScheduleList.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					loadTip.setText("暂无行程");
					bglogo.setImageResource(R.color.white);
					loadingView.setVisibility(View.GONE);
					loadTip.setVisibility(View.VISIBLE);
					loadLayout.setVisibility(View.VISIBLE);
					mHandler.sendEmptyMessageDelayed(HANDLER_END_ACTIVITY, 1500);
					break;
				case HANDLER_UPDATE_CURCARD:
					if (fragments.size() > 0) {
						fragments.get(0).updateView(userScheduleList.get(0));
					}
					break;
				case HANDLER_CHILD_BIGSMALL_CHANGE:
					// When arg2 is 1 the indicator is hidden, and any other value shows it again.
					if (msg.arg2 == 1) {
						if (cardIndicator.getVisibility() == View.VISIBLE) {
							cardIndicator.setVisibility(View.GONE);
						}
					} else {
						if (cardIndicator.getVisibility() != View.VISIBLE) {
							cardIndicator.setVisibility(View.VISIBLE);
						}
					}
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	private void loadUserSchedule(final boolean isCache) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "com.calrevex.mobile.order.orderScheduleV53");
		Log.d("orderScheduleV53", "userper-loadUserSchedule");
		ApiRequest request = new ApiRequest(58, map,
				new ApiListeners.ResponseListener<Feed>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(Feed response) {
						scheduleFeed = (UserScheduleFeed) response;
						if (scheduleFeed != null) {
							if (scheduleFeed.success()) {
								Intent userPartnerService=new Intent(UserPartnerActivity.this,UserPartnerHelperService.class);
								userPartnerService.putExtra("USERPARTNER_FEED", response);
								startService(userPartnerService);
								
								DataCache.getInstance(UserPartnerActivity.this).put(
										"user_card", scheduleFeed);
								isLoadCompleted = true;
								List<UserSchedule> userScheduleLists = scheduleFeed
										.getOrderScheduleList();
								if (userScheduleLists != null
										&& userScheduleLists.size() > 0) {
									// After payment only the card for actionTradeno is refreshed,
									// in place at index 0. If no schedule matches, nothing
									// changes.
									if (isFromPay) {
										for (UserSchedule schedule : userScheduleLists) {
											if (schedule.tradeNo
													.equals(actionTradeno)) {
												userScheduleList.clear();
												userScheduleList.add(schedule);
												Message msg = new Message();
												msg.arg1 = HANDLER_UPDATE_CURCARD;
												mHandler.sendMessage(msg);
												break;
											}
										}
									} else if (dataISUpdate(userScheduleLists)) {
										// 数据更新
										if (userScheduleLists.size() > 0) {
											// Schedules whose show has ended are dropped, so
											// fragments are rebuilt one per remaining schedule, in
											// list order.
											userScheduleList.clear();
											for (UserSchedule schedule : userScheduleLists) {
												// 去掉已经过场的行程
												if (!schedule.isEnd()) {
													userScheduleList
															.add(schedule);
												}
											}
											// If every schedule has ended, this falls through to
											// the empty screen, which finishes the activity.
											if (userScheduleList.size() > 0) {
												isFromNet = true;
												fragments.clear();
												for (int i = 0; i < userScheduleList
														.size(); i++) {
													UserCardFragment fragment = new UserCardFragment();
													fragment.setHandler(mHandler);
													fragment.setUserSchedule(userScheduleList
															.get(i));
													fragments.add(fragment);
												}

												LocationViewPager();
												updateViewPager(1000);
												Message msg = new Message();
												msg.arg1 = HANDLER_UPDATE_CARD;
												mHandler.sendMessage(msg);
											} else {
												Message msg = new Message();
												msg.arg1 = HANDLER_LOADCOMPLETE_NULL;
												mHandler.sendMessageDelayed(
														msg, 100);
											}
										} else {
											Message msg = new Message();
											msg.arg1 = HANDLER_LOADCOMPLETE_NULL;
											mHandler.sendMessageDelayed(msg,
													100);
										}

									}
								} else {
									Message msg = new Message();
									msg.arg1 = HANDLER_LOADCOMPLETE_NULL;
									mHandler.sendMessageDelayed(msg, 100);
								}

							}
						}

					}

					@Override
					public void onErrorResponse(ApiError error) {
						// If cached cards are already showing, a network error keeps them and
						// shows no tip.
						if (!isLoadCompleted) {
							loadTip.setText(error.getMessage());
							loadingView.setVisibility(View.GONE);
							loadTip.setVisibility(View.VISIBLE);
						}
					}
				});
		request.setTag(TAG);
		// 604800 = 7 × 24 × 3600, one week if the unit is seconds.
		request.setCacheTime(604800);
		// The cache path fills the pager at once from the stored feed. The same request then goes
		// out with true in both branches, so the network result can replace or refresh the cards.
		if (isCache) {
			Object cache = ImageLoader.getInstance(getApplicationContext())
					.request("user_card", request, false);
			if (cache != null) {
				scheduleFeed =(UserScheduleFeed) cache;
				if (scheduleFeed != null) {
					if (scheduleFeed.success()) {
						List<UserSchedule> userScheduleLists = scheduleFeed
								.getOrderScheduleList();
						if (userScheduleLists != null
								&& userScheduleLists.size() > 0) {
							// 去掉已经过场的行程
							userScheduleList.clear();
							for (UserSchedule schedule : userScheduleLists) {
								// 去掉已经过场的行程
								if (!schedule.isEnd()) {
									userScheduleList.add(schedule);
								}
							}
							if (userScheduleList.size() > 0) {
								isCreate = true;
								isLoadCompleted = true;
								fragments.clear();

								for (UserSchedule schedule : userScheduleList) {
									String pushStatus = PrefsStore
											.getString("usercard_pushstate_"
													+ schedule.tradeNo);
									// A push state saved locally for this trade number overrides
									// the value from the cached feed.
									if (StringChecker.isNotEmpty(pushStatus)) {
										schedule.pushStatus = pushStatus;
									}
									UserCardFragment fragment = new UserCardFragment();
									fragment.setHandler(mHandler);
									fragment.setUserSchedule(schedule);
									fragments.add(fragment);
								}
								LocationViewPager();
								updateViewPager(1000);
								loadLayout.setVisibility(View.GONE);
								bglogo.setBackgroundColor(Color.BLACK);

							}
						}
						Intent userPartnerService=new Intent(this,UserPartnerHelperService.class);
						userPartnerService.putExtra("USERPARTNER_FEED", scheduleFeed);
						startService(userPartnerService);
					}
				}
				ImageLoader.getInstance(getApplicationContext()).request(
						"user_card", request, true);
			}
		} else {
			ImageLoader.getInstance(getApplicationContext()).request(
					"user_card", request, true);
		}
	}

	/**
	 * Static, so getFeed returns the last feed from any instance until another one replaces it.
	 */
	private static UserScheduleFeed scheduleFeed;

	public static UserScheduleFeed getFeed() {
		return scheduleFeed != null ? scheduleFeed : null;
	}

	private void updateViewPager(int delayTime) {
		adapter = new UserScheduleAdapter(getSupportFragmentManager());
		// The dot indicator appears only with two or more cards.
		if (adapter.getCount() > 1) {
			cardIndicator.setVisibility(View.VISIBLE);
			cardIndicator.addView(adapter.getCount(), mthis);
			cardIndicator.updateMark(toPagerIndex);
			// isLoadBg is set only for a non-zero start page built from cache during creation. In
			// that case setCurrentItem fires onPageSelected for a logo already requested.
			if ((!isFromNet) && isCreate && (toPagerIndex != 0)) {
				isLoadBg = true;
			}
		}
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(toPagerIndex);

		// 动画
		viewPager.clearAnimation();
		// The pager slides up from one screen height below after delayTime ms. When the slide
		// ends, it is made visible and the current card's header is shown.
		Animation translateAnimation = new TranslateAnimation(0, 0,
				ScreenUtils.getScreenHeight(getApplicationContext()), 0);
		translateAnimation.setDuration(400);
		translateAnimation.setStartOffset(delayTime);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewPager.setVisibility(View.VISIBLE);
				UserCardFragment fragment = fragments.get(viewPager.getCurrentItem());
				if (fragment != null) {
					fragment.showHead(true);
				}
			}
		});
		viewPager.startAnimation(translateAnimation);
	}

	/**
	 * Returns true when nothing is shown yet, when the sizes differ, or when any trade number
	 * differs at the same position. Otherwise the pager is kept as it is and only push states are
	 * refreshed.
	 */
	private boolean dataISUpdate(List<UserSchedule> userScheduleLists) {
		boolean isUpdate = true;
		if ((userScheduleList != null) && (userScheduleList.size() > 0)) {
			if ((userScheduleLists != null) && (userScheduleLists.size() > 0)) {
				if (userScheduleList.size() == userScheduleLists.size()) {
					isUpdate = false;
					for (int i = 0; i < userScheduleList.size(); i++) {
						if (!userScheduleList.get(i).tradeNo
								.equals(userScheduleLists.get(i).tradeNo)) {
							isUpdate = true;
							break;
						}
					}
					if (!isUpdate) {
						// The server list replaces the shown one by reference. This assumes
						// fragments.get(i) still lines up with index i.
						userScheduleList = userScheduleLists;
						for (int i = 0; i < userScheduleList.size(); i++) {
							fragments.get(i).updatePushStateFromNet(
									userScheduleList.get(i));
						}
					}
				}
			}
		}
		return isUpdate;
	}

	/**
	 * An explicit trade number from the intent wins. Next comes the schedule picked by
	 * findSceneSchedule, then the trade number and card index saved last time. An unknown trade
	 * number lands on page 0, and the list must not be empty.
	 */
	private void LocationViewPager() {
		if (actionTradeno != null) {
			toPagerIndex = getPagerIndex(actionTradeno);
			toCardIndex = actionType;
		} else {
			if (!findSceneSchedule()) {
				// 恢复上次保存的行程和卡片位置
				toPagerIndex = getPagerIndex(PrefsStore
						.getString(SHARED_CURSCHEDULE_TRANO));
				toCardIndex = PrefsStore.getInt(SHARED_CURSCHEDULE_CARDINDEX, 0);
			}
		}
		updateBgLogo(toPagerIndex,
				userScheduleList.get(toPagerIndex).movieLogo, false);
	}

	/**
	 * Picks the first schedule, in list order, that matches any rule, and sets toPagerIndex and
	 * toCardIndex. It returns false, leaving both unchanged, when none matches.
	 */
	private boolean findSceneSchedule() {
		for (int i = 0; i < userScheduleList.size(); i++) {
			UserSchedule schedule = userScheduleList.get(i);
			Date time = new Date();
			Date endTime = new Date();
			Date playDate=new Date();
			List<UserScheduleItem> userScheduleItems = schedule
					.getUserSechduleItems();
			double bpointx = 0;
			double bpointy = 0;
			String end = "";
			String playtime = "";
			for (int j = 0; j < userScheduleItems.size(); j++) {
				UserScheduleItem item = userScheduleItems.get(j);
				if ("movie".equals(item.getType())) {
					String bpoitx = (String) item.getExtra("bpointx");
					String bpoity = (String) item.getExtra("bpointy");

					if (StringChecker.isNotEmpty(bpoitx)) {
						bpointx = Double.valueOf(bpoitx);
					}

					if (StringChecker.isNotEmpty(bpoity)) {
						bpointy = Double.valueOf(bpoity);
					}

					end = (String) item.getExtra("endtime");
					playtime=(String)item.getExtra("playtime");
					break;
				}
			}

			// 计算当前距离
			float distance = UiUtils.getDistance(Double.valueOf(bpointy),
					Double.valueOf(bpointx));
			// All three dates are parsed in one try block. On the first failure the remaining
			// dates keep "now". A schedule with no movie item parses "" and so keeps "now" for all
			// three.
			SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				time = fm.parse(schedule.startpop);
				endTime = fm.parse(end);
				playDate=fm.parse(playtime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 距离开场的时间
			long playPop=playDate.getTime()-System.currentTimeMillis();
			// 散场后经过的时间
			long passedMovieTime = System.currentTimeMillis()
					- schedule.getItemData().endDate.getTime();
			// Priority runs card 4 once the movie's end time has passed, then card 3 if isTaked,
			// then card 2 while the distance is strictly between 0 and 1.5. Card 2 also applies
			// when the show starts in under 30 × 60 × 1000 = 1,800,000 ms (30 min) and has not
			// ended, and only if not taken. Card 1 applies between startpop and the play time when
			// not taken. A distance of exactly 0, including missing coordinates, never triggers
			// card 2 by distance.
			if (schedule
					.containTheCard(4)
					&& endTime.getTime() < System.currentTimeMillis()) {
				toPagerIndex = i;
				toCardIndex = 4;
				return true;
			} else if (schedule.containTheCard(3)
					&& schedule.isTaked) {
				toPagerIndex = i;
				toCardIndex = 3;
				return true;
			} else if (schedule
					.containTheCard(2)
					&& ((distance > 0.0f && distance < 1.5f) || (playPop<30*60*1000&&passedMovieTime<0))
					&& !schedule.isTaked) {
				toPagerIndex = i;
				toCardIndex = 2;
				return true;
			} else if (schedule.containTheCard(1)
					&& time.getTime() < System.currentTimeMillis()
					&& playDate.getTime() > System.currentTimeMillis()
					&& !schedule.isTaked) {
				toPagerIndex = i;
				toCardIndex = 1;
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns 0 for an empty or unmatched trade number, so callers always get a valid page while
	 * the list is non-empty.
	 */
	private int getPagerIndex(String tradeNo) {
		int index = 0;
		if (StringChecker.isNotEmpty(tradeNo)) {
			for (int i = 0; i < userScheduleList.size(); i++) {
				if (tradeNo.equals(userScheduleList.get(i).tradeNo)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	private void updateBgLogo(int index, String logoUrl, final boolean isFadein) {
		ImageLoader.getInstance(this).load(UrlUtils.getImageUrl(logoUrl), TAG,
				new ImageResponseListener() {
					@Override
					public void onResponse(final Bitmap response) {
						// The bitmap is handed to the UI thread through mHandler. arg2 = 1 asks
						// for the 300 ms fade-in.
						new Thread() {
							public void run() {
								if (response != null) {
									try {
										System.gc();
										shareBkBitmap = response;
										android.os.Message msg = new android.os.Message();
										msg.arg1 = HANDLER_UPDATE_BACKGROUD;
										if (isFadein) {
											msg.arg2 = 1;
										} else {
											msg.arg2 = 0;
										}
										mHandler.sendMessage(msg);
									} catch (OutOfMemoryError e) {
										System.gc();
									}
								}
								super.run();
							};
						}.start();
					}
				});
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.default_anim,
				R.anim.user_schedule_fade_out);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		actionTradeno = intent.getStringExtra(ACTION_TRADENO);
		actionType = intent.getIntExtra(ACTION_TYPE, 0);
		isFromWidget = intent.getBooleanExtra(FORM_WIDGET, false);
		if(isFromWidget && userScheduleList.size() > 0){
			LocationViewPager();
		}else{
			toPagerIndex = getPagerIndex(actionTradeno);
			toCardIndex = actionType;
		}
		reLocationPager();
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		// isCreate stays true for 2000 ms, or 2500 ms when opened from main, after resume. That
		// covers the start-up slide while updateViewPager still treats the pager as newly created.
		if (isCreate) {
			int delayTime = 500;
			if (isFromMain) {
				delayTime = 1000;
			}
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					isCreate = false;
				}
			}, delayTime + 1500);
		}
		// When coming back from the home screen, the scene card is recomputed and the pager moves
		// to it after 800 ms.
		if (isPressedHome && !isFromWidget) {
			isPressedHome = false;
			if (findSceneSchedule()) {
				Message msg = new Message();
				msg.arg1 = HANDLER_RELOCITION_CARD;
				mHandler.sendMessageDelayed(msg, 800);
			}
		}
		super.onResume();
	}

	private boolean isPressBack = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Once exit has started, every key is swallowed until the activity finishes.
		if (isPressBack) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fragments.size() > 0) {
				UserCardFragment fragment = fragments.get(viewPager
						.getCurrentItem());
				if(mLink){
					Intent mainIntent=new Intent(this,CalrevexMainActivity.class);
					startActivity(mainIntent);
					finish();
				}
				if (fragment != null) {
					// The card may consume back itself, for example to close an inner view. In
					// that case the activity stays.
					if(fragment.onKeyBack()){
						return true;
					}	
				}
				
				isPressBack = true;
				if (fragment != null) {
					fragment.showHead(false);
				}
			}
			exitAnim();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Slides the pager down over 400 ms and finishes after the same 400 ms. has_schedule is
	 * broadcast true only when there were cards to animate.
	 */
	public void exitAnim() {
		boolean hasSchedule = true;
		if ((adapter != null) && (adapter.getCount() > 0)) {
				Animation translateAnimation = new TranslateAnimation(0, 0, 0,
						ScreenUtils.getScreenHeight(getApplicationContext()));
				translateAnimation.setDuration(400);
				viewPager.startAnimation(translateAnimation);
				viewPager.setVisibility(View.INVISIBLE);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isFromPay) {
							backToMainActivity(1, true);
						} else {
							finish();
						}
					}
				}, 400);
		} else {
			if (isFromPay) {
				hasSchedule = false;
				backToMainActivity(1, true);
			} else {
				finish();
				hasSchedule = false;
			}
		}
		Intent intent = new Intent("user_partner_update");
		intent.putExtra("has_schedule", hasSchedule);
		sendBroadcast(intent);
	}

	private void reLocationPager() {
		if (adapter != null && adapter.getCount() > 0) {
			// Scrolling uses speed 800 while moving. The card rotates 500 ms after the scroll
			// starts, and speed 200 is restored after |sizeDiff| × 800 ms. For example, moving
			// from page 0 to page 3 restores it after 2400 ms.
			int sizeDiff = viewPager.getCurrentItem() - toPagerIndex;
			if (sizeDiff != 0) {
				viewPager.setViewPagerScrollSpeed(800);
				viewPager.setCurrentItem(toPagerIndex, true);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						UserCardFragment fragment = fragments
								.get(toPagerIndex);
						if (fragment != null) {
							fragment.rotateTo(toCardIndex);
						}
					}
				}, 500);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						viewPager.setViewPagerScrollSpeed(200);
					}
				}, Math.abs(sizeDiff) * 800);

			} else {
				UserCardFragment fragment = fragments
						.get(viewPager.getCurrentItem());
				if (fragment != null) {
					fragment.rotateTo(toCardIndex);
				}
			}
		}
	}

	private void loadViewFromPay() {
		// Builds a single placeholder card from the paid order so it can show before the schedule
		// list arrives. 2 s later a network-only load replaces it through the isFromPay branch.
		UserSchedule schedule = new UserSchedule();
		schedule.tradeNo = orderModel.tradeNo;
		schedule.movieId = orderModel.movieid;
		schedule.cinemaId = orderModel.cinemaid;
		schedule.movieLogo = orderModel.movielogo;
		schedule.movieName = orderModel.movieName;
		schedule.cinemaName = orderModel.cinemaName;
		schedule.address = orderModel.address;
		schedule.seat = orderModel.seat;
		schedule.definePaper = "0";
		schedule.cinemaHall = orderModel.cinemaName + " " + orderModel.roomname;
		schedule.cinemaTraffic = "[{\"name\":\"transport\",\"value\":\""
				+ orderModel.transport + "\"}]";
		schedule.pushStatus = "0@1,1@1,2@1,3@0,4@1,5@1,6@1";
		schedule.displayCardTypes = "0,1,2,3,4,5";
		SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat fm2 = new SimpleDateFormat("HH:mm");
		SimpleDateFormat fm3 = new SimpleDateFormat("yyyy-MM-dd");
		String time2 = "";
		try {
			if (StringChecker.isNotEmpty(orderModel.playtime)) {
				Date date = fm.parse(orderModel.playtime);
				String time1 = fm3.format(date);
				time2 = fm2.format(date);
				String time3 = DateHelper.getWeekName(date);
				// playTime reads "yyyy-MM-dd <week name> HH:mm". When playtime is empty it stays
				// unset, and the seat item gets "" as its time.
				schedule.playTime = time1 + " " + time3 + " " + time2;
			}

			UserScheduleItem itemMovie = new UserScheduleItem();
			itemMovie.setType("movie");
			itemMovie.addExtraData("playtime", orderModel.playtime);
			schedule.getUserSechduleItems().add(itemMovie);

			UserScheduleItem leave = new UserScheduleItem();
			leave.setType("leave");
			leave.addExtraData("bpointx", orderModel.pointx);
			leave.addExtraData("bpointy", orderModel.pointy);

			schedule.getUserSechduleItems().add(leave);

			UserScheduleItem seat = new UserScheduleItem();
			seat.setType("seatMap");
			seat.addExtraData("playtime", time2);
			seat.addExtraData("roomname", orderModel.roomname);
			seat.addExtraData("seat", orderModel.seat);
			schedule.getUserSechduleItems().add(seat);

			userScheduleList.clear();
			userScheduleList.add(schedule);
			fragments.clear();
			UserCardFragment fragment = new UserCardFragment();
			fragment.setHandler(mHandler);
			fragment.setUserSchedule(schedule);
			fragments.add(fragment);
			updateBgLogo(0, orderModel.movielogo, false);
			updateViewPager(1000);
			loadLayout.setVisibility(View.GONE);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					loadUserSchedule(false);
				}
			}, 2000);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Updates the local movie record with the play end time and turns off isShowWriteWala.
		MovieExecutor queryExecutor = new MovieExecutor();
		queryExecutor.executeQuery(mthis, orderModel.movieid,
				new OnExecutorListener() {
					@Override
					public void onResult(Object data, int event) {
						if (data != null) {
							Movie bean = (Movie) data;
							bean.isShowWriteWala = false;
							bean.userPlayEndDate = orderModel.playendtime;
							MovieExecutor updateExecutor = new MovieExecutor();
							updateExecutor.executeUpdate(mthis, bean, null);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fragments.size() > 0) {
			UserCardFragment fragment = fragments.get(viewPager
					.getCurrentItem());
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mHomeWatcher != null) {
			mHomeWatcher.stop();
		}
		// The current card position is saved before teardown so LocationViewPager can restore it
		// next time.
		if (fragments.size() > 0) {
			UserCardFragment fragment = fragments.get(viewPager
					.getCurrentItem());
			if (fragment != null) {
				fragment.StoreCurIndexShared();
			}
		}
		ImageLoader.getInstance(getApplicationContext()).cancelAll((Object) TAG);
		if (shareBkBitmap != null && !shareBkBitmap.isRecycled()) {
			shareBkBitmap = null;
		}
		bglogo.setBackgroundResource(0);
		super.onDestroy();
		// Pending delayed runnables and messages are dropped so none touches views after destroy.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	private void updateData(List<UserSchedule> scheduleList) {

		if (isFromPay) {
			for (UserSchedule schedule : scheduleList) {
				if (schedule.tradeNo.equals(actionTradeno)) {
					userScheduleList.clear();
					userScheduleList.add(schedule);
				}
			}
		} else {
			// Outside the pay flow, a feed of a different size is ignored, because fragments are
			// matched to schedules by index.
			if (userScheduleList.size() != scheduleList.size()) {
				return;
			}
			int size = userScheduleList.size();
			userScheduleList.clear();
			for(int i = 0; i < size; i++) {
				userScheduleList.add(scheduleList.get(i));
			}
		}
		// Each fragment gets the schedule at the same index, so both lists must stay the same
		// length.
		for (int i = 0; i < fragments.size(); i++) {
			fragments.get(i).updateUserSchedule(userScheduleList.get(i));
		}
	}

	public class UserScheduleAdapter extends PagerAdapter {
		private FragmentManager fragmentManager;
		private boolean isFirst = true;

		public UserScheduleAdapter(FragmentManager fm) {
			this.fragmentManager = fm;
		}

		public UserCardFragment getItem(int index) {

			return fragments.get(index);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View v = null;
			UserCardFragment fragment = fragments.get(position);
			if (fragment == null) {
				return v;
			}
			// Only the first build of the start page opens on toCardIndex with its header hidden.
			// The slide-in end shows the header. Later rebuilds of that page pass -1.
			if (position == toPagerIndex) {
				if (isFirst) {
					isFirst = false;
					fragment.setCurCardIndex(toCardIndex);
					fragment.showHead(false);

				} else {
					fragment.setCurCardIndex(-1);
				}
			}
			// The fragment is added without a container, and pending transactions are executed so
			// getView is ready below. Its view is then attached to the pager by hand.
			if (!fragment.isAdded()) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.add(fragment, fragment.getClass().getSimpleName());
				ft.commit();
				fragmentManager.executePendingTransactions();
			}

			v = fragment.getView();
			if (v != null) {
				if (v.getParent() == null) {
					view.addView(v);
				}
			} else {
				// If the fragment produced no view, an error layout fills the page instead.
				view.addView(v = LayoutInflater.from(mthis).inflate(
						R.layout.layout_error, null));
			}

			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the view is detached, and the fragment stays added. The bounds check covers a
			// fragment list cleared while the pager still holds pages.
			if (fragments.size() > position) {
				Fragment fragment = fragments.get(position);
				if (fragment != null && fragment.getView() != null) {
					container.removeView(fragment.getView());
				}
			}

		}

		@Override
		public int getCount() {

			return fragments.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			// instantiateItem returns the page view itself, so identity is the match.
			return v == o;
		}

	}
}
