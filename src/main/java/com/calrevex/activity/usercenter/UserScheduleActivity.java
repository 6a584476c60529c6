package com.calrevex.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.wala.WalaSendActivity;
import com.calrevex.base.ShareBaseActivity;
import com.calrevex.main.fragment.IGACollector;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.SummerCool;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleFeed;
import com.calrevex.model.UserScheduleItem;
import com.calrevex.service.LocalPushMessageService;
import com.calrevex.util.BlurViewHelper;
import com.calrevex.util.Constant;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.util.SysUtil;
import com.calrevex.util.Tools;
import com.calrevex.util.Utils;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.RoundProgressBar;
import com.calrevex.views.ScheduleShareView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.handmark.pulltorefresh.library.PullAllRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.LoginHelper;
import unnamed.OrderModel;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;
import unnamed.ScheduleAdapter;
import unnamed.ScheduleHandler;
import unnamed.ScheduleItemListener;
import unnamed.ShareModule;
import unnamed.ShareTaskInfo;
import unnamed.WalaViewState;

//观影小伙伴列表界面
public class UserScheduleActivity extends ShareBaseActivity implements View.OnClickListener, IGACollector, CommonLoadView.CommonLoadListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private LayoutInflater inflater;

	private View arrowView;
	private CommonLoadView loadView;
	private ImageView logoView, logoSmallView;
	private TextView movieNameView, hallView, showDateView, seatsView;
	private View headerContent;
	private PullAllRefreshListView listView;
	private View pullLayout;
	private RoundProgressBar progressBar;

	private RequestManager requestManager;
	private ScheduleAdapter adapter;

	private final int msgUpdate = 10000, msgLoad = 10001, msgPulling = 10002, msgOther = 10003;
	private final int resultRequestCode = 10;
	private Handler handler = new ScheduleHandler(this);

	private boolean refreshHidden = false;
	private boolean fromPay = false;
	private boolean fromMain = false;
	private boolean shareEnabled = false;
	private boolean paidOrder = false;
	private boolean alarmScheduled;
	private int currentIndex = -1;

	private Bitmap logoBitmap;
	private OrderModel order;
	private UserSchedule schedule;
	private List<UserSchedule> schedules = new ArrayList<UserSchedule>();
	private List<UserScheduleItem> scheduleItems = new ArrayList<UserScheduleItem>();

	private String[] transportKeys = new String[] { "subway", "transit", "drive", "foot" };
	private String[] transportLabels = new String[] { "地铁", "公交", "驾车", "步行" };

	private boolean firstLoad = true;
	private View adLayout, adCloseView;
	private ImageView adImage;
	private String tradeNo;
	private BroadcastReceiver wlaaStateReceiver;// refreshes the list when the wala state changes

	private SimpleDateFormat fullDatetimeFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat simpleTimeFmt = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat simpleDateFmt = new SimpleDateFormat("MM月dd日 HH:mm");

	/**
	 * 3 hours in milliseconds (3 × 60 × 60 × 1000).
	 */
	private final long alarmAheadTime = 10800000L;
	// delay for the local push while the order is not finished yet
	private long orderPendingDelay = 600000L;

	/**
	 * Static accessors expose private state and methods to code outside this class. Each setter
	 * returns the value it stored.
	 */
	public static int setCurrentIndex(UserScheduleActivity activity, int index) {
		activity.currentIndex = index;
		return index;
	}

	public static UserSchedule setSchedule(UserScheduleActivity activity, UserSchedule schedule) {
		activity.schedule = schedule;
		return schedule;
	}

	public static RoundProgressBar getProgressBar(UserScheduleActivity activity) {
		return activity.progressBar;
	}

	public static String setTradeNo(UserScheduleActivity activity, String tradeNo) {
		activity.tradeNo = tradeNo;
		return tradeNo;
	}

	public static void startWalaSend(UserScheduleActivity activity, String relatedName, String relatedId) {
		activity.openWalaSend(relatedName, relatedId);
	}

	public static void requestOrderSchedule(UserScheduleActivity activity, String tn, boolean hidden) {
		activity.loadOrderSchedule(tn, hidden);
	}

	public static UserSchedule getSchedule(UserScheduleActivity activity) {
		return activity.schedule;
	}

	public static void showSchedule(UserScheduleActivity activity, UserSchedule schedule) {
		activity.bindSchedule(schedule);
	}

	public static void requestSummerCool(UserScheduleActivity activity, String cinemaId) {
		activity.loadSummerCool(cinemaId);
	}

	public static String getTradeNo(UserScheduleActivity activity) {
		return activity.tradeNo;
	}

	public static boolean isRefreshHidden(UserScheduleActivity activity) {
		return activity.refreshHidden;
	}

	public static List getSchedules(UserScheduleActivity activity) {
		return activity.schedules;
	}

	public static View getArrowView(UserScheduleActivity activity) {
		return activity.arrowView;
	}

	public static CommonLoadView getLoadView(UserScheduleActivity activity) {
		return activity.loadView;
	}

	public static View getPullLayout(UserScheduleActivity activity) {
		return activity.pullLayout;
	}

	public static PullAllRefreshListView getListView(UserScheduleActivity activity) {
		return activity.listView;
	}

	public static Handler getHandler(UserScheduleActivity activity) {
		return activity.handler;
	}

	public static void chooseTransport(UserScheduleActivity activity) {
		activity.showTransportDialog();
	}

	@Override
	public int getContentView() {
		return R.layout.user_schedule_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getApplicationContext());
		requestManager = RequestManager.getInstance(getApplicationContext());

		doUmengCustomEvent("MOVIE_DATELINE", "小伙伴");

		initViews();

		initAdapter();

		wlaaStateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null && intent.getAction() != null && "ACTION_REFRESH_WLAA_STATE".equalsIgnoreCase(intent.getAction())) {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}

		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_REFRESH_WLAA_STATE");
		// Registered in onCreate and unregistered in onDestroy. Keep the two paired, or the
		// receiver leaks or the unregister throws.
		registerReceiver(wlaaStateReceiver, intentFilter);

		order = (OrderModel) getIntent().getSerializableExtra("order_model");
		tradeNo = getIntent().getStringExtra("order_tradeno");
		fromPay = getIntent().getBooleanExtra("from_pay", false);
		fromMain = getIntent().getBooleanExtra("from_main", false);
		// Three entry paths. A paid order builds a local schedule from the order and fetches its
		// details. A passed-in list is shown at once. Otherwise the list is loaded from the
		// server.
		List<UserSchedule> sList = (List<UserSchedule>) getIntent().getSerializableExtra("schedule_list");
		if (order != null) {
			paidOrder = true;
			setCustomTitle("支付成功");
			reportScreen("电影票成功页");
			loadOrderDetail();
			final UserSchedule s = new UserSchedule();
			s.tradeNo = order.tradeNo;
			s.movieId = order.movieId;
			s.cinemaId = order.cinemaId;
			s.movieLogo = order.movieLogo;
			s.movieName = order.movieName;
			s.startpop = order.startpop;
			s.seat = order.seat;
			if (StringUtils.isNotBlank(order.playTime)) {
				try {
					// Reformats "yyyy-MM-dd HH:mm:ss" as "MM月dd日 HH:mm" plus " 开场". If parsing
					// fails, playTime is left unset.
					s.playTime = simpleDateFmt.format(fullDatetimeFmt.parse(order.playTime)) + " 开场";
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			s.cinemaHall = order.cinemaName + " " + order.hallName;
			UserScheduleItem item = new UserScheduleItem();
			item.setType("movie");
			item.setStatus("0");
			if (StringUtils.isNotBlank(order.time)) {
				item.setTime(order.time);
			}
			item.setTitle("购票成功");
			item.setDescription("嘿，你好！你的《" + order.movieName + "》已经订好");
			s.addUserScheduleItem(item);

			schedule = s;
			schedules.add(s);

			Message msg = handler.obtainMessage(msgUpdate);
			// msg.obj for msgUpdate is the index into schedules to show.
			msg.obj = 0;
			handler.sendMessage(msg);
		} else {
			setCustomTitle("观影伙伴");
			if (sList != null && sList.size() > 0) {
				// Clearing firstLoad here lets bindSchedule enable sharing at once and keeps load
				// failures from switching to the fail view.
				firstLoad = false;
				schedules.clear();
				schedules.addAll(sList);

				Message msg = handler.obtainMessage(msgUpdate);
				msg.obj = 0;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(msgLoad);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (wlaaStateReceiver != null) {
			unregisterReceiver(wlaaStateReceiver);
		}
	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}

	@Override
	protected void onPull2RefreshStarted(View rootView) {
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return null;
	}

	private void initViews() {
		loadView = (CommonLoadView) findViewById(R.id.tipRL);
		listView = (PullAllRefreshListView) findViewById(R.id.user_schedule_listview);

		View headerLayout = inflater.inflate(R.layout.user_schedule_header_layout, null);
		pullLayout = headerLayout.findViewById(R.id.user_schedule_pull_layout);
		headerContent = headerLayout.findViewById(R.id.user_schedule_header_content);
		headerContent.setPadding(0, 0, 0, 0);
		progressBar = (RoundProgressBar) headerLayout.findViewById(R.id.user_schedule_header_roundProgressBar);
		logoView = (ImageView) headerLayout.findViewById(R.id.user_schedule_header_logo);
		logoSmallView = (ImageView) headerLayout.findViewById(R.id.user_schedule_header_logo_small);
		movieNameView = (TextView) headerLayout.findViewById(R.id.user_schedule_header_movie_name);
		hallView = (TextView) headerLayout.findViewById(R.id.user_schedule_header_movie_hall);
		showDateView = (TextView) headerLayout.findViewById(R.id.user_schedule_header_movie_showdate);
		seatsView = (TextView) headerLayout.findViewById(R.id.user_schedule_header_movie_seats);
		arrowView = headerLayout.findViewById(R.id.user_schedule_header_arrow);

		listView.setOnRefreshListener(this);
		listView.setOnPullPathRefluseListener(new PullAllRefreshListView.OnPullPathRefluseListener() {

			@Override
			public void onRefluse(PullAllRefreshListView.PullPathListView pullListView) {
				// Only one reload per pull gesture. A new one starts only when the progress bar is
				// not already auto-loading.
				if (!progressBar.isAutLoading()) {
					progressBar.startAutoLoad();
					refreshHidden = false;
					handler.sendEmptyMessage(msgLoad);
				}

			}

			@Override
			public void onPulling(int value) {
				Message msg = handler.obtainMessage(msgPulling);
				msg.obj = value;
				handler.sendMessage(msg);
			}
		});
		PullAllRefreshListView.PullPathListView actualListView = (PullAllRefreshListView.PullPathListView) listView.getRefreshableView();
		actualListView.addHeaderView(headerLayout);
		actualListView.setPullPathView(pullLayout, logoView);

		adLayout = findViewById(R.id.user_schedule_ad_ll);
		adCloseView = findViewById(R.id.user_schedule_close);
		adImage = (ImageView) findViewById(R.id.user_schedule_ad);

		adCloseView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideAdBanner();
			}
		});
	}

	private void initAdapter() {
		// Header sizes follow the screen height with integer division. Example at 1920 px: logo
		// 640, unit 91, header 546, unit 109, small logo 436 high and 327 wide (436 / 4 × 3).
		final int screenHeight = SysUtil.getScreenHeight(getApplicationContext());
		int logoSize = screenHeight / 3;
		ViewGroup.LayoutParams lp = logoView.getLayoutParams();
		lp.height = logoSize;
		logoView.setLayoutParams(lp);

		int unitSize = logoSize / 7;
		int headerHeight = unitSize * 6;
		lp = headerContent.getLayoutParams();
		lp.height = headerHeight;
		headerContent.setLayoutParams(lp);

		int headerUnits = headerHeight / 5;
		int appUnits = headerUnits * 4;
		lp = logoSmallView.getLayoutParams();
		lp.height = appUnits;
		lp.width = appUnits / 4 * 3;
		logoSmallView.setLayoutParams(lp);

		loadView.setNoDataStr("还没有订票哦");
		loadView.setCommonLoadListener(this);

		WalaViewState walaViewState = new WalaViewState();
		adapter = new ScheduleAdapter(this, walaViewState, scheduleItems, this);
		adapter.setItemListener(itemListener);
		listView.setAdapter(adapter);

		arrowView.setOnClickListener(this);
	}

	private void bindSchedule(final UserSchedule schedule) {
		if (schedule != null) {
			// Sharing is enabled only for schedules that did not come from the first, order-built
			// load.
			if (!firstLoad) {
				shareEnabled = true;
				supportInvalidateOptionsMenu();
			}
			final String logoUrl = schedule.movieLogo;
			progressBar.setVisibility(View.VISIBLE);
			headerContent.setVisibility(View.VISIBLE);

			if (StringUtils.isNotBlank(logoUrl)) {
				String url = ImageParamUtils.appendMovieGridSmall(logoUrl);
				ResponseHelper.ResponseListener imageLoadListener = new ResponseHelper.ResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onResponse(Object response) {
						applyLogo((Bitmap) response);
					}

					void applyLogo(Bitmap bmp) {
						String tag = (String) logoView.getTag(R.id.user_schedule_header_logo_small);
						// The tag records the URL already applied, so a repeat response for the
						// same logo does not reset or re-blur it.
						if (logoUrl != null && (tag == null || !logoUrl.equals(tag))) {

							// Kept for the share modules, which send this bitmap.
							logoBitmap = bmp;
							logoView.setImageBitmap(bmp);
							logoView.setTag(R.id.user_schedule_header_logo_small, logoUrl);
							logoSmallView.setImageBitmap(bmp);

							// Blurring is posted to the handler so it runs after the image is set.
							handler.post(new BlurViewHelper(logoView, bmp));
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
					}
				};
				requestManager.loadBitmap(url, imageLoadListener);
			}

			if (StringUtils.isNotBlank(schedule.movieName)) {
				movieNameView.setText(schedule.movieName);
				movieNameView.setVisibility(View.VISIBLE);
			} else {
				movieNameView.setVisibility(View.GONE);
			}
			if (StringUtils.isNotBlank(schedule.cinemaHall)) {
				hallView.setText(schedule.cinemaHall);
				hallView.setVisibility(View.VISIBLE);
			} else {
				hallView.setVisibility(View.GONE);
			}
			if (StringUtils.isNotBlank(schedule.playTime)) {
				showDateView.setText(schedule.playTime);
				showDateView.setVisibility(View.VISIBLE);
			} else {
				showDateView.setVisibility(View.GONE);
			}
			if (StringUtils.isNotBlank(schedule.seat)) {
				seatsView.setText(schedule.seat);
				seatsView.setVisibility(View.VISIBLE);
			} else {
				seatsView.setVisibility(View.GONE);
			}

			adapter.setSchedule(schedule);
			adapter.notifyDataSetChanged();
		} else {
			// With no schedule, sharing is disabled and the menu is still invalidated below.
			shareEnabled = false;
		}
		supportInvalidateOptionsMenu();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only for this screen's own request code, and only on RESULT_OK.
		if (resultRequestCode == requestCode && resultCode == RESULT_OK) {
			handler.sendEmptyMessage(msgLoad);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_schedule_header_arrow: {
			int count = schedules.size();
			// Cycles through the schedules and wraps to 0 past the end. From the initial -1 the
			// first click shows index 0; with 3 schedules, index 2 goes to 0.
			int index = currentIndex + 1;
			index = index >= count ? 0 : index;
			Message msg = handler.obtainMessage(msgUpdate);
			msg.obj = index;
			handler.sendMessage(msg);
			hideAdBanner();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// The custom exit animation is used only when the screen was opened from the main screen.
		if (fromMain) {
			overridePendingTransition(R.anim.default_anim, R.anim.main_to_schedule_out);
		}
		super.finish();
	}

	private ScheduleAdapter.ItemListener itemListener = new ScheduleItemListener(this);

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (schedule != null) {
			// Stores the inverse of the schedule's feature flag. With no schedule the previous
			// value stays.
			refreshHidden = !schedule.hasFeature;
		}
		handler.sendEmptyMessage(msgLoad);
	}

	private void showTransportDialog() {
		new AlertDialog.Builder(this).setSingleChoiceItems(transportLabels, -1, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// which indexes transportKeys, so it must stay in the same order as
				// transportLabels. A schedule must already be shown, and reminders are asked for
				// 180 min ahead.
				setOrderSchedule(schedule.tradeNo, transportKeys[which], "180");
				dialog.dismiss();
			}
		}).setTitle("选择出行方式").create().show();
	}

	private void openWalaSend(final String relatedName, final String relatedId) {
		Intent intent = new Intent(this, WalaSendActivity.class);
		intent.putExtra("related_name", relatedName);
		intent.putExtra("related_id", relatedId);
		intent.putExtra("related_tag", "movie");
		startActivity(intent);
	}

	private void loadOrderSchedule(final String tn, final boolean hidden) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (StringUtils.isNotBlank(tn)) {
			params.put("tradeNo", tn);
		}
		// "1" when hidden is true, else "0".
		params.put("hiddenFeature", hidden ? "1" : "0");
		params.put("method", "com.calrevex.mobile.order.orderScheduleV53");
		ApiRequest request = new ApiRequest(58, params, new ResponseHelper.ResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(Object response) {
				handleFeed((Feed) response);
			}

			@Override
			public void onErrorResponse(ApiError error) {
				Utils.showToast(UserScheduleActivity.this, error.getMessage());
				if (listView.isRefreshing()) {
					listView.onRefreshComplete();
				}
				if (firstLoad) {
					loadView.loadFail();
				}
				if (progressBar != null && progressBar.isAutLoading()) {
					progressBar.endAutoLoad();
				}
			}

			void handleFeed(Feed feed) {
				if (listView.isRefreshing()) {
					listView.onRefreshComplete();
				}

				if (progressBar != null && progressBar.isAutLoading()) {
					progressBar.endAutoLoad();
				}

				UserScheduleFeed sf = (UserScheduleFeed) feed;
				// A blank code is treated as success.
				if (sf != null && StringUtils.isBlank(sf.code)) {
					List<UserSchedule> sList = sf.getOrderScheduleList();
					if (sList != null && sList.size() > 0) {
						firstLoad = false;
						shareEnabled = false;
						supportInvalidateOptionsMenu();

						// A blank trade number means the whole list was requested. The list is
						// replaced and shown from index 0.
						if (StringUtils.isBlank(tn)) {
							schedules.clear();
							schedules.addAll(sf.getOrderScheduleList());

							Message msg = handler.obtainMessage(msgUpdate);
							msg.obj = 0;
							handler.sendMessage(msg);
						} else {
							// Replaces the entry for the schedule just reloaded by trade number.
							// currentIndex must be a valid index into schedules here; only the
							// first returned schedule is used.
							schedules.remove(currentIndex);
							schedules.add(currentIndex, sList.get(0));

							Message msg = handler.obtainMessage(msgUpdate);
							msg.obj = currentIndex;
							handler.sendMessage(msg);
						}
					} else {
						// Right after payment the header already shows the locally built schedule,
						// so the empty-data view is kept off.
						if (firstLoad && !paidOrder) {
							loadView.noData();
						}
					}
				} else {
					Utils.showToast(UserScheduleActivity.this, sf.error);
					if (firstLoad) {
						loadView.loadFail();
					}
				}
			}
		});

		// Each request is queued with an empty tag.
		RequestManager.getInstance(getApplicationContext()).addRequest("", request, true);
	}

	private void setOrderSchedule(final String tn, final String ts, final String bt) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tradeNo", tn);
		params.put("tanstool", ts);
		params.put("beforemin", bt);
		params.put("method", "com.calrevex.mobile.order.setOrderSchedule");
		ApiRequest request = new ApiRequest(4, params, new ResponseHelper.ResponseListener() {

			@Override
			public void onStart() {
				showLoading();
			}

			@Override
			public void onResponse(Object response) {
				handleFeed((Feed) response);
			}

			@Override
			public void onErrorResponse(ApiError error) {
				Utils.showToast(UserScheduleActivity.this, error.getMessage());
				dismissloading();
			}

			void handleFeed(Feed feed) {
				dismissloading();
				CommonResult s = (CommonResult) feed;
				if (s != null && StringUtils.isBlank(s.code)) {
					showToast("出行方式设置成功");
					// A successful change reloads the schedule list.
					handler.sendEmptyMessage(msgLoad);
				} else {
					Utils.showToast(UserScheduleActivity.this, s.error);
				}
			}
		});

		RequestManager.getInstance(getApplicationContext()).addRequest("", request, true);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Leaving with back starts the 3 h reminder if it has not been set. Every key, back or
			// not, goes back to the main activity before the default handling.
			if (!alarmScheduled) {
				scheduleLocalAlarm(1000 * 3 * 60 * 60);
			}
			backToMainActivity();
		} else {
			backToMainActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_schedule_share, menu);
		MenuItem item = menu.findItem(R.id.menu_item_schedule_share);
		item.setVisible(false);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.menu_item_schedule_share);
		// The share item stays hidden on every menu preparation, whatever shareEnabled holds.
		item.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void commonLoad() {
		// Retry from the load view, using the same flag rule as pull-up refresh.
		if (schedule != null) {
			refreshHidden = !schedule.hasFeature;
		}
		handler.sendEmptyMessage(msgLoad);
	}

	// share module
	@Override
	public ShareModule getShareQQModule() {
		// Every share module returns null until a schedule is loaded.
		if (schedule == null) {
			return null;
		}
		ShareModule shareModule = new ShareModule();
		shareModule.title = "我的观影小伙伴";
		shareModule.content = "简直太贴心了！！《" + schedule.movieName + "》 在示例票务上竟然还有观影小伙伴，相信以后再也不会不靠谱的迟到，没有白走的冤枉路了，即便摸黑也能神速找到我的座位。@示例票务";
		shareModule.bitmap = logoBitmap;
		shareModule.imageUrl = schedule.movieLogo;
		shareModule.link = schedule.shareLink;
		return shareModule;
	}

	@Override
	public ShareModule getShareQZONEModule() {
		if (schedule == null) {
			return null;
		}
		ShareModule shareModule = new ShareModule();
		shareModule.title = "我的观影小伙伴";
		shareModule.content = "简直太贴心了！！《" + schedule.movieName + "》 在示例票务上竟然还有观影小伙伴，相信以后再也不会不靠谱的迟到，没有白走的冤枉路了，即便摸黑也能神速找到我的座位。@示例票务";
		shareModule.bitmap = logoBitmap;
		shareModule.imageUrl = schedule.movieLogo;
		shareModule.link = schedule.shareLink;
		return shareModule;
	}

	@Override
	public ShareModule getShareWEIBOModule() {
		if (schedule == null) {
			return null;
		}
		ShareModule shareModule = new ShareModule();
		shareModule.content = "简直太贴心了！！" + schedule.movieName + " 在示例票务上竟然还有观影小伙伴，相信以后再也不会不靠谱的迟到，没有白走的冤枉路了，即便摸黑也能神速找到我的座位。@示例票务";
		shareModule.bitmap = logoBitmap;
		return shareModule;
	}

	@Override
	public ShareModule getShareTENCENTModule() {
		if (schedule == null) {
			return null;
		}
		ShareModule shareModule = new ShareModule();
		shareModule.content = "简直太贴心了！！" + schedule.movieName + " 在示例票务上竟然还有观影小伙伴，相信以后再也不会不靠谱的迟到，没有白走的冤枉路了，即便摸黑也能神速找到我的座位。@示例票务";
		shareModule.bitmap = logoBitmap;
		return shareModule;
	}

	@Override
	public ShareModule getShareSMSModule() {
		if (schedule == null) {
			return null;
		}
		ShareModule shareModule = new ShareModule();
		// SMS carries the text only, with the link written inside it.
		shareModule.content = "简直太贴心了！！《" + schedule.movieName + "》 在示例票务上竟然还有观影小伙伴，相信以后再也不会不靠谱的迟到，没有白走的冤枉路了，即便摸黑也能神速找到我的座位。@示例票务 http://t.cn/xxx";
		return shareModule;
	}

	@Override
	public ShareModule getShareWXModule() {
		if (schedule == null) {
			return null;
		}
		ShareModule shareModule = new ShareModule();
		shareModule.title = "我的观影小伙伴";
		shareModule.content = "简直太贴心了！！" + schedule.movieName + " 在示例票务上竟然还有观影小伙伴，相信以后再也不会不靠谱的迟到，没有白走的冤枉路了，即便摸黑也能神速找到我的座位。";
		shareModule.bitmap = logoBitmap;
		shareModule.link = schedule.shareLink;
		return shareModule;
	}

	@Override
	public ShareModule getShareFRIENDSModule() {
		if (schedule == null) {
			return null;
		}
		ShareModule shareModule = new ShareModule();
		// Title and content are the reverse of the other modules, so the long text appears as the
		// title here.
		shareModule.title = "简直太贴心了！！" + schedule.movieName + " 在示例票务上竟然还有观影小伙伴，相信以后再也不会不靠谱的迟到，没有白走的冤枉路了，即便摸黑也能神速找到我的座位。";
		shareModule.content = "我的观影小伙伴";
		shareModule.bitmap = logoBitmap;
		shareModule.link = schedule.shareLink;
		return shareModule;
	}

	@Override
	public ShareTaskInfo.ShareTaskCallback getShareTask() {
		return new ShareTaskInfo.ShareTaskCallback() {
			@Override
			public Bitmap generateShareBitmap() {
				ScheduleShareView smsv = new ScheduleShareView(getApplicationContext());
				smsv.setScheduleData(schedule);
				Bitmap bm = null;
				try {
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);

					// Laid out at the exact screen width with unbounded height, so the bitmap is
					// as tall as the content.
					smsv.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					smsv.layout(0, 0, smsv.getMeasuredWidth(), smsv.getMeasuredHeight());
					int maxBound = smsv.getMeasuredHeight();
					bm = Bitmap.createBitmap(smsv.getMeasuredWidth(), maxBound, Constant.BITMAP_CONFIG);
					Canvas canvas = new Canvas(bm);
					smsv.draw(canvas);

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int quality = 100;
					bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);

					while (baos.toByteArray().length / 1024 > 100 && quality >= 80) {
						baos.reset();
						quality -= 20;
						bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("图片生成失败");
					bm = null;
				}
				return bm;
			}
		};
	}

	private void loadOrderDetail() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tradeNo", order.tradeNo);
		params.put("qrybank", "1");
		params.put("memberEncode", LoginHelper.getMemberEncode(getApplicationContext()));
		params.put("method", "com.calrevex.mobile.order.orderDetail");
		ApiRequest request = new ApiRequest(61, params, new ResponseHelper.ResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(Object response) {
				handleFeed((Feed) response);
			}

			@Override
			public void onErrorResponse(ApiError error) {
				scheduleLocalAlarm(1000 * 3 * 60 * 60);
			}

			void handleFeed(Feed feed) {
				OrderModel orderStatus = (OrderModel) feed;
				if (orderStatus != null && orderStatus.success()) {
					// Only the status is always copied. Password and seat code are taken from the
					// server only when the order passed in has no password.
					order.orderStatus = orderStatus.orderStatus;
					if (StringUtils.isBlank(order.password)) {
						order.password = orderStatus.password;
						order.seatCode = orderStatus.seatCode;
					}
					// The reminder is scheduled on both success and error. On error it uses the
					// order exactly as passed in.
					scheduleLocalAlarm(1000 * 3 * 60 * 60);

					if (adapter != null) {
						// Replaces the list items with the server's, then redraws from index 0.
						adapter.setItems(orderStatus.getScheduleItems());
						Message msg = handler.obtainMessage(msgUpdate);
						msg.obj = 0;
						handler.sendMessage(msg);
					}
				}
			}
		});

		RequestManager.getInstance(getApplicationContext()).addRequest("", request, true);
	}

	@SuppressLint("SimpleDateFormat")
	private void scheduleLocalAlarm(long beforePlayTime) {
		if (alarmScheduled) {
			return;
		}
		if (order != null) {
			alarmScheduled = true;
		} else {
			return;
		}

		boolean isPushOpen = Tools.readPreferencesBoolean(this, "push_switch", true);
		if (isPushOpen) {
			Utils.Log(TAG, "start push local alarm");
		} else {
			return;
		}

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf.parse(order.playTime);
			long startTime = date.getTime() - beforePlayTime;
			long nowTime = System.currentTimeMillis();
			//订单信息还不完整时，推送时间往后顺延
			if (StringUtils.isBlank(order.orderStatus) || StringUtils.isBlank(order.movieLogo)) {
				Utils.Log(TAG, "order not finish");
				if (startTime <= nowTime) {
					startTime = orderPendingDelay + nowTime;
				} else if (startTime <= orderPendingDelay + nowTime) {
					startTime += orderPendingDelay;
				}
			}
			Intent it = new Intent(this, LocalPushMessageService.class);
			it.putExtra("alarmtime_tradno", order.tradeNo);
			it.putExtra("alarmtime_start", startTime);
			// 如果开场时间在提醒时间之后，设置底部通知栏消息
			if (date.getTime() - nowTime > beforePlayTime) {
				it.putExtra("com.calrevex.action_bottom_notificationalarm", "1");
			}
			it.putExtra("CALREVEX_ORDER", order.toString());
			//密码和座位信息
			it.putExtra("alarmtime_psw", date.getTime() - 1000 * 60 * 30);
			it.putExtra("alarmtime_seat", date.getTime() - 1000 * 60 * 15);
			if (StringUtils.isNotBlank(order.walaTime)) {
				Date walaDate = sdf.parse(order.walaTime);
				//讨论时间15分钟后的提醒
				it.putExtra("alarmtime_wala", walaDate.getTime() + 1000 * 60 * 15);
				//讨论时间3小时后清除
				it.putExtra("alarmtime_clear", walaDate.getTime() + 1000 * 60 * 60 * 3);
			}
			startService(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void doCollect(String category, String action, String label, long value) {
		EasyTracker tracker = EasyTracker.getInstance(this);
		tracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}

	private void loadSummerCool(final String cinemaId) {
		// Skips a request while the banner is showing and when there is no cinema id.
		if (StringUtils.isBlank(cinemaId) || adLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cid", cinemaId);
		params.put("method", "com.calrevex.mobile.app.getSummerCool");
		ApiRequest request = new ApiRequest(76, params, new ResponseHelper.ResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(Object response) {
				handleFeed((Feed) response);
			}

			@Override
			public void onErrorResponse(ApiError error) {
			}

			void handleFeed(Feed feed) {
				if (feed != null && feed.success()) {
					if (feed instanceof SummerCool) {
						// The ad is shown only if the cinema still matches the schedule on screen.
						// The user may have switched schedules with the arrow while the request
						// ran.
						if (schedule != null && cinemaId.equalsIgnoreCase(schedule.cinemaId)) {
							showSummerCoolAd((SummerCool) feed);
						}
					}
				}
			}
		});

		RequestManager.getInstance(getApplicationContext()).addRequest("", request, true);
	}

	private void hideAdBanner() {
		if (adLayout.getVisibility() == View.VISIBLE) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hidden only when the slide-out ends, so the animation stays visible.
					adLayout.setVisibility(View.GONE);
				}
			});

			adLayout.startAnimation(anim);
		}
	}

	private void showSummerCoolAd(final SummerCool summerCool) {
		// Needs a link to open and a banner not already showing.
		if (!StringUtils.isNotBlank(summerCool.wapurl) || adLayout.getVisibility() == View.VISIBLE) {
			return;
		}

		RequestManager.getInstance(this).loadImage(adImage, summerCool.logo, R.drawable.default_ad, R.drawable.default_ad);
		adImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadGAEvent("FRIEND", "FRIEND", "SummerCool", 90L);
				Intent adActivity = new Intent(UserScheduleActivity.this, AdActivity.class);
				adActivity.putExtra("link", summerCool.wapurl);
				adActivity.putExtra("title", summerCool.title);
				startActivity(adActivity);
			}
		});

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		adLayout.startAnimation(anim);
		// Made visible right after the slide-in starts. Hiding happens only through hideAdBanner.
		adLayout.setVisibility(View.VISIBLE);
	}
}
