/*
 * Drives the checkout screen for a locked cinema seat order, with optional concession goods, from
 * coupon selection through payment hand-off to a result screen. `launch` packs the order into
 * Intent extras, and `readIntentExtras` unpacks them before any view is built. Picking a coupon
 * updates `selectedCoupons`, which `refreshPrices` and `syncPayTypes` read to redraw totals and
 * narrow the payment-method list. `startPay` sends a server request per channel, and each response
 * handler either finishes at once or starts a third-party SDK. Results come back through
 * `onActivityResult`, the `payReceiver` broadcasts or `PaymentLauncher` callbacks, and all of them
 * end in `openUserPartner`.
 */
package com.zalnovan.pay.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bestpay.app.PaymentTask;
import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.pay.PointCardActivity;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.usercard.moviehelper.UserPartnerActivity;
import com.calrevex.views.EditDialog;
import com.calrevex.base.view.popup.LoadingDialog;
import com.icbc.paysdk.ICBCAPI;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.zalnovan.announce.YPAnnounceResponse;
import com.zalnovan.cinema.model.YPSeatLockedInfo;
import com.zalnovan.mine.network.YPCodeExchangeResponse;
import com.zalnovan.mine.network.YPOrderResponse;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.pay.model.PayType;
import com.zalnovan.pay.model.YPIcbcPayParam;
import com.zalnovan.pay.model.coupon.PayBonus;
import com.zalnovan.pay.model.coupon.PayCouponInfo;
import com.zalnovan.pay.model.coupon.PayDiscount;
import com.zalnovan.pay.model.coupon.PayPointCard;
import com.zalnovan.pay.model.coupon.PayPresell;
import com.zalnovan.pay.model.coupon.PayVoucher;
import com.zalnovan.pay.model.goods.Goods;
import com.zalnovan.pay.model.movie.PayParameterYIZHIFU;
import com.zalnovan.pay.network.PayAlipayResponse;
import com.zalnovan.pay.network.PayGWRCouponResponse;
import com.zalnovan.pay.network.PayICBCResponse;
import com.zalnovan.pay.network.PayQQResponse;
import com.zalnovan.pay.network.PayUnionAppResponse;
import com.zalnovan.pay.network.PayUnionResponse;
import com.zalnovan.pay.network.PayWapResponse;
import com.zalnovan.pay.network.PayWeixinResponse;
import com.zalnovan.pay.network.PayYIZHIFUResponse;
import com.zalnovan.pay.network.YPBonusNumberResponse;
import com.zalnovan.pay.view.PayItem;
import com.zalnovan.pay.view.PayTypeListView;
import com.zalnovan.pay.view.YPCouponView;
import com.zalnovan.pay.wx.YPWXPayUtils;
import com.zalnovan.widget.YPBulletinBoardView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationAdapter;
import unnamed.ConfirmDialogHelper;
import unnamed.ImageLoadError;
import unnamed.IcbcConfig;
import unnamed.IcbcPayHelper;
import unnamed.IcbcRequest;
import unnamed.JsonUtils;
import unnamed.ParamFactory;
import unnamed.PayCouponListener;
import unnamed.PayTypeItem;
import unnamed.PaymentLauncher;
import unnamed.PriceCalculator;
import unnamed.QQPayUtils;
import unnamed.ApiConfig;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseCallbacks.ResponseListener;
import unnamed.ScreenUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;
import unnamed.BackKeyFactory;
import unnamed.CouponConfirmListener;
import unnamed.CouponItem;
import unnamed.CouponParser;
import unnamed.EventCenter;

/**
 * Order screen that also acts as the `PaymentLauncher` result listener. It returns a `type` extra
 * to its caller: 1 after payment, 3 on back, carrying the coupon state.
 */
@NBSInstrumented
public class YPPayOrderActivity extends BaseActivity implements View.OnClickListener,
		PaymentLauncher.PayResultListener {

	/* extras */

	private String scheduleId;
	/**
	 * Passed to the announcement and coupon-refresh requests.
	 */
	private String cinemaId;
	/**
	 * Sent with every pay request and with the coupon refresh.
	 */
	private String phone;
	/**
	 * Used only by the announcement request.
	 */
	private String movieId;
	/**
	 * Null when the order has no goods; `launch` only attaches goods when the count is above zero.
	 */
	private Goods goods;
	/**
	 * The goods line and the goods params in pay requests are only shown or sent when this is
	 * non-zero.
	 */
	private int goodsNumber; // 商品数量
	/**
	 * Required: `readIntentExtras` reads its seat label and unit price without a null check, and
	 * nearly every request uses its temp order id.
	 */
	private YPSeatLockedInfo seatLockedInfo;
	/**
	 * Full channel list from the caller; `currentPayTypes` may hold a narrower list derived from
	 * it.
	 */
	private List<PayType> payTypes;
	/**
	 * Remaining lock time in seconds; the countdown multiplies it by 1000.
	 */
	private long lockTime;

	/**
	 * Forwarded unchanged into every pay request.
	 */
	private String rightsId;
	/**
	 * Sent next to `getGoodsId()`, but read from its own extra.
	 */
	private String goodsId;
	/**
	 * Separate from `goodsNumber`; this one is read from `:goodsNum` and only forwarded into pay
	 * requests.
	 */
	private int goodsNum;

	/* helpers */

	// 是否刷新了券数据
	private boolean couponRefreshed = false;
	// 调用查询接口的次数
	private int queryCount = 0;

	/**
	 * Coupons the user has chosen. This list is the single source for price display, pay-type
	 * filtering, the `disInfo` request param and the result returned on back. `applyPointCard`
	 * clears it without a null check, so it must be non-null by then.
	 */
	private ArrayList<CouponItem> selectedCoupons;

	/* variables */

	/**
	 * 座位数
	 */
	private int seatCount;
	/**
	 * 单位价格（分）
	 */
	private int unitPrice;
	/**
	 * 总票价（未使用优惠）
	 */
	private int totalOriginalPrice;
	/**
	 * Once true, the coupon and point-card entries only show a warning instead of opening.
	 * `updateReduState` sets it just before an SDK is launched, and it is also returned to the
	 * caller.
	 */
	private boolean reduSelected;
	/**
	 * Gateway tied to the selected reduction; passed to `PayTypeListView` and returned to the
	 * caller only while `reduSelected` is true.
	 */
	private String reduGatewayCode;

	/* widgets */

	private PinkActionBar actionBar;
	/**
	 * Shown or hidden from the announcement response.
	 */
	private YPBulletinBoardView bulletinBoard;
	/**
	 * Receives the `mm:ss` text from `updateCountdown`.
	 */
	private TextView payTimeText;
	private View payBottomButton;
	/**
	 * Total to pay in yuan, rewritten by `refreshPrices`.
	 */
	private TextView payBottomTotal;

	private PayItem goodsItem;
	private PayItem discountItem;
	private PayItem reduItem;
	private PayItem vipCardItem;
	private PayItem pointCardItem;
	private PayItem originalPriceItem;

	/**
	 * Hidden in `initViews`; only `refreshPrices` may change what it shows.
	 */
	private PayItem vCardItem;

	/**
	 * Dimmed backdrop behind the coupon panel; tapping it closes the panel.
	 */
	private View couponBackground;
	private YPCouponView couponView;
	/**
	 * Hidden together with the goods line when there are no goods.
	 */
	private View goodsDivider;

	/**
	 * Started in `initViews` and cancelled in `onDestroy`, so ticks stop once the screen is gone.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Set by the timer's `onFinish`; afterwards the pay button only shows a timeout toast.
	 */
	private boolean payTimedOut;

	/* user coupon data */

	private PayGWRCouponResponse gwrCouponResponse; // 用户券数据
	private List<CouponItem> discountCoupons; // 折扣券
	private List<CouponItem> reduCoupons; // 立减券
	private List<CouponItem> vCardCoupons; // v卡券
	/**
	 * Point card preselected by the caller or returned from `PointCardActivity`; passed back to
	 * that screen as the current choice.
	 */
	private PayPointCard pointCard;

	/**
	 * Channel list currently shown. It equals `payTypes` unless the selected coupons restrict
	 * channels.
	 */
	private List<PayType> currentPayTypes;

	private LoadingDialog loadingDialog;
	/**
	 * True from the start of a coupon-panel animation until the in/out animation ends. While it is
	 * true, back presses and `hideCouponPanel` are ignored.
	 */
	private boolean animating = false;
	private Animation fadeInAnim;
	private Animation fadeOutAnim;
	private Animation payBottomInAnim;
	private Animation payBottomOutAnim;

	/* handler */

	private ActivityHandler handler = new ActivityHandler(this);

	private PayTypeListView payTypeListView;

	/**
	 * Kept so `onDestroy` can unregister it.
	 */
	private BroadcastReceiver payReceiver;

	/* LAUNCH METHOD */

	public static void launch(Activity activity, String cinemaId,
			long lockTime, String phone, Goods goods, int goodsNumber,
			YPSeatLockedInfo lockInfo, String movieId,
			ArrayList<PayType> payTypes, PayGWRCouponResponse coupon,
			ArrayList<CouponItem> select, boolean reduSelected,
			String scheduleId, String reduGatewayCode, String rightsId,
			String goodsId, int goodsNum, int requstCode) {
		// The Intent extra keys here must match those read in `readIntentExtras` and written in
		// `finishWithResult`.
		Intent mIntent = new Intent(activity, YPPayOrderActivity.class);
		mIntent.putExtra(":cinemaId", cinemaId);
		mIntent.putExtra(":lockInfo", lockInfo);
		mIntent.putExtra(":locktime", lockTime);
		mIntent.putExtra(":phone", phone);
		mIntent.putExtra(":movieId", movieId);
		mIntent.putExtra(":rightsId", rightsId);
		mIntent.putExtra(":goodsId", goodsId);
		mIntent.putExtra(":goodsNum", goodsNum);
		// 影品
		if (goods != null && goodsNumber > 0) {
			mIntent.putExtra(":mGoods", goods);
			mIntent.putExtra(":goods_number", goodsNumber);
		}
		// With no payment channels the screen is never opened and the caller gets no result for
		// `requstCode`.
		if (payTypes == null || payTypes.isEmpty()) {
			return;
		}
		mIntent.putParcelableArrayListExtra(":payType",
				payTypes);
		mIntent.putExtra(":scheduleId", scheduleId);
		mIntent.putExtra(":coupon", coupon);
		mIntent.putExtra(":select", select);
		mIntent.putExtra(":selectgwrredu", reduSelected);
		// An empty gateway code is left out, so the screen reads null.
		if (!TextUtils.isEmpty(reduGatewayCode)) {
			mIntent.putExtra(":calrevexCode", reduGatewayCode);
		}
		activity.startActivityForResult(mIntent, requstCode);
	}

	@Override
	public int getContentView() {
		return R.layout.yp_pay_order;
	}

	@Override
	public boolean enableSwipe() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every action-bar menu item is treated as back and always reports the event as handled.
		return handleBackPress();
	}

	@Override
	public boolean enableActionBarOverlay() {
		return true;
	}

	/* LAUNCH METHOD END */

	/* INIT METHODS */

	public void showLoading() {
		// Dismissing first means repeated calls never stack dialogs; the single lazily created
		// instance is reused.
		dismissLoading();
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(YPPayOrderActivity.this);
			// Not cancellable, so it stays up until a response handler or `showSubmitError`
			// dismisses it.
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSwipeBackEnable(false);
		doUmengCustomEvent("To_Movie_PayOrder", "");
		EventCenter.getInstance().register(this);
		// Must run before `initViews`, which reads the price, lock time, goods and card state it
		// fills in.
		readIntentExtras();
		hideActionBar();
		initViews();

		// The receiver needs `seatLockedInfo`, which is already read by this point.
		registerPayReceiver();
		requestAnnounce();
	}

	private void initViews() {
		actionBar = (PinkActionBar) findViewById(R.id.pay_title);
		actionBar.setTitle("支付");
		// The action bar sits under the status bar because the layout overlays it, so it is pushed
		// down by the status bar height.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
		params.topMargin = ScreenUtils.getStatusBarHeight(getApplicationContext());
		actionBar.setLeftKey(BackKeyFactory.create(this));

		originalPriceItem = (PayItem) findViewById(R.id.original_price_item);
		originalPriceItem.setTitle(R.string.yp_pay_original);
		// Shows the undiscounted ticket total, which never changes after creation.
		originalPriceItem.showRightText(getString(R.string.yp_rmb_format,
				PriceCalculator.toYuan(totalOriginalPrice) + ""));

		discountItem = (PayItem) findViewById(R.id.discount_item);
		discountItem.setTitle(R.string.yp_pay_discount);
		discountItem.setOnClickListener(this);

		reduItem = (PayItem) findViewById(R.id.redu_item);
		reduItem.setOnClickListener(this);
		reduItem.setTitle(R.string.yp_pay_bank);

		vipCardItem = (PayItem) findViewById(R.id.vipcard_item);
		vipCardItem.setOnClickListener(this);
		vipCardItem.setTitle(R.string.yp_pay_vipcard);
		// The VIP card row appears only when the locked seat info has a card whose status is not
		// 0.
		if (seatLockedInfo != null && seatLockedInfo.getCard() != null) {
			if (seatLockedInfo.getCard().getStatus() != 0) {
				vipCardItem.setVisibility(View.VISIBLE);
				vipCardItem.showVipCard(seatLockedInfo, seatCount);
			} else {
				vipCardItem.setVisibility(View.GONE);
			}
		} else {
			vipCardItem.setVisibility(View.GONE);
		}

		pointCardItem = (PayItem) findViewById(R.id.pointcard_item);
		pointCardItem.setOnClickListener(this);
		pointCardItem.setTitle(R.string.yp_pay_pointcard);

		vCardItem = (PayItem) findViewById(R.id.vcard_item);
		vCardItem.setOnClickListener(this);
		vCardItem.setTitle(R.string.yp_pay_vcard);
		vCardItem.setVisibility(View.GONE);

		payTypeListView = (PayTypeListView) findViewById(R.id.pay_type_list);

		payBottomButton = findViewById(R.id.pay_bottom_btn);
		payBottomButton.setOnClickListener(this);
		payBottomTotal = (TextView) findViewById(R.id.pay_bottom_total);

		goodsDivider = findViewById(R.id.goods_item_divide);
		// 购买的影品
		goodsItem = (PayItem) findViewById(R.id.goods_item);
		// Either condition missing hides both the goods line and its divider.
		if (goods != null && goodsNumber != 0) {
			goodsItem.showGoodsPrice(goods, goodsNumber);
		} else {
			goodsItem.setVisibility(View.GONE);
			goodsDivider.setVisibility(View.GONE);
		}

		bulletinBoard = (YPBulletinBoardView) findViewById(R.id.yp_pay_announce);

		payTimeText = (TextView) findViewById(R.id.pay_time);
		// One tick per second, e.g. a `lockTime` of 600 gives a 600000 ms countdown from 10:00.
		countDownTimer = new PayCountDownTimer(lockTime * 1000);
		countDownTimer.start();

		couponBackground = findViewById(R.id.pay_order_coupon_bg);
		// Alpha 175 out of 255 leaves the dimmed backdrop partly transparent.
		couponBackground.getBackground().setAlpha(175);
		couponBackground.setOnClickListener(this);
		couponView = (YPCouponView) findViewById(R.id.pay_coupon);
		// `currentPosition` matches the panel number passed to `showCouponPanel`: 1 discount, 2
		// reduction, 3 V card.
		couponView.setIPayCouponListener(new PayCouponListener() {

			@Override
			public void onCouponsSelected(ArrayList<CouponItem> items, int currentPosition) {
				// The panel's list replaces the current selection outright, so every later price
				// and param reflects only these items.
				selectedCoupons = items;
				// 隐藏券面板
				hideCouponPanel();
				// 刷新价格条
				refreshPrices();
				// 更新支付方式
				syncPayTypes(items);
				if (currentPosition == 1) {
					doUmengCustomEvent(
							"Movie_Pay_Discount_Submit",
							"");
				} else if (currentPosition == 2) {
					doUmengCustomEvent("Movie_Pay_Redu_Submit",
							"");
				}
			}

			@Override
			public void onClose() {
				hideCouponPanel();
			}

			@Override
			public void onExchangeClick() {
				showVoucherDialog();
			}
		});

		// Must come after all `PayItem` lookups, because it ends in `refreshPrices`, which writes
		// to them.
		refreshPayTypes();

		initAnimations();
		requestBonusNumber();
	}

	/**
	 * 方法说明：返回事件
	 */

	private void onBackAction() {
		// Reached only through the static `performBack`.
		handleBackPress();
	}

	/**
	 * 方法说明：请求优惠券个数
	 */
	private void requestBonusNumber() {
		// Errors are ignored. A successful count only moves the coupon panel to page `num`, and a
		// missing count leaves it as is.
		YPRequest<YPBonusNumberResponse> request = new YPRequest(
				YPBonusNumberResponse.class, ParamFactory.bonusNumberParam(),
				new ResponseListener<YPBonusNumberResponse>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onErrorResponse(ImageLoadError error) {

					}

					@Override
					public void onResponse(YPBonusNumberResponse object) {
						handleBonusResponse(object);
					}

					private void handleBonusResponse(YPBonusNumberResponse object){
						if(object != null&& object.isSuccess() && object.data != null&& couponView != null){
							couponView.selectPage(object.data.num);
						}
					}
				});
		RequestManager.getInstance().add(request);
	}

	private void refreshPayTypes() {
		// Resets to the full list first so `syncPayTypes` compares against it. It then rebuilds
		// the coupon lists from `gwrCouponResponse` and redraws prices.
		currentPayTypes = payTypes;
		payTypeListView.setPayTypes(currentPayTypes, reduGatewayCode);
		syncPayTypes(selectedCoupons);
		loadCouponData();
	}

	private void initAnimations() {
		payBottomInAnim = AnimationUtils.loadAnimation(YPPayOrderActivity.this,
				R.anim.pay_bottom_in);
		payBottomOutAnim = AnimationUtils.loadAnimation(
				YPPayOrderActivity.this, R.anim.pay_bottom_out);
		fadeInAnim = AnimationUtils.loadAnimation(YPPayOrderActivity.this,
				R.anim.bk_fade_in);
		fadeOutAnim = AnimationUtils.loadAnimation(YPPayOrderActivity.this,
				R.anim.bk_fade_out);

		// Both listeners clear `animating` when the panel slide ends. The fade animations have no
		// listener, so the slide decides when input is accepted again.
		payBottomOutAnim.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
			}
		});
		payBottomInAnim.setAnimationListener(new AnimationAdapter() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
			}
		});
	}

	public void hideCouponPanel() {
		// A second hide during an animation is dropped. The flag is also what blocks back presses.
		if (animating) {
			return;
		}
		animating = true;
		// Views are set GONE before the out-animations start, so the visibility check in back
		// handling sees the panel closed immediately.
		couponBackground.setVisibility(View.GONE);
		couponView.setVisibility(View.GONE);
		couponBackground.startAnimation(fadeOutAnim);
		couponView.startAnimation(payBottomOutAnim);
	}

	public void showCouponPanel(int currentPosition, List<CouponItem> data) {
		// Unlike hide, this does not check `animating`; callers only reach it from row clicks.
		animating = true;
		// The panel receives the current selection and full channel list so it can mark chosen
		// items and respect channel rules.
		couponView.setDataWithPayTypes(currentPosition, data, selectedCoupons,
				payTypes, seatCount);
		couponBackground.setVisibility(View.VISIBLE);
		couponView.setVisibility(View.VISIBLE);
		couponBackground.startAnimation(fadeInAnim);
		couponView.startAnimation(payBottomInAnim);
	}

	private boolean handleBackPress() {
		if (animating) {
			return true;
		}
		// An open coupon panel consumes the first back press; only a second one leaves the screen
		// with result type 3.
		if (couponView.getVisibility() == View.VISIBLE) {
			hideCouponPanel();
		} else {
			finishWithResult(3);
			finish();
		}
		return true;
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		cinemaId = intent.getStringExtra(":cinemaId");
		phone = intent.getStringExtra(":phone");
		goods = (Goods) intent
				.getSerializableExtra(":mGoods");
		goodsNumber = intent.getIntExtra(
				":goods_number", 0);
		// Defaults to 600 seconds when the caller gives no lock time.
		lockTime = intent.getLongExtra(":locktime", 600);
		seatLockedInfo = intent
				.getParcelableExtra(":lockInfo");
		// Seat count is derived from the seat label text, not passed separately.
		seatCount = YPSeatLockedInfo.getSeatCountByLable(seatLockedInfo
				.getSSeatLable());
		// Price string in fen must be an integer or `parseInt` throws during `onCreate`.
		unitPrice = Integer.parseInt(seatLockedInfo.getIUnitPrice());
		// For example, a unit price of 3500 with 2 seats gives 7000 fen, shown as the original
		// price.
		totalOriginalPrice = unitPrice * seatCount;
		movieId = intent.getStringExtra(":movieId");
		payTypes = intent.getParcelableArrayListExtra(":payType");
		gwrCouponResponse = (PayGWRCouponResponse) intent
				.getSerializableExtra(":coupon");
		selectedCoupons = (ArrayList<CouponItem>) intent
				.getSerializableExtra(":select");
		// Recovers any point card already in the caller's selection so it can be offered as the
		// current card.
		pointCard = CouponParser.findPointCard(selectedCoupons);
		reduSelected = intent.getBooleanExtra(":selectgwrredu",
				false);
		scheduleId = intent.getStringExtra(":scheduleId");
		reduGatewayCode = intent.getStringExtra(":calrevexCode");

		rightsId = intent.getStringExtra(":rightsId");
		goodsId = intent.getStringExtra(":goodsId");
		goodsNum = intent.getIntExtra(":goodsNum", 0);
	}

	private void requestAnnounce() {
		// Only the first three arguments shape the request; the result only toggles the bulletin
		// board.
		YPRequest<YPAnnounceResponse> request = new YPRequest(
				YPAnnounceResponse.class, ParamFactory.announceParam("7", cinemaId,
						movieId), new ResponseListener<YPAnnounceResponse>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onErrorResponse(ImageLoadError error) {
						// Responses can arrive after the screen closes, so both callbacks skip
						// view updates then.
						if (isFinishing()) {
							return;
						}
						bulletinBoard.setVisibility(View.GONE);
					}

					@Override
					public void onResponse(YPAnnounceResponse announceResponse) {
						handleAnnounceResponse(announceResponse);
					}

					private void handleAnnounceResponse(YPAnnounceResponse response) {
						if (isFinishing()) {
							return;
						}
						// A missing body or empty content hides the board instead of showing a
						// blank one.
						if (response == null
								|| response.getData() == null
								|| TextUtils.isEmpty(response.getData()
										.getsContent())) {
							bulletinBoard.hide();
						} else {
							bulletinBoard
									.setText(response.getData().getsContent());
							bulletinBoard.show();
						}
					}
				});
		RequestManager.getInstance().add(request);
	}

	/**
	 * 方法说明：加载数据
	 */
	private void loadCouponData() {
		// Discount and reduction lists are filtered against the available channels; the V card
		// list is not.
		discountCoupons = CouponParser.discountCoupons(gwrCouponResponse, payTypes);
		reduCoupons = CouponParser.reduCoupons(gwrCouponResponse, payTypes);
		vCardCoupons = CouponParser.vCardCoupons(gwrCouponResponse);
		refreshPrices();
	}

	private void registerPayReceiver() {
		payReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Handles results that come back as broadcasts rather than activity results. Both
				// success paths go to `openUserPartner` with the temp order id.
				if (intent == null) {
					return;
				}
				String action = intent.getAction();
				if ("ICBC_PAY_SUCCESS_GEWA"
						.equalsIgnoreCase(action)) {
					openUserPartner(seatLockedInfo.getSTempOrderID()); // 工行支付
				} else if ("QQ_RESPONSE".equalsIgnoreCase(action)) {
					// A missing `QQ_RESULT` gives -1, which falls through to `default` and does
					// nothing.
					int status = intent.getIntExtra("QQ_RESULT", -1);
					switch (status) {
					case 1:
						openUserPartner(seatLockedInfo.getSTempOrderID()); // QQ支付成功
						break;
					case 2:
						ToastUtils.show(YPPayOrderActivity.this, "QQ钱包支付失败");
						break;
					case 3:
						ToastUtils.show(YPPayOrderActivity.this, "QQ钱包支付已取消");
						break;
					case 4:
						ToastUtils.show(YPPayOrderActivity.this, "QQ钱包支付错误");
						break;
					default:
						break;
					}
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ICBC_PAY_SUCCESS_GEWA");
		intentFilter.addAction("QQ_RESPONSE");
		registerReceiver(payReceiver, intentFilter);
	}

	/* INIT METHOD END */

	/* UI and other METHODS */

	@Override
	public void onDestroy() {
		EventCenter.getInstance().unregister(this);
		// Stops ticks that would otherwise keep updating this screen after it is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (payReceiver != null) {
			unregisterReceiver(payReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The trace engine enter and exit calls bracket every click; a new branch must stay
		// between them.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v.getId() == R.id.discount_item) { // 折扣券
			// Every coupon-like entry is locked once a gateway reduction has been used, and opens
			// the warning instead.
			if (!reduSelected) {
				showCouponPanel(1,
						discountCoupons);
			} else {
				showRedemptionWarning(YPPayOrderActivity.this);
			}
			doUmengCustomEvent("Movie_Pay_Discount", "");
		} else if (v.getId() == R.id.redu_item) { // 立减券
			if (!reduSelected) {
				showCouponPanel(2, reduCoupons);
			} else {
				showRedemptionWarning(YPPayOrderActivity.this);
			}
			doUmengCustomEvent("Movie_Pay_Redu", "");
		} else if (v.getId() == R.id.vipcard_item) {
			onVipCardClick();
		} else if (v.getId() == R.id.pointcard_item) {
			if (!reduSelected) {
				// The point-card screen returns through request code 10001, handled by
				// `handlePointCardResult`.
				PointCardActivity.LAUNCH_MOVIE(YPPayOrderActivity.this, seatLockedInfo.getSTempOrderID(), PriceCalculator.ticketPrice(seatCount, unitPrice, seatLockedInfo),pointCard, 10001);
			} else {
				showRedemptionWarning(YPPayOrderActivity.this);
			}
			doUmengCustomEvent("Movie_Pay_Dianka", "");
		} else if (v.getId() == R.id.vcard_item) {
			if (!reduSelected) {
				showCouponPanel(3, vCardCoupons);
			} else {
				showRedemptionWarning(YPPayOrderActivity.this);
			}
		} else if (v.getId() == R.id.pay_bottom_btn) {
			// After the countdown ends no payment request is sent.
			if (payTimedOut) {
				Toast.makeText(YPPayOrderActivity.this,
						R.string.yp_order_payment_timeout_toast,
						Toast.LENGTH_SHORT).show();
			} else {
				startPay();
			}
			doUmengCustomEvent("Movie_Pay_ConfirmPay", "");
		} else if (v.getId() == R.id.pay_order_coupon_bg) {
			hideCouponPanel();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	private void onVipCardClick(){
		// Statuses 1, 2 and 4 open the card's link page, 3 shows a toast, and any other status
		// does nothing. Only status 1 also logs an event.
		if (seatLockedInfo == null || seatLockedInfo.getCard() == null) {
			return;
		}
		int status = seatLockedInfo.getCard().getStatus();
		if (status == 1) { // 开卡
			doUmengCustomEvent("Movie_Pay_Open_Vipcard", "");
			Intent intent = new Intent(this, AdActivity.class);
			intent.putExtra("link", seatLockedInfo.getCard().getLink());
			startActivity(intent);
		} else if (status == 4) {
			Intent intent = new Intent(this, AdActivity.class);
			intent.putExtra("link", seatLockedInfo.getCard().getLink());
			startActivity(intent);
		} else if (status == 2) {
			Intent intent = new Intent(this, AdActivity.class);
			intent.putExtra("link", seatLockedInfo.getCard().getLink());
			startActivity(intent);
		} else if (status == 3) {
			ToastUtils.show(this, "折扣卡已到量");
		}
	}

	private void startPay() {
		// With no channel selected the click is ignored and no loading dialog is shown.
		if (payTypeListView.getCurrentPayTypeItem() == null
				|| payTypeListView.getCurrentPayTypeItem().getPayType() == null) {
			return;
		}
		// Shown before dispatch; each channel's response handler or `showSubmitError` dismisses
		// it.
		showLoading();
		PayTypeItem paytype = payTypeListView.getCurrentPayTypeItem()
				.getPayType();
		// Dispatches on the numeric channel code. Any code not listed, including new ones, goes
		// through the web flow in `payWap`.
		if (paytype.getPayType() == 1) {
			payWeChat(paytype);
		} else if (paytype.getPayType() == 2) {
			payAlipay(paytype);
		} else if (paytype.getPayType() == 17) {
			payUnionApp(paytype);
		} else if (paytype.getPayType() == 7) {
			payQQ(paytype);
		}else if (paytype.getPayType() == 116){
			payYizhifu(paytype);
		}else if (paytype.getPayType() == 79){
			payIcbc(paytype);
		}else if (paytype.getPayType() == 93){
			payUnionPay(paytype);
		}
		else {
			payWap(paytype);
		}
	}

	private void payWeChat(final PayTypeItem payType) {
		// 检查是否安装微信
		IWXAPI api = WXAPIFactory.createWXAPI(YPPayOrderActivity.this,
				"YOUR_WECHAT_APP_ID");
		// Without the app installed the request is never sent, so loading must be dismissed here.
		if (!api.isWXAppInstalled()) {
			dismissLoading();
			ToastUtils.show(YPPayOrderActivity.this, "您还没有安装微信");
		} else {
			// All channels build the same request from the temp order, goods and channel fields,
			// then add `disInfo` from the selected coupons.
			YPParam param = ParamFactory.payParam(
					String.valueOf(payType.getPayType()),
					seatLockedInfo.getSTempOrderID(), phone, getGoodsId(),
					getGoodsNumText(), payType.getMerchantCode(),
					payType.getBankCode(), payType.getPaymentMode(),
					payType.getGatewayCode(),
					CouponParser.couponParam(selectedCoupons), rightsId, goodsId, goodsNum);
			attachCouponParams(param, selectedCoupons);
			YPRequest<PayWeixinResponse> request = new YPRequest(
					PayWeixinResponse.class, param,
					new ResponseListener<PayWeixinResponse>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onResponse(PayWeixinResponse response) {
							handleWeChatResponse(response);
						}

						@Override
						public void onErrorResponse(ImageLoadError error) {
							showSubmitError(null);
						}

						private void handleWeChatResponse(
								PayWeixinResponse response) {
							if (isFinished()) {
								return;
							}
							dismissLoading();
							// Errors use the server message when present, otherwise the default
							// text in `showSubmitError`.
							if (response == null || !response.isSuccess()) {
								showSubmitError(response == null ? null : response.msg);
								return;
							}
							// A pay status of "1" means the server already treats the order as
							// paid, so no SDK is started.
							if (response != null
									&& response.data != null
									&& response.data.getPaymentInfo() != null
									&& "1"
											.equalsIgnoreCase(response.data
													.getPaymentInfo()
													.getPayStatus())) {
								// 支付成功
								onPaySuccess(null);
								return;
							}
							// Marks the reduction as used only when the SDK is actually started.
							// This keeps coupon rows locked and returns the gateway to the caller.
							updateReduState(payType.getGatewayCode());
							// The Runnable runs `onPaySuccess`, which opens the result screen for
							// the temp order.
							YPWXPayUtils.getInstance(YPPayOrderActivity.this).pay(response,
									new Runnable() {
										@Override
										public void run() {
											onPaySuccess(null);
										}
									});
						}
					});
			RequestManager.getInstance().add(request);
		}
	}

	private void payAlipay(final PayTypeItem payType) {
		YPParam param = ParamFactory.payParam(String.valueOf(payType.getPayType()),
				seatLockedInfo.getSTempOrderID(), phone, getGoodsId(),
				getGoodsNumText(), payType.getMerchantCode(),
				payType.getBankCode(), payType.getPaymentMode(),
				payType.getGatewayCode(), CouponParser.couponParam(selectedCoupons), rightsId, goodsId, goodsNum);
		attachCouponParams(param, selectedCoupons);
		YPRequest<PayAlipayResponse> request = new YPRequest(
				PayAlipayResponse.class, param,
				new ResponseListener<PayAlipayResponse>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(PayAlipayResponse response) {
						handleAlipayResponse(response);
					}

					@Override
					public void onErrorResponse(ImageLoadError error) {
						showSubmitError(null);
					}

					private void handleAlipayResponse(PayAlipayResponse response) {
						if (isFinished()) {
							return;
						}
						dismissLoading();
						// Any missing level of the response is treated as a submit failure, unlike
						// channels that silently return.
						if (response == null || !response.isSuccess()
								|| response.data == null
								|| response.data.getPaymentInfo() == null) {
							showSubmitError(response == null ? null : response.msg);
							return;
						}
						if ("1"
								.equalsIgnoreCase(response.data
										.getPaymentInfo().getPayStatus())) {
							// 支付成功
							onPaySuccess(null);
							return;
						}
						updateReduState(payType.getGatewayCode());
						// The Alipay result comes back through the `PayResultListener` methods of
						// this activity.
						PaymentLauncher.startAlipay(response.data.getPaymentInfo()
								.getPayParameter(), YPPayOrderActivity.this);
					}
				});
		RequestManager.getInstance().add(request);
	}

	private void payUnionApp(final PayTypeItem payType) {
		YPParam param = ParamFactory.payParam(String.valueOf(payType.getPayType()),
				seatLockedInfo.getSTempOrderID(), phone, getGoodsId(),
				getGoodsNumText(), payType.getMerchantCode(),
				payType.getBankCode(), payType.getPaymentMode(),
				payType.getGatewayCode(), CouponParser.couponParam(selectedCoupons), rightsId, goodsId, goodsNum);
		attachCouponParams(param, selectedCoupons);
		YPRequest<PayUnionAppResponse> request = new YPRequest(
				PayUnionAppResponse.class, param,
				new ResponseListener<PayUnionAppResponse>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(PayUnionAppResponse response) {
						handleUnionAppResponse(response);
					}

					@Override
					public void onErrorResponse(ImageLoadError error) {
						showSubmitError(null);
					}

					private void handleUnionAppResponse(
							PayUnionAppResponse response) {
						if (isFinished()) {
							return;
						}
						dismissLoading();
						// The SDK needs `tn` and `mode` from the pay parameter, so its absence is
						// reported as an error.
						if (response == null || !response.isSuccess()
								|| response.getData() == null
								|| response.getData().getPaymentInfo() == null
								|| response.getData().getPaymentInfo()
										.getPayParameter() == null) {
							showSubmitError(response == null ? null : response.msg);
							return;
						}
						if ("1".equalsIgnoreCase(response.getData()
								.getPaymentInfo().getPayStatus())) {
							// 支付成功
							openUserPartner(seatLockedInfo.getSTempOrderID());
							return;
						}
						updateReduState(payType.getGatewayCode());
						// A merchant code of "samsung" selects the Samsung Pay entry and passes
						// `YPPayH5Activity` as its class; otherwise the standard start is used.
						if ("samsung"
								.equalsIgnoreCase(payType.getMerchantCode())) {
							UPPayAssistEx.startSamsungPay(
									YPPayOrderActivity.this,
									YPPayH5Activity.class, null, null, response
											.getData().getPaymentInfo()
											.getPayParameter().getTn(), response
											.getData().getPaymentInfo()
											.getPayParameter().getMode());
						} else {
							UPPayAssistEx.startPay(YPPayOrderActivity.this,
									null, null, response.getData()
											.getPaymentInfo().getPayParameter()
											.getTn(), response.getData()
											.getPaymentInfo().getPayParameter()
											.getMode());
						}
					}
				});
		RequestManager.getInstance().add(request);
	}

	private void payQQ(final PayTypeItem payType) {
		YPParam param = ParamFactory.payParam(String.valueOf(payType.getPayType()),
				seatLockedInfo.getSTempOrderID(), phone, getGoodsId(),
				getGoodsNumText(), payType.getMerchantCode(),
				payType.getBankCode(), payType.getPaymentMode(),
				payType.getGatewayCode(), CouponParser.couponParam(selectedCoupons), rightsId, goodsId, goodsNum);
		attachCouponParams(param, selectedCoupons);
		YPRequest<PayQQResponse> request = new YPRequest(PayQQResponse.class,
				param, new ResponseListener<PayQQResponse>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(PayQQResponse response) {
						handleQQResponse(response);
					}

					@Override
					public void onErrorResponse(ImageLoadError error) {
						showSubmitError(null);
					}

					private void handleQQResponse(PayQQResponse response) {
						if (isFinished()) {
							return;
						}
						dismissLoading();
						if (response == null || !response.isSuccess()
								|| response.getData() == null
								|| response.getData().getPaymentInfo() == null) {
							showSubmitError(response == null ? null : response.msg);
							return;
						}
						if ("1".equalsIgnoreCase(response.getData()
								.getPaymentInfo().getPayStatus())) {
							// 支付成功
							openUserPartner(seatLockedInfo.getSTempOrderID());
							return;
						}
						// With no pay parameter the loading is already gone and nothing else
						// happens.
						if (response.getData().getPaymentInfo()
								.getPayParameter() != null) {
							if (QQPayUtils
									.isQQInstalled(getApplicationContext())) {
								String version = QQPayUtils
										.getQQVersion(getApplicationContext());
								// QQ versions starting with "4.2" on API levels below 12 are
								// refused with a toast.
								if (version != null && version.startsWith("4.2")
										&& android.os.Build.VERSION.SDK_INT < 12) {
									ToastUtils.show(YPPayOrderActivity.this,
													"暂时不支持，请升级至更高版本");
								} else {
									updateReduState(payType.getGatewayCode());
									// The QQ result arrives later as the `QQ_RESPONSE` broadcast
									// handled in `registerPayReceiver`.
									QQPayUtils.pay(YPPayOrderActivity.this,
											response.getData().getPaymentInfo()
													.getPayParameter()
													.getTokenId(), response.getData()
													.getPaymentInfo()
													.getPayParameter()
													.getBargainorId(), response
													.getData().getPaymentInfo()
													.getPayParameter().getAppId(),
											response.getData().getPaymentInfo()
													.getPayParameter().getSig());
									ToastUtils.show(YPPayOrderActivity.this,
											"正在启动QQ钱包支付...");
								}
							} else {
								ToastUtils
										.show(YPPayOrderActivity.this, "请先安装QQ才能使用");
							}
						}
					}
				});
		RequestManager.getInstance().add(request);
	}

	private void payYizhifu(final PayTypeItem payType) {
		YPParam param = ParamFactory.payParam(String.valueOf(payType.getPayType()),
				seatLockedInfo.getSTempOrderID(), phone, getGoodsId(),
				getGoodsNumText(), payType.getMerchantCode(),
				payType.getBankCode(), payType.getPaymentMode(),
				payType.getGatewayCode(), CouponParser.couponParam(selectedCoupons), rightsId, goodsId, goodsNum);
		attachCouponParams(param, selectedCoupons);
		YPRequest<PayYIZHIFUResponse> request = new YPRequest(
				PayYIZHIFUResponse.class, param,
				new ResponseListener<PayYIZHIFUResponse>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(PayYIZHIFUResponse response) {
						handleYizhifuResponse(response);
					}

					@Override
					public void onErrorResponse(ImageLoadError error) {
						showSubmitError(null);
					}

					private void handleYizhifuResponse(
							PayYIZHIFUResponse response) {
						if (isFinished()) {
							return;
						}
						dismissLoading();
						if (response == null || !response.isSuccess()) {
							showSubmitError(response == null ? null : response.msg);
							return;
						}
						// Missing data after a successful response ends quietly, with no error
						// shown.
						if (response.getData() == null
								|| response.getData().getPaymentInfo() == null) {
							return;
						}
						if ("1".equalsIgnoreCase(response.getData()
								.getPaymentInfo().getPayStatus())) {
							// 支付成功
							openUserPartner(seatLockedInfo.getSTempOrderID());
							return;
						}
						if (response.getData().getPaymentInfo()
								.getPayParameter() == null
								|| response.getData().getPaymentInfo()
										.getPayParameter().getPayParams() == null) {
							return;
						}
						// Joins the returned params into a query string in server order, e.g. (a,
						// 1), (b, 2) gives "a=1&b=2". Names and values are not URL-encoded.
						StringBuilder payData = new StringBuilder();
						boolean first = true;
						for (PayParameterYIZHIFU.PayParamYIZHIFU entry : response.getData()
								.getPaymentInfo().getPayParameter()
								.getPayParams()) {
							if (first) {
								first = false;
							} else {
								payData.append("&");
							}
							payData.append(entry.getParamName()).append("=")
									.append(entry.getParamValue());
						}
						updateReduState(payType.getGatewayCode());
						// The result is expected back in `onActivityResult` under a request code
						// other than 1000, 10001 and 10002.
						new PaymentTask(YPPayOrderActivity.this)
								.pay(payData.toString());
					}
				});
		RequestManager.getInstance().add(request);
	}

	/**
	 * 调用工行接口
	 * @param payType
	 */
	private void payIcbc(final PayTypeItem payType){
		YPParam param = ParamFactory.payParam(String.valueOf(payType.getPayType()),
				seatLockedInfo.getSTempOrderID(), phone, getGoodsId(),
				getGoodsNumText(), payType.getMerchantCode(),
				payType.getBankCode(), payType.getPaymentMode(),
				payType.getGatewayCode(), CouponParser.couponParam(selectedCoupons), rightsId, goodsId, goodsNum);
		attachCouponParams(param, selectedCoupons);
		YPRequest<PayICBCResponse> request = new YPRequest(
				PayICBCResponse.class, param,
				new ResponseListener<PayICBCResponse>() {
					
					@Override
					public void onStart() {	}
					
					@Override
					public void onResponse(PayICBCResponse response) {
						handleIcbcResult(response);
					}
					
					@Override
					public void onErrorResponse(ImageLoadError error) {
						showSubmitError(null);
					}
					
					private void handleIcbcResult(PayICBCResponse response){
						if (isFinished()) {
							return;
						}
						dismissLoading();
						if (response == null || !response.isSuccess()) {
							showSubmitError(response == null ? null : response.msg);
							return;
						}
						handleIcbcResponse(response,payType);
					}
				});
		RequestManager.getInstance().add(request);
	}
	
	private void handleIcbcResponse(PayICBCResponse response,PayTypeItem payType){
		// A pay status of "1" finishes right away. Missing data or payment info ends silently.
		if (response.getData() != null
				&& response.getData().getPaymentInfo() != null) {
			if ("1"
					.equalsIgnoreCase(response.getData()
							.getPaymentInfo().getPayStatus())) {
				openUserPartner(seatLockedInfo.getSTempOrderID()); // 工行支付
				return;
			}
		} else {
			return;
		}
		// Requires the pay params list, although the SDK call below is built from `icbcParam`
		// instead.
		if (response.getData().getPaymentInfo() == null
				|| response.getData().getPaymentInfo()
						.getPayParameter() == null
				|| response.getData().getPaymentInfo()
						.getPayParameter().getPayParams() == null) {
			return;
		}
		
		try {
			updateReduState(payType.getGatewayCode());
			// `icbcParam` is Base64 text holding JSON whose `submitParams` field is itself a JSON
			// string, parsed a second time into `YPIcbcPayParam`.
			byte[] encode = android.util.Base64.decode(response.getData().getIcbcParam(),
					android.util.Base64.DEFAULT); // 对返回的工行参数进行Base64解码
			String temp = new String(encode,"UTF-8");
			JsonUtils jsonUtils = new JsonUtils();
			String submitParams = NBSJSONObjectInstrumentation.init(temp).optString("submitParams");
			if (TextUtils.isEmpty(submitParams)) {
				Toast.makeText(getActivity(), "支付异常!", Toast.LENGTH_SHORT).show();
				return;
			}
			YPIcbcPayParam ypIcbcPayParam = jsonUtils.fromJson(submitParams, YPIcbcPayParam.class);
			// All five fields must be non-empty before the SDK is called; otherwise a generic
			// error toast is shown.
			if (ypIcbcPayParam == null
					|| TextUtils.isEmpty(ypIcbcPayParam.interfaceName)
					|| TextUtils.isEmpty(ypIcbcPayParam.interfaceVersion)
					|| TextUtils.isEmpty(ypIcbcPayParam.tranData)
					|| TextUtils.isEmpty(ypIcbcPayParam.merSignMsg)
					|| TextUtils.isEmpty(ypIcbcPayParam.merCert)) {
				Toast.makeText(getActivity(), "支付异常!", Toast.LENGTH_SHORT).show();
				return;
			}
			IcbcPayHelper icbcPayHelper = new IcbcPayHelper();
			ICBCAPI icbcApi = icbcPayHelper.createApi(getActivity());

			// These are static, process-wide settings written on every call, before the request is
			// built.
			IcbcConfig.b2cUrl = "https://b2c.icbc.com.cn";
			
			IcbcConfig.wapUrl = "https://mywap2.icbc.com.cn";

			
			IcbcRequest icbcRequest = new IcbcRequest();
			icbcRequest.setInterfaceName(ypIcbcPayParam.interfaceName);
			icbcRequest.setInterfaceVersion(ypIcbcPayParam.interfaceVersion);
			icbcRequest.setTranData(ypIcbcPayParam.tranData);
			icbcRequest.setMerSignMsg(ypIcbcPayParam.merSignMsg);
			icbcRequest.setMerCert(ypIcbcPayParam.merCert);

			// 参数1：当前页面的activity实例，参数2：IcbcRequest实例
			icbcApi.a(getActivity(), icbcRequest);
			// The helper is released right after the SDK call. Success is reported later through
			// the `ICBC_PAY_SUCCESS_GEWA` broadcast.
			icbcPayHelper.release(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "支付异常!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 调用中国银联接口支付接口
	 * @param payType
	 */
	private void payUnionPay(final PayTypeItem payType){
		YPParam param = ParamFactory.payParam(String.valueOf(payType.getPayType()),
				seatLockedInfo.getSTempOrderID(), phone, getGoodsId(),
				getGoodsNumText(), payType.getMerchantCode(),
				payType.getBankCode(), payType.getPaymentMode(),
				payType.getGatewayCode(), CouponParser.couponParam(selectedCoupons), rightsId, goodsId, goodsNum);
		attachCouponParams(param, selectedCoupons);
		YPRequest<PayUnionResponse> request = new YPRequest(
				PayUnionResponse.class, param,
				new ResponseListener<PayUnionResponse>() {
					@Override
					public void onStart() {
					}
					
					@Override
					public void onResponse(PayUnionResponse response) {
						handleUnionPayResponse(response);
					}
					
					@Override
					public void onErrorResponse(ImageLoadError error) {
						showSubmitError(null);
					}
					
					private void handleUnionPayResponse(
							PayUnionResponse response) {
						if (isFinished()) {
							return;
						}
						dismissLoading();
						if (response == null || !response.isSuccess()) {
							showSubmitError(response == null ? null : response.msg);
							return;
						}

						if (response.getData() == null
								|| response.getData().getPaymentInfo() == null) {
							return;
						}
						if ("1".equalsIgnoreCase(response.getData()
								.getPaymentInfo().getPayStatus())) {
							// 支付成功
							openUserPartner(seatLockedInfo.getSTempOrderID());
							return;
						}
						if(response.getData()
								.getPaymentInfo().getPayParameter() == null){
							return;
						}
						// The variable holds the `tn`, not a mode, and the SDK call uses the
						// literal "00" as mode.
						String mode = response.getData()
								.getPaymentInfo().getPayParameter().getTn();
						// An empty `tn` ends quietly without starting the SDK or locking the
						// reduction.
						if(!TextUtils.isEmpty(mode)){
							updateReduState(payType.getGatewayCode());
							if ("samsung".equalsIgnoreCase(payType.getMerchantCode())) {// samsung手机内置支付通道参数按如下方式传递
								UPPayAssistEx.startSamsungPay(
										YPPayOrderActivity.this,
										YPPayH5Activity.class, null, null, response
												.getData().getPaymentInfo()
												.getPayParameter().getTn(), "00");

							} else {
								UPPayAssistEx.startPay(YPPayOrderActivity.this,
										null, null, mode, "00");
							}
						}
					}					
				});
		RequestManager.getInstance().add(request);
	}
	
	private void payWap(final PayTypeItem payType) {
		YPParam param = ParamFactory.payParam(String.valueOf(payType.getPayType()),
				seatLockedInfo.getSTempOrderID(), phone, getGoodsId(),
				getGoodsNumText(), payType.getMerchantCode(),
				payType.getBankCode(), payType.getPaymentMode(),
				payType.getGatewayCode(), CouponParser.couponParam(selectedCoupons), rightsId, goodsId, goodsNum);
		attachCouponParams(param, selectedCoupons);
		YPRequest<PayWapResponse> request = new YPRequest(PayWapResponse.class,
				param, new ResponseListener<PayWapResponse>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(PayWapResponse response) {
						handleWapResponse(response);
					}

					@Override
					public void onErrorResponse(ImageLoadError error) {
						showSubmitError(null);
					}

					private void handleWapResponse(PayWapResponse response) {
						if (isFinished()) {
							return;
						}
						dismissLoading();
						if (response == null || !response.isSuccess()) {
							showSubmitError(response == null ? null : response.msg);
							return;
						}
						if (response.getData() != null
								&& response.getData().getPaymentInfo() != null
								&& "1"
										.equalsIgnoreCase(response.getData()
												.getPaymentInfo().getPayStatus())) {
							openUserPartner(seatLockedInfo.getSTempOrderID());
							return;
						}
						// Without a payment link nothing is opened and the user stays on this
						// screen.
						if (response.getData() != null
								&& !TextUtils.isEmpty(response.getData()
										.getEasy_payment_link())) {
							updateReduState(payType.getGatewayCode());
							// The web screen returns a status through request code 10002, which
							// `onActivityResult` turns into finish, failure toast or polling.
							YPPayH5Activity.launchWithOrder(YPPayOrderActivity.this,
									seatLockedInfo.getSTempOrderID(), response
											.getData().getEasy_payment_link(),
									payTypeListView.getCurrentPayTypeItem()
											.getPayType().getPayname(),
									10002);
						}
					}
				});
		RequestManager.getInstance().add(request);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onPaySuccess(String orderId) {
		// The SDK's order id is ignored; the result screen always uses the temp order id from the
		// lock.
		openUserPartner(seatLockedInfo.getSTempOrderID());
	}

	@Override
	public void onPayFailed(String errorMessage) {
		showToast(TextUtils.isEmpty(errorMessage) ? "支付失败！" : errorMessage);
	}

	@Override
	public void onPaying(String message) {
		showToast("正在支付！");
	}

	/**
	 * Writes the remaining time as zero-padded minutes and seconds each second and marks the order
	 * timed out when it ends.
	 */
	class PayCountDownTimer extends CountDownTimer {
		public PayCountDownTimer(long millisInFuture) {
			super(millisInFuture, 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// For example, 125400 ms left gives 125 s, then "05" seconds and "02" minutes, shown
			// as 02:05.
			long time = millisUntilFinished / 1000;
			String second = time % 60 > 9 ? (time % 60) + "" : "0" + time % 60;
			String min = (time / 60) > 9 ? (time / 60) + "" : "0" + (time / 60);
			updateCountdown(min, second);
		}

		@Override
		public void onFinish() {
			// Set before the toast so any later pay click is refused.
			payTimedOut = true;
			updateCountdown("00", "00");
			Toast.makeText(YPPayOrderActivity.this,
					R.string.yp_order_payment_timeout_toast,
					Toast.LENGTH_SHORT).show();
		}

	}

	public void updateCountdown(String min, String sec) {
		// Guards against ticks before the view lookup.
		if (payTimeText != null) {
			payTimeText.setText(getString(
					R.string.yp_order_payment_count_time, min, sec));
		}
	}

	private String getGoodsId() {
		return goods == null ? null : goods.goodsId;
	}

	private String getGoodsNumText() {
		// A count of 0 or less sends null instead of "0".
		return (goodsNumber > 0 ? String.valueOf(goodsNumber) : null);
	}

	/**
	 * Every success path ends here. It starts the result screen, returns type 1 to the caller and
	 * closes this screen.
	 */
	public void openUserPartner(String tradeNo) {
		Intent intent = new Intent(getActivity(), UserPartnerActivity.class);
		intent.putExtra("from_pay", true);
		intent.putExtra("ACTION_TRADENO", tradeNo);
		startActivity(intent);
		finishWithResult(1);
		finish();
	}

	/**
	 * 返回事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Repeats the checks in `handleBackPress`, so the back key behaves the same as the
			// action-bar back. Other keys go to the default handling.
			if (animating) {
				return true;
			}
			if (couponView.getVisibility() == View.VISIBLE) {
				hideCouponPanel();
			} else {
				result=handleBackPress();
			}

			break;
		default:
			result=super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/* UI and other METHODS END */

	/* CHANGE PRICE COUPON METHODS */

	private void syncPayTypes(List<CouponItem> coupons) {
		// Asks which channels the chosen coupons allow; null or empty means no restriction.
		List<PayType> couponPayTypes = CouponParser.payTypesForCoupons(coupons,
				payTypes);
		if (couponPayTypes == null || couponPayTypes.isEmpty()) {
			// 未使用优惠券
			if (payTypes.size() != currentPayTypes.size()) {
				currentPayTypes = payTypes;
				payTypeListView.setPayTypes(currentPayTypes, reduGatewayCode);
			}
			return;
		}
		// 使用了优惠券
		if (!CouponParser.needUpdatePayTypes(currentPayTypes, couponPayTypes)) {
			return;
		}
		currentPayTypes = couponPayTypes;
		payTypeListView.setPayTypes(currentPayTypes, reduGatewayCode);
	}

	private void refreshPrices() {
		// Every summary row is recomputed from the same selection, so any change to
		// `selectedCoupons` must be followed by this call.
		discountItem.showDiscountSummary(gwrCouponResponse, selectedCoupons,
				unitPrice, seatCount,payTypes);
		reduItem.showReduceCoupon(reduCoupons, selectedCoupons, payTypes);
		pointCardItem.showPointCardDeduction(selectedCoupons, seatLockedInfo,
				seatCount);
		vCardItem.showVCardMovieTip(seatCount, unitPrice, seatLockedInfo,
				CouponParser.vCardInfo(gwrCouponResponse),
				selectedCoupons);
		// Final amount in fen, tickets plus goods minus the selected coupons.
		int price = PriceCalculator.payPrice(seatCount, unitPrice,
				goodsNumber, goods,
				selectedCoupons, seatLockedInfo);
		payBottomTotal.setText(getString(R.string.yp_rmb_format,
				PriceCalculator.toYuan(price) + ""));
		// When coupons cover the whole amount the result is 0 or less and the channel list is
		// hidden.
		if (price > 0) {
			payTypeListView.setVisibility(View.VISIBLE);
		} else {
			payTypeListView.setVisibility(View.GONE);
		}
	}

	private void attachCouponParams(YPParam param,
			List<CouponItem> selectedCoupons) {
		// With no coupons the request carries no `disInfo` field at all.
		if (selectedCoupons == null || selectedCoupons.isEmpty()) {
			return;
		}
		PayCouponInfo couponJsonRequest = new PayCouponInfo();
		StringBuilder presellIds = new StringBuilder();
		// Maps each coupon to one field by type code or class. Single-id fields keep the last
		// matching coupon, while presell and voucher ids are comma-joined, e.g. two vouchers A and
		// B as the whole list give "A,B".
		for (int i = 0, size = selectedCoupons.size(); i < size; i++) {
			CouponItem coupon = selectedCoupons.get(i);
			if (coupon.type() == 10004) {
				couponJsonRequest.setPayReduId(coupon.getId());
			} else if (coupon.type() == 10001
					|| coupon instanceof PayDiscount) {
				couponJsonRequest.setReduId(coupon.getId());
			} else if (coupon.type() == 10002
					|| coupon instanceof PayBonus) {
				couponJsonRequest.setBnsId(coupon.getId());
			} else if (coupon.type() == 10003
					|| coupon instanceof PayPresell
					|| coupon.type() == 10005
					|| coupon instanceof PayVoucher) {
				presellIds.append(coupon.getId());
				if (i != size - 1) {
					presellIds.append(",");
				}
			} else if (coupon.type() == 10007) {
				// The point card field holds a value computed from the card, the locked seats and
				// the seat count, not the card id.
				String payPointCard = PayPointCard.calculate(
						(PayPointCard) coupon, seatLockedInfo, seatCount);
				couponJsonRequest.setCardPass(payPointCard);
			} else if (coupon.type() == 10006) {
				couponJsonRequest.setvCardNo(coupon.getId());
			}
		}
		String prellIdStr = presellIds.toString();
		if (!TextUtils.isEmpty(prellIdStr)) {
			couponJsonRequest.setPresellId(prellIdStr);
		}
		// The whole coupon set is sent as one JSON string under `disInfo`.
		param.addParams("disInfo", new JsonUtils().toJson(couponJsonRequest));
	}

	/* COUPON HANDLING COUPON END */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 10001 is the point-card screen, 1000 and 10002 are payment screens, and anything else is
		// treated as an SDK result carrying `pay_result` or `result`.
		if (requestCode == 10001) {
			if (data != null) {
				handlePointCardResult(data);
			}
		} else if (requestCode == 1000) {
			// -1 is `RESULT_OK` and 0 is `RESULT_CANCELED`.
			if (-1 == resultCode) {
				showToast("支付成功！");
				openUserPartner(seatLockedInfo.getSTempOrderID());
			} else if (0 == resultCode) {
				showToast("取消支付!");
			} else {
				showToast("支付失败！");
			}

		} else if (requestCode == 10002) { // 更多支付方式

			if (data != null) {
				// A missing status defaults to 1005, which starts order polling instead of
				// assuming success or failure.
				int payStatus = data.getIntExtra(":status",
						1005);
				// Status 1000 returns type 1 and closes without opening the result screen.
				if (payStatus == 1000) {
					finishWithResult(1);
					finish();
				} else if (payStatus == 1003) {
					showToast("订单支付失败!");
				} else if (payStatus == 1005) {
					queryOrderStatus();
				}
			}
		} else {
			if (data != null) {
				// Assumes the returned Intent has extras; a `pay_result` of success, fail or
				// cancel is matched without regard to case.
				String str = data.getExtras().getString("pay_result");
				if (StringUtils2.isNotBlank(str)) {
					if (str.equalsIgnoreCase("success")) {
						showToast("支付成功！");
						onPaySuccess(null);
					} else if (str.equalsIgnoreCase("fail")) {
						showToast("支付失败！");
					} else if (str.equalsIgnoreCase("cancel")) {
						showToast("你已取消了本次订单的支付！");
					}
				} else {
						// Without `pay_result`, `RESULT_OK` counts as success, and otherwise any
						// returned `result` text is shown as a toast.
						String result = data.getExtras().getString("result");
					if (RESULT_OK == resultCode) {
						showToast("支付成功！");
						onPaySuccess(null);
						return;
					}
					if (!TextUtils.isEmpty(result)) {
						showToast(result);
					}
				}
			}
		}
	}

	private void handlePointCardResult(Intent data) {
		// Deselecting the card drops every selected coupon, not just the card, and redraws prices.
		boolean selected = data.getBooleanExtra("card_select", false);
		if (!selected) {
			if (selectedCoupons != null) {
				selectedCoupons.clear();
			}
			applyPointCard(null);
			return;
		}
		final PayPointCard card = (PayPointCard) data
				.getSerializableExtra("card_obj");
		// An unavailable card is ignored and the current selection is kept.
		if (card == null || !card.isAvailable()) {
			return;
		}
		pointCard = card;
		// Choosing the card already in the selection changes nothing.
		if (CouponParser.containsPointCard(card, selectedCoupons)) {
			return;
		}
		// Applying the card replaces all other coupons. When a reduction or discount is selected
		// the user must confirm first, and cancelling keeps the old selection.
		if (CouponParser.hasRedu(selectedCoupons)) {
			ConfirmDialogHelper.getInstance().showConfirm(YPPayOrderActivity.this, "提示",
					getString(R.string.yp_dialog_use_pcard_redu_tips), R.string.yp_dialog_use, R.string.yp_dialog_no_use,
					new ConfirmDialogHelper.DialogCallback() {
						@Override
						public void reDo() {
							applyPointCard(card);
						}

						@Override
						public void cancelDo() {
						}
					});
		} else if (CouponParser.hasDiscount(selectedCoupons)) {
			ConfirmDialogHelper.getInstance().showConfirm(YPPayOrderActivity.this, "提示",
					getString(R.string.yp_dialog_use_pcard_discount_tips),
					R.string.yp_dialog_use, R.string.yp_dialog_no_use,
					new ConfirmDialogHelper.DialogCallback() {
						@Override
						public void reDo() {
							applyPointCard(card);
						}

						@Override
						public void cancelDo() {
						}
					});
		} else {
			applyPointCard(card);
		}
	}

	private void applyPointCard(PayPointCard payPointCard) {
		// The card can only be combined with nothing else. For example, a discount plus a bonus
		// becomes just the card.
		selectedCoupons.clear();
		if (payPointCard != null) {

			selectedCoupons.add(payPointCard);
		}
		refreshPrices();
	}

	private void showSubmitError(String message) {
		// Each network error path relies on this to clear the loading dialog before the alert.
		dismissLoading();
		ConfirmDialogHelper.getInstance().showAlert(YPPayOrderActivity.this, "订单提交失败",
				TextUtils.isEmpty(message) ? "请稍后再尝试" : message,
				new ConfirmDialogHelper.DialogCallback() {
					@Override
					public void reDo() {

					}

					@Override
					public void cancelDo() {
					}
				});
	}

	/**
	 * 已使用立减券时给出提示
	 * 
	 * @param context
	 */
	public static void showRedemptionWarning(Context context) {
		// Static so it can be shown with any Context; both callbacks are empty, so it is
		// informational only.
		ConfirmDialogHelper.getInstance().showAlert(context, null, context.getResources().getString(R.string.yp_has_select_gwr_redu),
				new ConfirmDialogHelper.DialogCallback() {
					@Override
					public void reDo() {
					}
					@Override
					public void cancelDo() {
					}
				});
	}

	private void showVoucherDialog() {
		EditDialog editDialog = new EditDialog(this, R.style.DetailDiaLog, "请输入票券密码", "请输入12位票券密码");
		// The confirm listener is built around this activity.
		editDialog.setConfirmClickListener(CouponConfirmListener.create(this));
		editDialog.show();
	}

	public static void submitVoucherCode(YPPayOrderActivity activity,
			String code) {
		// Static entry into the private voucher flow.
		activity.onVoucherSubmit(code);
	}

	public static void performBack(YPPayOrderActivity activity) {
		// Static entry into the private back handling.
		activity.onBackAction();
	}

	private void onVoucherSubmit(String code) {
		exchangeVoucher(code);
	}

	private void exchangeVoucher(String code) {
		// Blank input is rejected locally without a request.
		if (StringUtils2.isBlank(code)) {
			ToastUtils.show(this, "请输入有效的票券密码！");
			return;
		}
		// On success the dialog stays up until `refreshAfterExchange` finishes; every other
		// outcome dismisses it here.
		showLoading();
		YPParam request = new YPParam();
		request.setUrl(ApiConfig.baseUrl +"/v1/bonus/calrevex-code-exchange");
		request.setSignType(1);
		request.setHttpType(1);
		request.addParams("code", code);
		request.addParams("plateId", "1");
		YPRequest<YPCodeExchangeResponse> yRequest = new YPRequest(
				YPCodeExchangeResponse.class, request,
				new ResponseListener<YPCodeExchangeResponse>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onErrorResponse(ImageLoadError error) {
						if (isFinishing()) {
							return;
						}
						Toast.makeText(YPPayOrderActivity.this, "兑换失败",
								Toast.LENGTH_SHORT).show();
						dismissLoading();
					}

					@Override
					public void onResponse(YPCodeExchangeResponse object) {
						handleExchangeResponse(object);
					}

					private void handleExchangeResponse(
							YPCodeExchangeResponse object) {
						if (isFinishing()) {
							return;
						}
						if(object != null){
							// The server's toast text is shown whether the exchange succeeded or
							// not.
							String toastMsg = object.getToastMsg();
							if(!TextUtils.isEmpty(toastMsg)){
								Toast.makeText(YPPayOrderActivity.this, toastMsg,Toast.LENGTH_SHORT).show();
							}
							if (object.isSuccess()) {
								refreshAfterExchange();
							} else {
								dismissLoading();
							}
						}else{
							dismissLoading();
						}
					}
				});
		RequestManager.getInstance().add(yRequest);
	}

	/**
	 * 方法说明：兑换成功后重新获取券数据
	 */
	private void refreshAfterExchange() {
		// Reloads the user's coupons for this schedule, seat count and order so the exchanged
		// voucher can be selected.
		YPRequest<PayGWRCouponResponse> request = new YPRequest(
				PayGWRCouponResponse.class, ParamFactory.couponParam(scheduleId,
						seatCount, cinemaId, phone,
						seatLockedInfo.getSTempOrderID()),
				new ResponseListener<PayGWRCouponResponse>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onErrorResponse(ImageLoadError error) {
						if (isFinished()) {
							return;
						}
						dismissLoading();
					}

					@Override
					public void onResponse(PayGWRCouponResponse response) {
						handleCouponResponse(response);
					}

					private void handleCouponResponse(
							PayGWRCouponResponse response) {
						if (isFinished()) {
							return;
						}
						// Marks the data as changed so back passes the new coupon response to the
						// caller.
						couponRefreshed = true;
						dismissLoading();
						hideCouponPanel();
						// A failed or empty reply keeps the old coupon data, but the channel list
						// and prices are still rebuilt.
						if (response != null && response.data != null
								&& response.isSuccess()) {
							gwrCouponResponse = response;
						}
						refreshPayTypes();
					}
				});
		RequestManager.getInstance().add(request);
	}

	public void onEventMainThread(EventDeliverModel event) {
		// Only event type 666 is acted on; it leaves like a back press with result type 3.
		if (event == null) {
			return;
		}
		switch (event.eventType) {
		case 666:
			finishWithResult(3);
			finish();
			break;
		default:
			break;
		}
	}

	private void updateReduState(String gateWayCode) {
		// Recomputed from the current selection when an SDK is about to start; the gateway code is
		// only replaced when a gateway reduction is present.
		reduSelected = CouponParser.hasGatewayRedu(selectedCoupons);
		if (reduSelected) {
			reduGatewayCode = gateWayCode;
		}
	}

	public void finishWithResult(int type) {
		// Also called on successful payment, so this event logs for both outcomes.
		doUmengCustomEvent("Movie_Pay_Back", "");
		Intent intent = new Intent();
		intent.putExtra("type", type);
		// Only a back exit (type 3) returns the selection, the reduction state and, after a
		// refresh, the new coupon data; type 1 returns only the type.
		if (type == 3) {
			intent.putExtra(":select", selectedCoupons);
			intent.putExtra(":selectgwrredu", reduSelected);
			if (reduSelected) {
				intent.putExtra(":calrevexCode", reduGatewayCode);
			}
			if(couponRefreshed){
				intent.putExtra(":coupon",gwrCouponResponse);
			}
		}
		// Always `RESULT_OK`; callers tell outcomes apart by the `type` extra.
		setResult(Activity.RESULT_OK, intent);
	}

	/**
	 * 
	 * 方法说明：查询订单状态,确认是否支付成功
	 */
	private void queryOrderStatus() {
		// Counted before the check, so at most two queries run (counts 1 and 2) and the third call
		// stops polling.
		queryCount++;
		if (queryCount >= 3) {
			return;
		}
		YPRequest<YPOrderResponse> request = new YPRequest(
				YPOrderResponse.class, ParamFactory.orderParam(seatLockedInfo
						.getSTempOrderID()),
				new ResponseListener<YPOrderResponse>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onResponse(YPOrderResponse response) {
						handleOrderResponse(response);

					}

					@Override
					public void onErrorResponse(ImageLoadError error) {
					}

					private void handleOrderResponse(YPOrderResponse response) {
						// Status 6 opens the result screen with the order's `openId`. Statuses 11,
						// 26, 21 and 23 use the temp order id, and any other status retries after
						// 3 seconds.
						if (response != null
								&& response.data != null
								&& response.data.getStatus() == 6) {
							openUserPartner(response.data.getOpenId());
						} else if (response != null
								&& response.data != null
								&& (11 == response.data
										.getStatus()
										|| 26 == response.data
												.getStatus()
										|| 21 == response.data
												.getStatus()
										|| 23 == response.data
												.getStatus())) {
							openUserPartner(seatLockedInfo.getSTempOrderID());
						} else {
							handler.sendEmptyMessageDelayed(
									ActivityHandler.MSG_WHAT_QUERY_ORDER_STATUS,
									3000);
						}
					}
				});
		RequestManager.getInstance().add(request);
	}

	/**
	 * Delivers delayed polling messages through a weak reference so a pending retry does not keep
	 * a closed activity alive.
	 */
	static class ActivityHandler extends Handler {

		/**
		 * Message code used only for the order status retry.
		 */
		static final int MSG_WHAT_QUERY_ORDER_STATUS = 0x10001;

		WeakReference<YPPayOrderActivity> activityRef;

		ActivityHandler(YPPayOrderActivity activity) {
			activityRef = new WeakReference<YPPayOrderActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef == null) {
				return;
			}
			YPPayOrderActivity activity = activityRef.get();
			// Skips the query if the activity was collected or is finishing, which ends the
			// polling loop.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case MSG_WHAT_QUERY_ORDER_STATUS:
				activity.queryOrderStatus();
				break;
			default:
				break;
			}
		}

	}

	/* HANDLER END */

}
