package com.calrevex.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.SeatInfoFeed;
import com.calrevex.model.json.PointCard;
import com.calrevex.model.pay.BalancePayFeed;
import com.calrevex.model.pay.CancelDiscountFeed;
import com.calrevex.model.pay.Discount;
import com.calrevex.model.pay.Order;
import com.calrevex.model.pay.Pay;
import com.calrevex.model.pay.PayCard;
import com.calrevex.model.pay.PayFeed;
import com.calrevex.model.pay.PayMethod;
import com.calrevex.model.pay.PayMethodFeed;
import com.calrevex.model.pay.PayOrderFeed;
import com.calrevex.model.pay.PayParam;
import com.calrevex.pay.dialog.DiscountView;
import com.calrevex.pay.dialog.PayMethodView;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.user.CheckAccountActivity;
import com.calrevex.usercard.moviehelper.UserPartnerActivity;
import com.calrevex.views.CheckableRelativeLayout;
import com.hisun.b2c.api.core.IPOSUtils;
import com.icbc.paysdk.ICBCAPI;
import com.unionpay.UPPayAssistEx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.AnimationAdapter;
import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.PayMethodLambdas;
import unnamed.HelpDialogLambdas;
import unnamed.PopupLambdas;
import unnamed.DialogLambdas;
import unnamed.AliPayLambdas;
import unnamed.VerifyUtils;
import unnamed.DialogManager;
import unnamed.PrefsHelper;
import unnamed.StringUtils;
import unnamed.ScreenUtils;
import unnamed.DateUtils;
import unnamed.MessageUtils;
import unnamed.ToastUtils;
import unnamed.LoginHelper;
import unnamed.GsonHelper;
import unnamed.IcbcHelper;
import unnamed.IcbcConfig;
import unnamed.IcbcRequest;
import unnamed.QQWalletHelper;
import unnamed.EventBusHelper;
import unnamed.HttpRequestManager;

/**
 * Checkout screen for one order: applies discounts (activity, ticket card, points, point card) and
 * the balance through server calls, then hands the remaining due to a third-party channel.
 * priceDue is always recomputed from priceTotal by updatePayInfo, so the discount and balance
 * fields must be set before it runs.
 */
public class PayOrderActivity extends BaseActivity implements
		View.OnClickListener {

	public static final int REQUESTCODE_SPCODE = 5;
	public static final String PAY_ALREADY_PAY = "ALREADY_PAY";
	public static final String CANCEL_ALL_DISCOUNT_ACTION = "cancel_all_discount_action";
	public static final String CAMCLE_DISCOUNT = "CAMCLE_DISCOUNT";
	public static final String CAMCLE_DISCOUNT_KEY_NEED_CALLBACK = "camcle_discount_key_need_callback";
	public static final int REQUESTCODE_ZHUANTI = 4;
	public static final String RELOAD_CARDS = "RELOAD_CARDS";
	private IPOSUtils ipos;
	/* Btn定义区 */
	private View mPayBottomLL,mPayDiscountLL,mPayBalanceLL;
	private ImageView mDiscountCheckBox,mBalanceCheckBox;
	private TextView mBalanceDes
	,mBalanceNum,mDiscountDes,mPayBottomLeft;
	@BindView(R.id.pay_order_balance_yu_e)
	TextView balanceYuE;
	private PinkActionBar mActionBar;
	private TextView mOrderRemark;
	private View  mPayBtn;
	private LayoutInflater inflater;
	private DiscountView discountView;
	private View discountBg;

	private Animation bottomIn, bottomOut,  fadeIn, fadeOut;

	public static boolean isOutofDate = false;
	private static final int COUNT_DOWN = 0;
	private static final int DIALOG_DISCOUNT = 1;
	private static final int DIALOG_CARD = 2;
	private static final int DIALOG_POINT = 3;
	private static final int PAY_CODE = 10001;
	private static final int EXPIRED = 100;
	private static final int CANCEL_PAY = 101;
	private static final int RELOAD_ORDERSET = 102;
	private static final int SHOW_PAYMETHOD = -100;
	public static boolean isDramaOrder = false;
	private boolean isFromCanclePoint = false;
	private boolean hasDiscount = false;
	public boolean isTipsShowed = false, 
		isTimeTipsShowed = false;
	private boolean showTime = true;
	private boolean cancelReload = false;
	private boolean enableBalancePay = true;
	
	private long mOrderTimeer = 0;
	private SeatInfoFeed mSeatInfoFeed;
	private boolean enableDiscount = false, enableBalance = false, 
			selectDiscount = false, selectBalance = false;
	private int discountPoint = 0, discountCard = 0,
			priceTotal = 0, balanceAccount = 0,
			priceBalance = 0, priceDue = 0,discountAct = 0;
	private boolean selectPay = false;
	public boolean payMethodConfirmed = false;
	private boolean orderSetLoaded = false;
	
	private String verfyCode,  discountId = null, payMethodAlias;
	private boolean enableLog = false;
	private TextView LeftTimerTicket;

	private PayOrderFeed payOrderFeed;
	private PayMethodFeed payMethodFeed;
	private Order order;
	private PayFeed payFeed;
	private BalancePayFeed balancePayFeed;
	private PointCard.Card mCard;
	private CommonResult sfeed;
	private PayMethodView paymethodView;
	private int currentDialogType = 2;
	private boolean fromPayMethod = false;
	private boolean freshPayMethod = false;
	private boolean animationOn = false;
	private BroadcastReceiver brr;
	private int status;

	private boolean hasPayPoint;
	private View loadingView;
	private String temp;
	private String payMethodName;
	public int piaoQunNum;
	public int jfNum;
	public int huoDongNum;

	@BindView(R.id.gewa_pay_panel)
	View gewaPayPanel;
	@BindView(R.id.cut0)
	View cut1;
	@BindView(R.id.pay_order_discount_youhui)
	TextView youhuiInfo;
	@BindView(R.id.pay_order_discount_panel)
	View youhuiTipPanel;

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);

	}

	@Override
	public void onPause() {

		super.onPause();

		// Saves the order's remaining time with a wall-clock stamp so onResume can subtract the
		// time spent away from this screen.
		if (order != null) {
			String store = new CoundownObject(order.tradeNo, mOrderTimeer,
					System.currentTimeMillis(), status).toString();
			PrefsHelper.getInstance(this).put("COUNTDOWN_OBJ",store);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (order != null) {
			String json = PrefsHelper.getInstance(this).get("COUNTDOWN_OBJ");
			if(!StringUtils.isEmpty(json)) {
				CoundownObject temp = new CoundownObject(json);
				// A stored snapshot only applies to the same trade number; a snapshot left by
				// another order is ignored.
				if (!StringUtils.isEmpty(temp.tradeNo) && temp.tradeNo.equalsIgnoreCase(order.tradeNo)) {
					long time = System.currentTimeMillis();
					// Example: 300000 ms left when paused and 120000 ms away gives offset 120000,
					// so 180000 ms remain.
					long offset = time - temp.mTimeNow;
					status = temp.status;
					// Time ran out while away: a single COUNT_DOWN message with a zero timer and
					// status 2 raises the expiry dialog.
					if (offset >= temp.mLeftTime) {
						mOrderTimeer = 0;
						myHander.sendEmptyMessage(COUNT_DOWN);
					} else {
						mOrderTimeer = temp.mLeftTime - offset;
						// Status 2 marks a running countdown. endTimer comes first because
						// startTimer does nothing while a timer still exists.
						if (status == 2) {
							endTimer();
							startTimer();
						}
					}
				}
			}
		}
	}

	private boolean isNeedVerify(String verfyMsg) {
		return VerifyUtils.checkVerify(this, verfyMsg, "为保护您的账户安全，请先绑定手机号");
	}
	public boolean isNeedVerify() {
		return isNeedVerify(verfyCode);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activeInstance = this;
		inflater = LayoutInflater.from(this);

		isOutofDate = false;
		doUmengCustomEvent("To_PayOrderActivity", "");

		// One receiver handles results from the WeChat, QQ and ICBC payment flows plus in-app
		// refresh signals. It lives from onCreate until onDestroy.
		brr = new BroadcastReceiver() {
			@Override
            public void onReceive(Context context, Intent intent) {
				if (intent != null) {
					String action = intent.getAction();
					if ("WX_PAY_BROADCAST".equalsIgnoreCase(action)) {
						cancelReload = true;
						// WeChat result codes: 0 success, -1 failure, -2 failure or cancel. Any
						// other code does nothing.
						int result = intent.getIntExtra("WX_PAY_RESULT", -1);
						switch (result) {
						case 0:
							toSuccess();
							break;
						case -1:
							showToast("微信支付失败，请尝试其他支付方式");
							break;
						case -2:
							showToast("微信支付失败或取消");
							break;
						}
					}else if(RELOAD_CARDS.equalsIgnoreCase(action)){
						try {
							discountView.refreshDiscount();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if (CAMCLE_DISCOUNT.equalsIgnoreCase(action)) {
						boolean flag = intent.getBooleanExtra(
								CAMCLE_DISCOUNT_KEY_NEED_CALLBACK, false);
						cancelAllDiscount(flag);
					} else if("QQ_RESPONSE".equalsIgnoreCase(action)) {
						int result = intent.getIntExtra("QQ_RESULT", -1);
						// QQ wallet result codes: 1 success, 2 failure, 3 cancel, 4 error.
						switch (result) {
						case 3:
							ToastUtils.showToast(PayOrderActivity.this,"QQ钱包支付已取消");
							break;
						case 4:
							ToastUtils.showToast(PayOrderActivity.this,"QQ钱包支付错误");
							break;
						case 2:
							ToastUtils.showToast(PayOrderActivity.this,"QQ钱包支付失败");
							break;
						case 1:
							toSuccess();
							break;
						default:
							break;
						}

					} else if("account_info_refresh".equalsIgnoreCase(action) || 
							CheckAccountActivity.ACTION_CHECK_ACCOUNT.equalsIgnoreCase(action)){
						// After an account refresh or check, later isNeedVerify() calls pass
						// "0000" instead of the code from the last order-set load.
						PayOrderActivity.this.verfyCode = "0000";
					} else if ("ICBC_PAY_SUCCESS_GEWA".equalsIgnoreCase(action)) {
						// toSuccess reads the order unconditionally, so it is guarded here.
						if (order != null) {
							toSuccess();
						}
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("WX_PAY_BROADCAST");
		filter.addAction(RELOAD_CARDS);
		filter.addAction(CAMCLE_DISCOUNT);
		filter.addAction("QQ_RESPONSE");
		filter.addAction("account_info_refresh");
		filter.addAction(CheckAccountActivity.ACTION_CHECK_ACCOUNT);
		filter.addAction("ICBC_PAY_SUCCESS_GEWA");
		// From Android 13 on, the flag marks the receiver as not exported, so it only gets
		// broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(brr, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(brr, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}

		isTipsShowed = false;
		isTimeTipsShowed = false;
		hideActionBar();
		findViews();
		initData();

		initAnims();
	}

	@Override
	protected boolean enableActionBarOverlay() {
		return true;
	}
	
	/**
	 * Requires a non-null order. A configured success URL takes precedence over the order's own
	 * target page.
	 */
	private void toSuccess() {
		String umengId = "Pay_Success";
		doUmengCustomEvent(umengId, "");

		// 包场订单支付成功后发送通知
		if (order.isBaoChang()) {
			EventBusHelper.getInstance().post(new EventDeliverModel(23, null));
		}

		Intent intent;
		if (StringUtils.isNotEmpty(order.paidSuccessUrl)) {
			intent = new Intent(this, AdActivity.class);
			intent.putExtra("title", "支付结果");
			intent.putExtra("link", order.paidSuccessUrl);
			intent.putExtra("from_pay_success", true);
			intent.putExtra("hide_share_refresh", true);
			intent.putExtra("title_change", true);
		} else {
			if (order.isGoodsOrder()) {
				intent = order.getTargetIntent(this);
			} else {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					endTimer();
					backToMainActivity(6);
					return;
				}
				intent = new Intent(this, UserPartnerActivity.class);
			}
			//将订单信息传递给目标页
			intent.putExtra("order_model", order);
			intent.putExtra("from_pay", true);
		}
		intent.putExtra("order_model", order);
		intent.putExtra("from_pay", true);
		startActivity(intent);
		overridePendingTransition(R.anim.user_schedule_fade_in, R.anim.user_schedule_fade_out);
		// The timer is stopped before finishing so a later tick cannot raise the expiry dialog
		// over a finished screen.
		endTimer();
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		if (!isOutofDate) {
			if (cancelReload) {
				cancelReload = false;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activeInstance == this) {
			activeInstance = null;
		}
		if (brr != null) {
			unregisterReceiver(brr);
		}
		if (myHander != null) {
			myHander.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Cleared first so an intent without a card drops any card picked earlier.
		mCard = null;
		mCard = (PointCard.Card) intent.getParcelableExtra("card_obj");
		// A point card picked in PointCardActivity comes back here. Other discounts are cleared on
		// screen and the order set is reloaded to get the new amounts.
		if (mCard != null) {
			resetDiscountIcon(true);
			setPointCardCheck(true, mCard.name);
			getPayOrderSet();
		}
		super.onNewIntent(intent);
	}
	
	/**
	 * With a card object the row shows its deduction amount; with only a name it shows the name;
	 * unchecked hides both lines.
	 */
	private void setPointCardCheck(boolean isChecked, String name) {
		mPayByPointCard.setChecked(isChecked);
		mPointTitle.setText("点卡支付");
		
		if (!isChecked) {
			mPointDiscount.setVisibility(View.GONE);
			mPointNum.setVisibility(View.GONE);
		} else {
			if (mCard != null) {
				mPointDiscount.setVisibility(View.VISIBLE);
				mPointNum.setVisibility(View.VISIBLE);
				mPointDiscount.setText("已使用点卡支付抵扣");
				mPointNum.setText(getResources().getString(R.string.place_oder_rmb, 
						mCard.cardDiscountAmount));
			}  else if (isChecked && !TextUtils.isEmpty(name)) {
				mPointDiscount.setVisibility(View.VISIBLE);
				mPointDiscount.setText("已选用" + name);
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUESTCODE_ZHUANTI) {
			// Result code 10 means an activity was chosen. "-1" makes getPayMethod send no
			// discountId. Any other result cancels every discount on the server.
			if (resultCode == 10 ) {
				String title = data.getStringExtra("ACT_NAME");
				resetDiscountIcon(false);
				if (discountView != null)
					discountView.resetCard();
				getPayMethod("-1", false, false,title);
			} else {
				cancelAllDiscount();
			}
			return;
		}
		
		// Returning from the phone-binding flow reloads the order set so the new verify code is
		// picked up.
		if (requestCode == REQUESTCODE_SPCODE){
			getPayOrderSet();
			return;
		}

		if (data == null) {
			return;
		}

		if (data != null) {
			// A pay_result extra carries success, fail or cancel. Without it, the result code
			// decides and the "result" extra supplies the error text.
			String payResult = data.getExtras().getString("pay_result");
			if (StringUtils.isNotEmpty(payResult)) {
				if (payResult.equalsIgnoreCase("success")) {
					showToast("支付成功！");
					toSuccess();
				} else if (payResult.equalsIgnoreCase("fail")) {
					showErrorDialog("支付失败");
				} else if (payResult.equalsIgnoreCase("cancel")) {
					showErrorDialog("你已取消了本次订单的支付！");
				}

			} else {
				String msg = data.getExtras().getString("result");
				if (RESULT_OK == resultCode) {
					showToast("支付成功！");
					toSuccess();
				} else {
					showErrorDialog(msg);
				}
			}

		}
	}

	private void findViews() {
		ButterKnife.bind(this);
		mActionBar = (PinkActionBar) findViewById(R.id.pay_title);
		mActionBar.setTitle("支付");
		((RelativeLayout.LayoutParams)mActionBar.getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight(getApplicationContext());
		mActionBar.setLeftKey(() -> onExitPayLambda());
		mPayBottomLL = findViewById(R.id.pay_btn);
		mPayDiscountLL = findViewById(R.id.pay_order_discount_ll);
		mPayBalanceLL = findViewById(R.id.pay_order_balance_ll);
		
		mDiscountCheckBox = (ImageView)findViewById(R.id.pay_order_discount_checkbox);
		mDiscountSelector = findViewById(R.id.pay_order_discount_select);
		mDiscountDes = (TextView)findViewById(R.id.pay_order_discount_item);
		mBalanceCheckBox = (ImageView)findViewById(R.id.pay_order_balance_checkbox);
		mBalanceDes = (TextView)findViewById(R.id.pay_order_balance_select);
		mBalanceNum = (TextView)findViewById(R.id.pay_order_balance_num);
		mOrderRemark = (TextView) findViewById(R.id.pay_order_seat_remark);
	
		mPayBtn = findViewById(R.id.pay_bottom_btn);
		mPayBottomLeft = (TextView) findViewById(R.id.pay_bottom_total);
		discountView = (DiscountView) findViewById(R.id.pay_order_discount_view);
		discountView.setActivity(this);
		discountBg = findViewById(R.id.pay_order_discount_bg);
		// 0xAF is 175 of 255, so the dim layer behind the discount panel is about 69% opaque.
		discountBg.getBackground().setAlpha(0xAF);

		paymethodView = (PayMethodView) findViewById(R.id.pay_order_method_view);
		loadingView = findViewById(R.id.pay_order_method_loading);
		mPayByPointCard = (CheckableRelativeLayout) findViewById(R.id.pay_by_point_card);
		mPointTitle = (TextView)mPayByPointCard.findViewById(R.id.tv_point_name);
		mPointDiscount = (TextView)mPayByPointCard.findViewById(R.id.tv_point_discount);
		mPointNum = (TextView)mPayByPointCard.findViewById(R.id.pay_order_point_select);
		LeftTimerTicket = (TextView) findViewById(R.id.pay_order_timer);

		mDiscountCheckBox.setOnClickListener(this);
		mDiscountSelector.setOnClickListener(this);
		mBalanceDes.setOnClickListener(this);
		mPayBalanceLL.setOnClickListener(this);
		mPayBtn.setOnClickListener(this);
		discountBg.setOnClickListener(this);
		mPayByPointCard.setOnClickListener(this);
		mBalanceCheckBox.setOnClickListener(this);
	}
	
	private void onExitPayLambda() {
		exitPay();
	}

	private void initData() {
		hasDiscount = false;
		mSeatInfoFeed = (SeatInfoFeed) getIntent().getSerializableExtra(
				"seatFeed");
		if (mSeatInfoFeed != null) {
			if (StringUtils.isEmpty(mSeatInfoFeed.remark)) {
				mOrderRemark.setVisibility(View.GONE);
			} else {
				mOrderRemark.setText(mSeatInfoFeed.remark);
			}
		}
		else {
			mOrderRemark.setVisibility(View.GONE);
		}
		
		// A missing order or a non-numeric amount makes initOrderDetail fail, and the screen
		// closes without loading anything.
		order = (Order) getIntent().getSerializableExtra("ORDER_DETAIL");
		OrderHelper.self().swipe(order);
		if (order != null && "drama".equalsIgnoreCase(order.orderType)) {
			// Static, so it is shared by every instance of this screen and rewritten on each
			// creation.
			isDramaOrder = true;
		} else {
			isDramaOrder = false;
		}

		boolean flag = initOrderDetail();
		if(flag) {
			getPayOrderSet();
		} else {
			finish();
		}
	}

	/**
	 * loadMethod pre-selects the balance. stableBalance is passed to updatePayInfo as its
	 * refreshMethod flag.
	 */
	private void initBalanceLayout(boolean loadMethod, boolean stableBalance) {
		Log("initBalanceLayout");
		if (enableBalancePay) {
			enableBalance = true;
			if (loadMethod) {
				selectBalance = true;
				mBalanceCheckBox.setImageResource(R.drawable.checkbox_on);
				// The balance covers at most the due amount. Example: due 50 and balance 30 use 30
				// and leave "0"; due 20 and balance 30 use 20 and leave "10".
				priceBalance = priceDue > balanceAccount ? balanceAccount
						: priceDue;
				String agio = (priceDue > balanceAccount ? "0" : String
						.valueOf(balanceAccount - priceDue));
				balanceYuE.setText("余额："+agio+"元");
				balanceYuE.setVisibility(View.GONE);
				mBalanceDes.setText("已使用瓦币支付抵扣 ");
				mBalanceNum.setText(getResources().getString(R.string.place_oder_rmb, priceBalance));
				if (priceBalance == priceTotal) {
					selectPay = false;
				}
			} else {
				selectBalance = false;
				mBalanceCheckBox.setImageResource(R.drawable.checkbox_off);
				if (!mPayByPointCard.isChecked()) {
					priceBalance = 0;
				}
				mBalanceDes.setText("");
				mBalanceNum.setText("");
				balanceYuE.setText("余额：" + balanceAccount+"元");
				balanceYuE.setVisibility(View.VISIBLE);
			}
			mPayBalanceLL.setVisibility(View.VISIBLE);
		} else {
			enableBalance = false;
			selectBalance = false;
			mPayBalanceLL.setVisibility(View.GONE);
		}
		
		initPointCard();
		updatePayInfo(stableBalance);
	}
	
	private void initPointCard() {
		// The point card row is hidden while the balance is selected, so the two are never offered
		// together.
		hasPayPoint = !selectBalance ? hasPointPay() : false;
		mPayByPointCard.setVisibility(hasPayPoint ? View.VISIBLE : View.GONE);
		updateBalanceAndPointCardBackground();
	}
	
	private void updateBalanceAndPointCardBackground() {
		// The divider shows only when both the balance row and the point card row are shown. With
		// neither, it keeps its state and updatePayPanel hides the whole panel.
		if (enableBalancePay && !hasPayPoint) {
			cut1.setVisibility(View.GONE);
		} else if (!enableBalancePay && hasPayPoint){
			cut1.setVisibility(View.GONE);
		} else if (enableBalancePay && hasPayPoint){
			cut1.setVisibility(View.VISIBLE);
		}
		
		updatePayPanel();
	}
	
	private void updatePayPanel() {
		if (mPayBalanceLL.getVisibility()==View.GONE &&
				mPayByPointCard.getVisibility() == View.GONE) {
			gewaPayPanel.setVisibility(View.GONE);
		} else {
			gewaPayPanel.setVisibility(View.VISIBLE);
		}
	}

	
	private boolean hasPointPay() {
		List<PayMethod> payList = getAvailablePayMethod();
		if (payList != null) {
			for (int i = 0; i < payList.size(); i++) {
				PayMethod payMethod = payList.get(i);
				// The point card is offered only if the server lists a method with the alias
				// "fcardPay".
				if ("fcardPay".equalsIgnoreCase(payMethod.getPayAlias())) {
					return  true;
				}
			}
		}
		return false;
	}

	private void toggleYouhuiTip(boolean display) {
		if (display) {
			youhuiTipPanel.setVisibility(View.VISIBLE);
		} else {
			// Hiding the selected-discount tip puts back the availability summary that
			// updateYouhuiInfo stored in temp.
			youhuiTipPanel.setVisibility(View.GONE);
			youhuiInfo.setText(temp);
		}
	}
	
	/**
	 * Prefers the order-set list and falls back to the pay-method feed. Returns null when both are
	 * empty.
	 */
	private List<PayMethod> getAvailablePayMethod(){
		List<PayMethod> payList = null;
		if (payOrderFeed != null 
				&& payOrderFeed.payMethodList.size() > 0) {
			payList = payOrderFeed.payMethodList;
		} else if (payMethodFeed != null 
				&& payMethodFeed.getPayMethodList().size() > 0) {
			payList = payMethodFeed.getPayMethodList();
		}
		
		return payList;
	}
	private void Log(String msg) {
		if (enableLog) {
			System.out.println(msg);
		}
	}

	private void initPayMethodLayout() {
		List<PayMethod> payMethod = getPayMethod();
		if (payMethod != null && payMethod.size() > 0) {
			// The first method becomes the default selection, at index 0, before the list view is
			// refreshed.
			doPay(payMethod.get(0),0);
			myHander.post(PayMethodLambdas.create(PayOrderActivity.this,payMethod));
		} else {
			paymethodView.clearPayList();
		}
	}
	
	private void updatePayMethodList(List list){
		freshPayMethod = true;
		paymethodView.updateList(list,mCurrentPayIndex,!selectPay);
	}

	private boolean initOrderDetail() {
		boolean flag = false;
		try {
			// order.amount must parse as an integer. A failure here, or a null order, returns
			// false and closes the screen.
			priceTotal = Integer.valueOf(order.amount);
			updatePayInfo(false);
			showCountDown();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this,"订单有误");
		}
		return flag;
	}

	private void showCountDown() {
		// 优先使用 validsecond 的剩余秒数，没有时按 validtime 与服务器时间计算
		try {
			// validsecond is in seconds. Example: "900" gives 900000 ms, i.e. 15 minutes.
			if(StringUtils.isNotEmpty(order.validsecond)) {
				this.mOrderTimeer = Integer.valueOf(order.validsecond) * 1000;
			} else {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Without validsecond, the deadline is validtime minus server time in ms. A parse
				// failure leaves the timer stopped and status unchanged.
				Date validTime = f.parse(order.validtime);
				this.mOrderTimeer = Integer.valueOf(
						(int) (validTime.getTime() - DateUtils.getServerTime()));
			}
			this.status = 2;
			startTimer();
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setUpTimeTip() {
		isTimeTipsShowed = true;
		// Goods orders with more than 15 minutes (900000 ms) left show a fixed "within N hours"
		// text. countdown=false keeps COUNT_DOWN ticks from overwriting it.
		if (order.isGoodsOrder() && mOrderTimeer > 15 * 60 * 1000) {
			countdown = false;
			String tip = "请于" + ToastUtils.formatHours(mOrderTimeer)
					+ "小时内完成付款";
			LeftTimerTicket.setTextSize(12);
			LeftTimerTicket.setText(tip);
		} else {
			countdown = true;
			String bottomTime = ToastUtils.formatCountdown((int) mOrderTimeer);
			LeftTimerTicket.setText(bottomTime);
		}
	}

	private void doHelp(boolean flag) {
		// Shown at most once per creation. flag is true for mall orders, which get the two-hour
		// wording.
		if (!isTipsShowed) {
			new AlertDialog.Builder(this,
					R.style.AlertDialog)
					.setMessage(
							isDramaOrder ? "不要忘记检查你的购票信息， 记得15分钟内完成付款，购买后不能退换哦~"
									: flag ? "不要忘记检查你的商品信息， 记得2小时内完成付款哦"
									: "座位选好了，别忘记检查你的购票信息， 记得15分钟内完成付款，购买后不能退换哦~")
					.setTitle("小格温馨提示 ")
					.setPositiveButton("我知道了",
							HelpDialogLambdas.create(this))
					.create().show();
			mPayDiscountLL.setVisibility(View.VISIBLE);
			isTipsShowed = true;
		}
	}
	
	private void onHelpDialogConfirm(DialogInterface dialog, int which) {
		// When the server asks for a reminder, the discount list opens automatically 500 ms after
		// the tip is closed.
		if(payOrderFeed != null && payOrderFeed.hasRemind){
			autoShowDiscount();
		}
	}

	//在界面上自动展开优惠列表
	private void autoShowDiscount(){
		myHander.postDelayed(PopupLambdas.create(PayOrderActivity.this), 500);
	}

	private void showActivityPopDialog() {
		showPopDialog(DIALOG_DISCOUNT);
	}

	public void showDialog(Activity activity, String title, String msg) {
		// No dialog is built once the screen is finishing, since a window cannot attach to a
		// finished activity.
		if (!isFinished()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity,
					R.style.AlertDialog);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setPositiveButton(R.string.Ensure,DialogLambdas.create(this));
			builder.show();
		}
	}
	
	private void onShowDialogConfirm(DialogInterface dialog, int which) {
		if (hasDiscount) {
		}
	}

	private void initDiscountView() {
		int pointvalue = payOrderFeed.pointvalue;
		// Points can cover at most the order total.
		int maxPointThreshold = priceTotal;
		discountView.initPoint(this, pointvalue, maxPointThreshold,
				discountPoint, payOrderFeed);
		List<Discount> discountList = payOrderFeed.discountList;
		discountView.initDiscount(this, discountList, order.tradeNo);
		discountView.initCard(this, discountView, priceTotal,
				order.tradeNo, payOrderFeed);
	}

	private void initAnims() {
		bottomIn = AnimationUtils.loadAnimation(this, R.anim.pay_bottom_in);
		bottomOut = AnimationUtils.loadAnimation(this, R.anim.pay_bottom_out);
		fadeIn = AnimationUtils.loadAnimation(this, R.anim.bk_fade_in);
		fadeOut = AnimationUtils.loadAnimation(this, R.anim.bk_fade_out);

		bottomOut.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				animationOn = false;
			}
		});

		bottomIn.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationStart(Animation animation) {
				// A pending request to show the pay-method detail is run one second after the
				// panel starts sliding in, and the request is then consumed.
				if (fromPayMethod) {
					myHander.sendEmptyMessageDelayed(SHOW_PAYMETHOD, 1000);
				}
				fromPayMethod = false;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animationOn = false;
			}
		});
	}

	public void hideDiscount() {
		// animationOn is cleared only when bottomOut or bottomIn ends. Calls made while an
		// animation runs are dropped.
		if (animationOn) {
			return;
		}
		animationOn = true;
		discountView.hideKeyboard();
		discountBg.setVisibility(View.GONE);
		discountView.setVisibility(View.GONE);
		discountBg.startAnimation(fadeOut);
		discountView.startAnimation(bottomOut);
	}

	public void showDiscount() {
		animationOn = true;
		discountBg.setVisibility(View.VISIBLE);
		discountView.setVisibility(View.VISIBLE);
		discountBg.startAnimation(fadeIn);
		discountView.startAnimation(bottomIn);
	}

	private void showPopDialog(int which) {
		if (payOrderFeed == null) {
			showToast("支付方式正在加载中...");
			return;
		} 
		
		switch (which) {
		case DIALOG_DISCOUNT:
			showDiscount();
			doUmengCustomEvent("PayAvailableDiscount","活动");
			discountView.open(DIALOG_DISCOUNT);
			break;
		case DIALOG_CARD:
			showDiscount();
			doUmengCustomEvent("PayAvailableDiscount","点卡");
			discountView.open(DIALOG_CARD);
			break;
		case DIALOG_POINT:
			showDiscount();
			doUmengCustomEvent("PayAvailableDiscount","积分");
			discountView.open(DIALOG_POINT);
			break;
		}
	}
	
	/**
	 * With a discount applied, the list comes from the discount response (payMethodFeed);
	 * otherwise from the order set. A selected balance narrows the list to methods that can be
	 * combined with it.
	 */
	private List<PayMethod> getPayMethod() {
		List<PayMethod> payMethodList = null;
		if (enableDiscount && selectDiscount) {
			if (payMethodFeed != null) {
				payMethodList = enableBalance && selectBalance ? payMethodFeed
						.getPaymethodSupportBalancePay() : payMethodFeed
						.getPayMethodList();
			}
		} else {
			if (payOrderFeed != null) {
				payMethodList = enableBalance && selectBalance ? payOrderFeed
						.getPaymethodSupportBalancePay() : payOrderFeed
						.getPayMethodList();
			}
		}
		return payMethodList;
	}

	@Override
	public void onClick(View v) {

		try {
			// Every tap is refused until the order set has loaded, because most handlers read
			// payOrderFeed and order amounts.
			if (clickEventBlocked || 
					!orderSetLoaded) {
				showToast("加载中，请等待...");
				return;
			}

			switch (v.getId()) {
			
			case R.id.pay_bottom_btn: 
				//付款之前提示
				if(youhuiTipPanel.getVisibility() == View.VISIBLE){
					//检查用户是否绑定手机之类的
					if(isNeedVerify(verfyCode)){
						break;
					}
				}
				doUmengCustomEvent(isDramaOrder ? "Do_Balance_Pay_Drama" : "Do_Balance_Pay", "");
				// A selected balance always goes through doBalancePay. Otherwise a zero due means
				// a discount covers everything and only needs confirming; any other due goes to
				// the third-party channel.
				if (priceDue == 0) {
					if (enableBalance && selectBalance) {
						doBalancePay();
					} else {
						confirmPay();
					}
				} else {
					if (enableBalance && selectBalance) {
						doBalancePay();
					} else {
						to3rdPay(false);
					}
				}
				break;
				
			case R.id.pay_order_discount_select:
				if (isNeedVerify()) {
					break;
				}
				if (payMethodConfirmed) {
					showToast("已确认支付，不能更改优惠");
					break;
				}
				doUmengCustomEvent(isDramaOrder ? "pay_order_discount_click_drama" : "pay_order_discount_click", "");
				showPopDialog(currentDialogType);
				break;
			case R.id.pay_order_discount_checkbox:
				if (payMethodConfirmed) {
					showToast("已确认支付，不能更改优惠");
					break;
				}

				if (enableDiscount) {
					if (selectDiscount) {//取消优惠
						cancelAllDiscount();
					}
				} else {
					showPopDialog(DIALOG_POINT);
				}
				break;
			case R.id.pay_order_discount_bg:
				// Taps on the dim layer are ignored while it animates or is hidden.
				if (animationOn || discountBg.getVisibility() != View.VISIBLE) {
					return;
				}
				if (discountView != null) {
					if (discountView.shouldCancelCards()) {
						cancelAllDiscount();
					}
				}
				hideDiscount();
				break;
				
			case R.id.pay_order_balance_checkbox:
			case R.id.pay_order_balance_select:
				if (!enableBalance) {
					break;
				}
				
				// Turning the balance off needs no verification; only turning it on does.
				if (selectBalance) {
					/** 取消瓦币
					 * */
					selectBalance = false;
					mBalanceCheckBox.setImageResource(R.drawable.checkbox_off);
					priceBalance = 0;
					mBalanceDes.setText("");
					mBalanceNum.setText("");
					
					balanceYuE.setText("余额："+balanceAccount+"元");
					balanceYuE.setVisibility(View.VISIBLE);
					
					initPointCard();
				} else {
					//使用抵扣，先检查账户状态
					if (isNeedVerify()) {
						break;
					}
					
					selectBalance = true;
					mBalanceCheckBox.setImageResource(R.drawable.checkbox_on);
					priceBalance = priceDue > balanceAccount ? balanceAccount
							: priceDue;
					String agio = priceDue > balanceAccount ? "0" : String
							.valueOf(balanceAccount - priceDue);
					balanceYuE.setText("余额："+agio+"元");
					
					balanceYuE.setVisibility(View.GONE);
					mBalanceDes.setText("已使用瓦币抵扣 ");
					mBalanceNum.setText(getResources().getString(R.string.place_oder_rmb, priceBalance));
					
					doUmengCustomEvent(isDramaOrder ? "pay_order_balance_drama" : "pay_order_balance", "");
					
					initPointCard();
				}
				updatePayInfo(true);
				break;
			case R.id.pay_by_point_card:
				if (isNeedVerify()) {
					break;
				}		
				toPointCardPay();
				break;
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void goCancelDiscount() {
		if(payMethodConfirmed){
			showToast("已确认支付，不能更改优惠");
			return ;
		}

		if (enableDiscount) {
			if (selectDiscount) {
				cancelAllDiscount();
			}
		} else {
			showPopDialog(DIALOG_POINT);
		}	
	}
	
	private void toPointCardPay() {
		// Unchecking cancels on the server, using the order set's first point card if it has one,
		// else the locally picked card. Checking opens the picker, which reports back through
		// onNewIntent.
		if (mPayByPointCard.isChecked()) {
			if(!isHavePointYouhui()){
				cancelPointCard(order.tradeNo, String.valueOf(mCard.discountid));
			} else {
				PayCard payCard = payOrderFeed.getPointList().get(0);
				cancelPointCard(order.tradeNo, payCard.discountId);
			}
		} else {
			doUmengCustomEvent(isDramaOrder ? "Label_Point_Card_Pay_Drama" : "Label_Point_Card_Pay", "");
			startActivity(new Intent(this, PointCardActivity.class));
			overridePendingTransition(R.anim.main_to_schedule_in, 0);
		}
	}
	
	private void cancelPointCard(String tradeNo, String discountId) {
		// An empty trade number or discount id sends no request.
		if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(discountId)) {
			return;
		}
		
		HashMap<String, String> params = new HashMap<>();
		params.put("tradeNo", tradeNo);
		params.put("discountId", discountId);
		params.put("method", "com.calrevex.mobile.order.cancelPayCard");
		ApiRequest request = new ApiRequest(
				27,
				params,
				new ApiListeners.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						onFeedResponse((Feed) response);
					}

					public void onFeedResponse(Feed feed) {
						dismissloading();
						loadingView.setVisibility(View.GONE);
						if(feed.success()) {
							setPointCardCheck(false, null);
							getPayOrderSet();
						} else {
							showErrorDialog(feed.error);
						}
					}
					@Override
					public void onErrorResponse(ApiError error) {
						dismissloading();
						loadingView.setVisibility(View.GONE);
					}

					@Override
					public void onStart() {
						showLoading();
						loadingView.setVisibility(View.VISIBLE);
					}
				});
		HttpRequestManager.getInstance(this).addRequest(
				null, request, true);
	}


	private void to3rdPay(boolean wbPay) {
		if (StringUtils.isNotEmpty(payMethodAlias)) {
			payTask(order.tradeNo, wbPay);
		} else {
			showToast("请选择一种支付方式");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While the panel animates, the back key is consumed and does nothing.
			if (animationOn) {
				break;
			}
			if (discountView.getVisibility() == View.VISIBLE) {
				if (discountView.shouldCancelCards()) {
					cancelAllDiscount();
				}
				hideDiscount();
			} else {
				showDialogYesOrNo(CANCEL_PAY, "提示", "是否要放弃本次交易");
				doUmengCustomEvent(isDramaOrder ? "pay_order_back_drama"
						: "pay_order_back", "");
				flag = true;
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	private void showCustomDialog(int type) {
		DialogManager.getInstance().showDialog(this,    
				getResources().getString(R.string.network_error_title),
				getResources().getString(R.string.network_error_message),
				getCallBack(type));
	}
	
	private void showDialog(int type, String title, String msg) {
		DialogManager.getInstance().showDialog(this, title, msg, getCallBack(type));
	}
	
	private void showDialogYesOrNo(int type, String title, String msg) {
		DialogManager.getInstance().showDialog(this, title, msg, 
				R.string.yes, R.string.no,
				getCallBack(type));
	}
	
	private void showSingleBtnDialog(int type, String title, String msg) {
		DialogManager.getInstance().showSingleButton(this, title, msg,
				getCallBack(type));
	}
	
	private void showErrorDialog(String msg) {
		DialogManager.getInstance().showDialog(this, msg,null);
	}

	private void showWatingDialog(String msg){
		DialogManager.getInstance().showLoading(this);
	}
	private void dismissWaitingDialog(){
		DialogManager.getInstance().dismiss();
	}
	/**
	 * Only EXPIRED, CANCEL_PAY and RELOAD_ORDERSET have callbacks. Other types, such as the 65537
	 * used for network errors, get null.
	 */
	private DialogManager.Callback getCallBack (int type) {
		DialogManager.Callback callBack = null;
		switch (type) {
		case EXPIRED:
			callBack = callBackExpired;
			break;
		case CANCEL_PAY:
			callBack = callBackQuit;
			break;
		case RELOAD_ORDERSET:
			callBack = callBackReload;
			break;
		}
		
		return callBack;
	}

	private void finishPay() {
		endTimer();
		finish();
	}

	/**
	 * discountId "-1" or empty sends no discountId and keeps the stored one. multiple merges the
	 * result into the order-set list instead of replacing payMethodFeed.
	 */
	private void getPayMethod(String discountId,
			boolean changeBalance, boolean multiple,final String  title) {
		if (discountView != null) {
			discountView.setCardConfirmed();
		}
		
		HashMap<String, String> params = new HashMap<>();
		params.put("tradeNo", order.tradeNo);
		params.put("memberEncode", LoginHelper.getMemberEncode(this));
		
		if (StringUtils.isNotEmpty(discountId)&&!"-1".equalsIgnoreCase(discountId)) {
			params.put("discountId", discountId);
			this.discountId = discountId;
		}

		params.put("method", "com.calrevex.mobile.order.showPayMethodList");
		ApiRequest request = new ApiRequest(
				22,
				params,
				new ApiListeners.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						onFeedResponse((Feed) response);
					}

					public void onFeedResponse(Feed feed) {
						dismissloading();
						PayMethodFeed payLocalFeed = (PayMethodFeed) feed;
						// A refused discount is rolled back on the server with cancelAllDiscount.
						if(! payLocalFeed.success()) {
						ToastUtils.showToast(PayOrderActivity.this, payLocalFeed.error);
						cancelAllDiscount();
						} else{
							priceDue = payLocalFeed.due;
							// Zero due with status "success" means the order is already paid.
							if (priceDue == 0 && "success".equals(payLocalFeed.status)) {
								toSuccess();
							} else {
								if (StringUtils.isNotEmpty(discountId)) {
										// The activity discount is the difference from the total.
										// Example: total 80 and due 60 give discountAct 20.
										discountAct = priceTotal-Integer.valueOf(payLocalFeed.due);
										enableDiscount = true;
										selectDiscount = true;
										discountCard = 0;
										discountPoint = 0;
										mDiscountCheckBox.setImageResource(R.drawable.checkbox_on);
										PayOrderActivity.this.toggleYouhuiTip(true);
										setPointCardCheck(false, null);
										initPointCard();
										discountView.usedDiscount();
										mDiscountDes.setText(getResources().getString(R.string.place_oder_rmb, priceDue));
										mDiscountDes.setVisibility(priceDue>0?View.VISIBLE:View.GONE);
										youhuiInfo.setText("已选择"+title);
										mDiscountDes.setTextColor(getResources().getColor(R.color.movie_item_price));
								}
								// The server's hasBalancePay can disable the balance. It
								// re-enables it only while the account holds a positive balance.
								if (enableBalancePay) {
									if (!payLocalFeed.hasBalancePay) {
										enableBalancePay = false;
									} 
								} else {
									if (payLocalFeed.hasBalancePay) {
										enableBalancePay = true;	
									}
									if (balanceAccount <= 0) {
										enableBalancePay = false;
									}
								}
								if (multiple) {// 组合支付
									payOrderFeed.addMethodList(
											payLocalFeed.getPayMethodList(),
											payLocalFeed.hasBalancePay);
								} else {
									payMethodFeed = payLocalFeed;
								}
								// Nothing left to pay, so the balance row is turned off.
								if (payLocalFeed.due == 0) {
									enableBalancePay = false;
								}
								initBalanceLayout(false, true);
							}
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
						showCustomDialog(65537);
						dismissloading();
					}

					@Override
					public void onStart() {
						showLoading();
					}
			});
		HttpRequestManager.getInstance(this).addRequest(
		null, request, true);
	}

	private void confirmPay() {
		// isPaying is set in onStart and cleared on any response or error, so a second tap during
		// the request is refused.
		if (isPaying.get()) {
			ToastUtils.showToast(this, "正在处理，请等待...");
			return;
		}
		
		HashMap<String, String> params = new HashMap<>();
		params.put("tradeNo", order.tradeNo);
		params.put("method", "com.calrevex.mobile.order.confirmCardPay");
		ApiRequest request = new ApiRequest(
				22,
				params,
				new ApiListeners.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						onFeedResponse((Feed) response);
					}

					public void onFeedResponse(Feed feed) {
						isPaying.set(false);
						payMethodFeed = (PayMethodFeed) feed;
						
						// The error dialog is shown only when VerifyUtils.checkVerify returns
						// false for this code. A success with a non-zero due leaves the screen as
						// is.
						if (!payMethodFeed.success()
								&& !VerifyUtils.checkVerify(mthis,
										payMethodFeed.getCode(),
										payMethodFeed.error)) {
							showErrorDialog(payMethodFeed.error);
						} else if (payMethodFeed.due == 0 && "success".equals(payMethodFeed.status)) {
							toSuccess();
						}
					}
					@Override
					public void onErrorResponse(ApiError error) {
						isPaying.set(false);
						showCustomDialog(65537);
					}

					@Override
					public void onStart() {
						isPaying.set(true);
					}
				});
		HttpRequestManager.getInstance(this).addRequest(
				null, request, true);

	}

	private void payTask(String orderId, boolean wbPay) {
		HashMap<String, String> params = new HashMap<>();
		params.put("tradeNo", orderId);
		params.put("payMethod", payMethodAlias);
		if (StringUtils.isNotEmpty(discountId)) {
			params.put("discountId", discountId);
		}

		doUmengCustomEvent("MOVIE_PAY", "支付方式-" + payMethodAlias);

		// wbPay selects the method for paying the part the balance does not cover.
		params.put("method", wbPay ? "com.calrevex.mobile.order.selectWbPaymethod" : "com.calrevex.mobile.order.selectPayMethod");
		ApiRequest request = new ApiRequest(
				24,
				params,
				new ApiListeners.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						onFeedResponse((Feed) response);
					}

					public void onFeedResponse(Feed feed) {
						dismissloading();
						payFeed = (PayFeed) feed;
						if (!StringUtils.isEmpty(payFeed.error)) {
							showErrorDialog(payFeed.error);
						} else {
							// Once the server accepts the method, discounts can no longer be
							// changed.
							payMethodConfirmed = true;
							// Aliases are matched by substring, so order matters:
							// "aliSmartMobilePay" is tested before "aliAppPay". Unmatched aliases
							// fall back to the web payment page.
							if (payMethodAlias.contains("unionAppPay")) {
								doNewUnionPay();
							} else if (payMethodAlias.contains("aliSmartMobilePay")) {
								doAliPay();
							} else if (payMethodAlias.contains("aliAppPay")) {
								doAliAppPay();
							} else if ("chinaTeleAppPay".equalsIgnoreCase(payMethodAlias)) {// 翼支付
								PayHelper.doBestPay(PayOrderActivity.this, payFeed);
							} else if (payMethodAlias.contains("cmSmartPay")) {
								doCmPay();
							} else if (payMethodAlias.contains("wxAppTenPay")) {
								doWXAppPay();
							} else if (payMethodAlias.contains("qqAppPay")) {
								doQQWalletPay();
							} else if (payMethodAlias.contains("icbcWapPay")) {
								doICBCPay();
							} else {
								doWapPay();
							}
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
						showCustomDialog(65537);
						dismissloading();
					}

					@Override
					public void onStart() {
						showLoading();
					}
				});
		HttpRequestManager.getInstance(this).addRequest(
				null, request, true);
	}
	
	private void doQQWalletPay() {
		if (QQWalletHelper.isInstalled(getApplicationContext())) {
			String version = QQWalletHelper.getVersion(getApplicationContext());
			// QQ wallet 4.2 is refused on Android versions below 12.
			if (version != null && version.startsWith("4.2") &&
					Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
				ToastUtils.showToast(PayOrderActivity.this,"暂时不支持，请升级至更高版本");
			} else {
				QQWalletHelper.pay(this,
						payFeed.getPayValue("token_id"),
						payFeed.getPayValue("bargainor_id"),
						payFeed.getPayValue("appid"),
						payFeed.getPayValue("sign"));
				ToastUtils.showToast(PayOrderActivity.this,"正在启动QQ钱包支付...");
			}
		} else {
			ToastUtils.showToast(PayOrderActivity.this,"请先安装QQ才能使用");
		}

	}

	private void doWXAppPay() {
		PayHelper.doWxAppAPay(this, payFeed);
	}

	public void doNewUnionPay() {
		String paymentRequestValue = payFeed.getPayValue("tn");
		if (!TextUtils.isEmpty(payMethodAlias) && payMethodAlias.equalsIgnoreCase("unionAppPay:0000@samsung")) {
			UPPayAssistEx.startSamsungPay(this, PayActivity.class,
					null, null, paymentRequestValue, "00");
		} else {
			UPPayAssistEx.startPay(this, null, null, paymentRequestValue, "00");
		}
	}

	public void doAliPay() {
		PayHelper.doAliPay(this, payFeed, myHander);
	}

	private void onAliPaySuccess(boolean result, String payInfo) {
		toSuccess();
	}

	public void doAliAppPay() {
		PayHelper.doAliAppPay(this, payFeed, AliPayLambdas.create(this));
	}
	
	// 支付结果通过 myHander 的 622890 消息返回
	private void doCmPay() {
		ipos = new IPOSUtils(this);
		String requestxml = "";
		// Reads requestxml from the first pay entry. If the entry is missing, an empty string is
		// sent.
		for (PayParam payParam : payFeed.getPayList().get(0).getPayParams()) {
			if (payParam.getParamName().equals("requestxml")) {
				requestxml = payParam.getParamValue();
				break;
			}
		}
		try {
			ipos.iPay(requestxml, 622890, myHander);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doWapPay() {
		Intent intent = new Intent(this, com.calrevex.pay.PayActivity.class);
		intent.putExtra("payFeed", payFeed);
		intent.putExtra("ORDER_DETAIL", order);
		if (hasDiscount) {
			intent.putExtra("hasDiscount", "true");
		}
		startActivity(intent);
	}

	public void doICBCPay() {
		doICBCPay(payFeed);
	}

	public void doICBCPay(PayFeed payFeed) {
		try {
			// The first param of the first pay entry holds Base64 UTF-8 JSON whose submitParams
			// field carries the five ICBC fields. All five must be non-empty. An empty value does
			// nothing.
			if (payFeed != null && payFeed.getPayList().size() > 0) {
				Pay pay = payFeed.getPayList().get(0);
				List<PayParam> payParams = pay.getPayParams();
				if (payParams != null && payParams.size() > 0) {
					String json = payParams.get(0).getParamValue();
					if (!TextUtils.isEmpty(json)) {
						byte[] jsonData = Base64.decode(json, Base64.DEFAULT);
						String text = new String(jsonData, "UTF-8");
						GsonHelper gsonHelper = new GsonHelper();
						JSONObject jsonObject = new JSONObject(text);
						String submitParams = jsonObject.optString("submitParams");
						if (!TextUtils.isEmpty(submitParams)) {
							IcbcPayParam icbcParam = gsonHelper.fromJson(submitParams, IcbcPayParam.class);
							if (icbcParam != null && !TextUtils.isEmpty(icbcParam.interfaceName)
									&& !TextUtils.isEmpty(icbcParam.interfaceVersion) 
									&& !TextUtils.isEmpty(icbcParam.tranData) 
									&& !TextUtils.isEmpty(icbcParam.merSignMsg) 
									&& !TextUtils.isEmpty(icbcParam.merCert)) {
								IcbcHelper helper = new IcbcHelper();
								ICBCAPI api = helper.createApi(this);
								IcbcConfig.b2cUrl = "https://b2c.icbc.com.cn";
								IcbcConfig.wapUrl = "https://mywap2.icbc.com.cn";
								IcbcRequest request = new IcbcRequest();
								request.setInterfaceName(icbcParam.interfaceName);
								request.setInterfaceVersion(icbcParam.interfaceVersion);
								request.setTranData(icbcParam.tranData);
								request.setMerSignMsg(icbcParam.merSignMsg);
								request.setMerCert(icbcParam.merCert);
								api.a(this, request);
								helper.release(this);
							} else {
								MessageUtils.showMessage(this, "支付异常!");
							}
						} else {
							MessageUtils.showMessage(this, "支付异常!");
						}
					}
				}
			}
		} catch (Exception e) {
			// Any decode or SDK failure closes the screen after the message.
			MessageUtils.showMessage(this, "支付异常!");
			finish();
		}
	}

	public void doPointPay(int point, int payAmount) {
		hideDiscount();
		if (discountView != null) {
			discountView.resetCard();
		}
		pointPay(point, payAmount);
	}

	/**
	 * Same request as doPointPay but keeps the panel open and the card selection intact.
	 */
	public void doPointPayEx(int point, int payAmount) {
		pointPay(point, payAmount);
	}

	public void doCardPay(int due) {
		hideDiscount();
		resetDiscountIcon(true);
		resetPointYouhui();
		enableDiscount = true;
		selectDiscount = true;
		// Example: total 100 and due 70 give a card discount of 30.
		discountCard = priceTotal - due;
		discountPoint = 0;
		discountAct = 0;
		updatePayInfo(false);
		mDiscountCheckBox.setImageResource(R.drawable.checkbox_on);
		toggleYouhuiTip(true);
		initPointCard();
		mDiscountDes.setText(getResources().getString(R.string.place_oder_rmb, discountCard));
		youhuiInfo.setText("使用票券抵值" + discountCard + "元");
		mDiscountDes.setTextColor(getResources().getColor(R.color.movie_item_price));
		// A card that covers everything disables the balance and skips the pay-method request.
		if (due == 0) {
			enableBalancePay = false;
			initBalanceLayout(false, false);
		} else {
			getPayMethod("", false, false, null);
		}
	}

	public void cancelCardPay() {
		resetDiscountIcon(true);
		// enableDiscount stays true; only the selection is dropped.
		enableDiscount = true;
		selectDiscount = false;
		updatePayInfo(true);
	}

	public void doPay(PayMethod method, int mCurrentPayIndex) {
		this.mCurrentPayIndex = mCurrentPayIndex;
		payMethodAlias = method.getPayAlias();
		payMethodName = method.getPayName();
		// The selection is reported only while a payment method is actually needed.
		if (selectPay) {
			doUmengCustomEvent(isDramaOrder ? "pay_order_select_pay_drama" : "pay_order_select_pay", payMethodName);
		}
	}

	public void startPay(PayMethod method, int index) {
		doPay(method, index);
	}

	public void onSelectDiscount(String discountId) {
		this.discountId = discountId;
	}

	public void doUseDiscount(String discountId, String title) {
		hideDiscount();
		resetDiscountIcon(false);
		if (discountView != null) {
			discountView.resetCard();
		}
		getPayMethod(discountId, false, false, title);
	}

	private boolean isHavePointYouhui() {
		if (payOrderFeed != null) {
			List<PayCard> pointList = payOrderFeed.getPointList();
			if (pointList != null && pointList.size() > 0) {
				return true;
			}
		}
		return false;
	}

	private void resetPointYouhui() {
		if (payOrderFeed != null) {
			payOrderFeed.clearPointList();
		}
	}

	/**
	 * Only one discount applies, in the order points, then card, then activity. While the order
	 * set holds a point card, discounts and balance are left out here. Example: total 100, points
	 * 20 and balance 30 give due 50.
	 */
	private void updatePayInfo(boolean refreshMethod) {
		Log("updatePayInfo");
		StringBuffer buffer = new StringBuffer();
		buffer.append(priceTotal).append("元");
		priceDue = priceTotal;
		if (enableDiscount && selectDiscount) {
			if (!isHavePointYouhui()) {
				if (discountPoint > 0) {
					buffer.append("-");
					buffer.append(discountPoint).append("元（积分）");
					priceDue = priceTotal - discountPoint;
				} else if (discountCard > 0) {
					buffer.append("-");
					buffer.append(discountCard).append("元（兑换券/抵值券）");
					priceDue = priceTotal - discountCard;
				} else if (discountAct > 0) {
					buffer.append("-");
					buffer.append(discountAct).append("元（优惠活动）");
					priceDue = priceTotal - discountAct;
				} else {
					priceDue = priceTotal - discountAct;
					buffer = new StringBuffer().append(priceDue).append("元");
				}
			}
			// A fully discounted order cannot also use the balance, so it is greyed out and no
			// method is needed.
			if (priceDue == 0) {
				enableBalance = false;
				selectBalance = false;
				selectPay = false;
				mBalanceCheckBox.setImageResource(R.drawable.checkbox_grey);
				setPriceTxt(new String(buffer));
				if (refreshMethod) {
					initPayMethodLayout();
				}
				return;
			}
		}
		if (enableBalance && selectBalance && !isHavePointYouhui()) {
			priceDue -= priceBalance;
			buffer.append("-");
			buffer.append(priceBalance).append("元（瓦币）");
			if (priceDue == 0) {
				selectPay = false;
				setPriceTxt(new String(buffer));
				if (refreshMethod) {
					initPayMethodLayout();
				}
				return;
			}
		}
		// With the point card checked, priceBalance holds the server's discount amount from
		// getPayOrderSet.
		if (mPayByPointCard.isChecked()) {
			priceDue -= priceBalance;
			buffer.append("-").append(priceBalance).append("元（点卡）");
			setPriceTxt(new String(buffer));
			if (refreshMethod) {
				initPayMethodLayout();
			}
		} else {
			setPriceTxt(new String(buffer));
			selectPay = true;
			if (refreshMethod) {
				initPayMethodLayout();
			}
		}
	}

	private void setPriceTxt(String priceText) {
		// Amounts are whole yuan: 60 shows as "60.00".
		mPayBottomLeft.setText(priceDue + ".00");
	}

	private void pointPay(final int point, final int payAmount) {
		HashMap<String, String> params = new HashMap<>();
		params.put("tradeNo", order.tradeNo);
		params.put("pointvalue", "" + point);
		params.put("method", "com.calrevex.mobile.order.usePoint");
		ApiRequest request = new ApiRequest(
				4,
				params,
				new ApiListeners.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						onFeedResponse((Feed) response);
					}

					public void onFeedResponse(Feed feed) {
						sfeed = (CommonResult) feed;
						if (sfeed != null) {
							String code = sfeed.getCode();
							// Code "9107": points conflict with the point card. On "yes" the card
							// is cancelled and isFromCanclePoint makes the next order-set load
							// retry the point payment.
							if (!TextUtils.isEmpty(code) && "9107".equals(code)) {
								DialogManager.getInstance().showDialog(PayOrderActivity.this, "提示",
										"点卡不能与其他优惠叠加使用、不支持购买卖品和权益，是否只用积分支付？",
										R.string.yes, R.string.no, new DialogManager.Callback() {
									@Override
									public void reDo() {
										if (mPayByPointCard.isChecked()) {
											isFromCanclePoint = true;
											toPointCardPay();
										}
									}

									@Override
									public void cancelDo() {
									}
								});
							} else if (StringUtils.isNotEmpty(sfeed.error)) {
								if (!VerifyUtils.checkVerify(mthis, sfeed.getCode(), sfeed.error)) {
									showErrorDialog(sfeed.error);
								}
							} else {
								resetDiscountIcon(true);
								enableDiscount = true;
								selectDiscount = true;
								// 100 points make one yuan. Example: 2000 points give a 20 yuan
								// discount.
								discountPoint = point / 100;
								discountCard = 0;
								discountAct = 0;
								discountView.usedPoint();
								updatePayInfo(false);
								mDiscountCheckBox.setImageResource(R.drawable.checkbox_on);
								toggleYouhuiTip(true);
								initPointCard();
								mDiscountDes.setText(getResources().getString(R.string.place_oder_rmb, point / 100));
								youhuiInfo.setText("使用积分优惠" + point / 100 + "元");
								// Points covering the whole amount disable the balance and skip
								// the method request.
								if (point / 100 == payAmount) {
									enableBalancePay = false;
									initBalanceLayout(false, false);
								} else {
									getPayMethod("", false, false, null);
								}
							}
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
						showCustomDialog(65537);
					}

					@Override
					public void onStart() {
					}
				});
		HttpRequestManager.getInstance(this).addRequest(
				null, request, true);
	}

	private void doBalancePay() {
		HashMap<String, String> params = new HashMap<>();
		params.put("wbpay", "bank");
		params.put("tradeNo", order.tradeNo);
		params.put("method", "com.calrevex.mobile.order.confirmBalancePay");
		ApiRequest request = new ApiRequest(
				28,
				params,
				new ApiListeners.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						onFeedResponse((Feed) response);
					}

					public void onFeedResponse(Feed feed) {
						dismissloading();
						balancePayFeed = (BalancePayFeed) feed;
						if (StringUtils.isEmpty(balancePayFeed.error)) {
							// "success" means the balance paid everything. A chargefee means the
							// rest must go through a third-party channel as a combined payment.
							if ("success".equals(balancePayFeed.status)) {
								toSuccess();
							} else if (balancePayFeed.chargefee != null) {
								to3rdPay(true);
							}
						} else if (!VerifyUtils.checkVerify(mthis, balancePayFeed.getCode(),
								balancePayFeed.error)) {
							showErrorDialog(balancePayFeed.error);
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
						showCustomDialog(65537);
						dismissloading();
					}

					@Override
					public void onStart() {
						showLoading();
					}
				});
		HttpRequestManager.getInstance(this).addRequest(
				null, request, true);
	}

	/**
	 * Reloads the whole screen state from the server. It is the usual step after any discount or
	 * card change.
	 */
	private void getPayOrderSet() {
		HashMap<String, String> params = new HashMap<>();
		params.put("method", "com.calrevex.mobile.order.orderBatchInfo");
		params.put("tradeNo", order.tradeNo);
		ApiRequest request = new ApiRequest(
				65,
				params,
				new ApiListeners.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						onFeedResponse((Feed) response);
					}

					public void onFeedResponse(Feed feed) {
						dismissloading();
						loadingView.setVisibility(View.GONE);
						payOrderFeed = (PayOrderFeed) feed;
						// A failed load offers only the expiry dialog, which asks the previous
						// screen to reselect and closes this one.
						if (!payOrderFeed.success()) {
							isFromCanclePoint = false;
							showSingleBtnDialog(EXPIRED,
									getResources().getString(R.string.network_error_title),
									payOrderFeed.error);
						} else {
							verfyCode = payOrderFeed.verifyCode;
							int enableCount = 0;
							if (payOrderFeed.discountList != null) {
								for (Discount discount : payOrderFeed.discountList) {
									if (discount.getIsenable()) {
										enableCount++;
									}
								}
							}
							updateYouhuiInfo(payOrderFeed.discountNumber,
									payOrderFeed.canUsePointPay ? payOrderFeed.pointvalue : 0, enableCount);
							orderSetLoaded = true;
							payMethodConfirmed = payOrderFeed.isConfirmed();
							balanceAccount = payOrderFeed.banlance;
							// The balance is offered only with a positive account, server
							// permission and a non-zero due.
							if (balanceAccount > 0 && payOrderFeed.hasBalancePay
									&& payOrderFeed.due != 0) {
								enableBalancePay = true;
							} else {
								enableBalancePay = false;
							}
							// discountAmount is stored in priceBalance; updatePayInfo subtracts it
							// when the point card is checked.
							priceBalance = payOrderFeed.discountAmount;
							priceDue = payOrderFeed.due;
							priceTotal = payOrderFeed.totalAmount;
							// Order matters: initDiscountInfo sets the discount fields and method
							// lists before initBalanceLayout recomputes priceDue, and before the
							// discount panel and method list read them.
							initDiscountInfo();
							initBalanceLayout(false, true);
							initDiscountView();
							List<PayMethod> payMethodList = getPayMethod();
							if (payMethodList != null) {
								paymethodView.init(PayOrderActivity.this, payMethodList,
										payOrderFeed.isAliMember());
							}
							if (!isTimeTipsShowed) {
								setUpTimeTip();
							}
							if (!order.isGoodsOrder() || order.isMallOrder()) {
								doHelp(order.isMallOrder());
							}
							// The pay button slides in 500 ms after each successful load, once per
							// time it is hidden.
							myHander.postDelayed(btnInRunnable, 500);
							if (isFromCanclePoint) {
								isFromCanclePoint = false;
								if (discountView != null) {
									discountView.pointPay();
								}
							}
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
						showCustomDialog(RELOAD_ORDERSET);
						dismissloading();
						loadingView.setVisibility(View.GONE);
						orderSetLoaded = false;
						isFromCanclePoint = false;
					}

					@Override
					public void onStart() {
						showLoading();
						loadingView.setVisibility(View.VISIBLE);
					}
				});
		HttpRequestManager.getInstance(this).addRequest(
				null, request, true);
	}

	/**
	 * Available types come first with counts, in the order activity, ticket, points; unavailable
	 * ones follow by name. Example: 2 activities, 0 tickets, 500 points give "2个活动优惠、500积分、票券" and
	 * open the activity tab.
	 */
	private void updateYouhuiInfo(int piaoQunNum, int jfNum, int huoDongNum) {
		StringBuffer buffer = new StringBuffer();
		this.piaoQunNum = piaoQunNum;
		this.jfNum = jfNum;
		this.huoDongNum = huoDongNum;
		boolean typeSelected = false;
		if (huoDongNum > 0) {
			buffer.append(huoDongNum + "个活动优惠");
			currentDialogType = DIALOG_DISCOUNT;
			typeSelected = true;
		}
		temp = buffer.toString();
		if (piaoQunNum > 0) {
			if (!TextUtils.isEmpty(temp)) {
				buffer.append("、");
			}
			buffer.append(piaoQunNum + "张票券");
			if (!typeSelected) {
				currentDialogType = DIALOG_CARD;
				typeSelected = true;
			}
		}
		temp = buffer.toString();
		if (jfNum > 0) {
			if (!TextUtils.isEmpty(temp)) {
				buffer.append("、");
			}
			buffer.append(jfNum + "积分");
			if (!typeSelected) {
				currentDialogType = DIALOG_POINT;
				typeSelected = true;
			}
		}
		temp = buffer.toString();
		if (huoDongNum <= 0) {
			if (!TextUtils.isEmpty(temp)) {
				buffer.append("、");
			}
			buffer.append("活动优惠");
		}
		temp = buffer.toString();
		if (piaoQunNum <= 0) {
			if (!TextUtils.isEmpty(temp)) {
				buffer.append("、");
			}
			buffer.append("票券");
		}
		temp = buffer.toString();
		if (jfNum <= 0) {
			if (!TextUtils.isEmpty(temp)) {
				buffer.append("、");
			}
			buffer.append("积分");
		}
		// With nothing available, the panel opens on the ticket card tab.
		if (!typeSelected) {
			currentDialogType = DIALOG_CARD;
		}
		temp = buffer.toString();
		youhuiInfo.setText(temp);
	}

	private void initDiscountInfo() {
		// The server already has a discount applied and no point card was picked here. Its kind is
		// read from the feed: bound cards, then point discount, then activity or point card.
		if (payOrderFeed.discountAmount > 0 && mCard == null) {
			enableDiscount = true;
			selectDiscount = true;
			String title;
			boolean showTip;
			if (payOrderFeed.bindCardList.size() > 0) {
				discountCard = payOrderFeed.discountAmount;
				title = "使用票券抵值" + discountCard + "元";
				showTip = true;
			} else if (StringUtils.isNotEmpty(payOrderFeed.pointDiscountId)) {
				discountPoint = payOrderFeed.discountAmount;
				title = "使用积分优惠" + discountPoint + "元";
				showTip = true;
			} else {
				discountAct = payOrderFeed.discountAmount;
				if (payOrderFeed.usedDiscount() != null) {
					title = payOrderFeed.usedDiscount().getTitle();
					showTip = true;
				} else {
					List<PayCard> pointList = payOrderFeed.getPointList();
					if (pointList != null && pointList.size() > 0) {
						setPointCardCheck(true, pointList.get(0).name);
						title = "";
						showTip = false;
					} else {
						title = "优惠";
						showTip = true;
					}
				}
			}
			if (showTip) {
				mDiscountCheckBox.setImageResource(R.drawable.checkbox_on);
				toggleYouhuiTip(true);
			}
			initPointCard();
			youhuiInfo.setText("已选用" + title);
			mDiscountDes.setText(discountPoint > 0
					? getResources().getString(R.string.place_oder_rmb, discountPoint) : "");
			updatePayPanel();
			// The order-set methods move into payMethodFeed, which getPayMethod uses while a
			// discount is selected.
			payMethodFeed = new PayMethodFeed(payOrderFeed.payMethodList);
			payOrderFeed.resetPayMethodList();
		} else if (payOrderFeed.discountAmount == 0) {
			discountAct = 0;
		}
	}

	/**
	 * Clears the local discount amounts and their display but leaves selectDiscount as it is.
	 * resetDiscount also clears the panel's activity selection.
	 */
	private void resetDiscountIcon(boolean resetDiscount) {
		mDiscountDes.setText("");
		toggleYouhuiTip(false);
		setPointCardCheck(false, null);
		resetPointYouhui();
		initPointCard();
		discountAct = 0;
		if (resetDiscount) {
			discountView.resetDiscount();
		}
		if (discountCard != 0) {
			discountCard = 0;
		}
		if (discountView != null) {
			discountView.resetCard();
		}
		if (discountPoint != 0) {
			discountPoint = 0;
			discountView.resetPoint();
		}
	}

	public void cancelAllDiscount() {
		cancelAllDiscount(false);
	}

	/**
	 * needCallback broadcasts CANCEL_ALL_DISCOUNT_ACTION after success, for the sender of
	 * CAMCLE_DISCOUNT.
	 */
	public void cancelAllDiscount(final boolean needCallback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("method", "com.calrevex.mobile.order.cancelAllDiscount");
		params.put("tradeNo", order.tradeNo);
		ApiRequest request = new ApiRequest(
				32,
				params,
				new ApiListeners.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						onFeedResponse((Feed) response);
					}

					public void onFeedResponse(Feed feed) {
						dismissloading();
						CancelDiscountFeed cancelFeed = (CancelDiscountFeed) feed;
						if (cancelFeed.success()) {
							cancelDiscount();
							discountId = null;
							if (needCallback) {
								sendBroadcast(new Intent(CANCEL_ALL_DISCOUNT_ACTION));
							}
						} else {
							showErrorDialog(cancelFeed.error);
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
						dismissloading();
					}

					@Override
					public void onStart() {
						showLoading();
					}
				});
		HttpRequestManager.getInstance(this).addRequest(
				null, request, true);
	}

	public void cancelDiscount() {
		selectDiscount = false;
		mDiscountCheckBox.setImageResource(R.drawable.checkbox_off);
		priceDue = priceTotal;
		resetDiscountIcon(true);
		// The balance comes back only if the order set allows it and the account is positive. The
		// reload that follows overwrites these values again.
		if (!enableBalancePay) {
			enableBalancePay = true;
		}
		if (!payOrderFeed.hasBalancePay) {
			enableBalancePay = false;
		}
		if (balanceAccount <= 0) {
			enableBalancePay = false;
		}
		initBalanceLayout(false, false);
		getPayOrderSet();
	}

	/**
	 * Fields filled by Gson from the decoded submitParams JSON.
	 */
	public static class IcbcPayParam {
		public String interfaceName;
		public String interfaceVersion;
		public String tranData;
		public String merSignMsg;
		public String merCert;
	}

	private Handler myHander = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PAYMETHOD:
				paymethodView.showDetail(mCurrentPayIndex,freshPayMethod);
				freshPayMethod = false;
				break;
			case COUNT_DOWN:
				String timeText = ToastUtils.formatCountdown((int) mOrderTimeer);
				if (showTime && countdown) {
					LeftTimerTicket.setText(timeText);
				}
				// Expiry fires only for a running countdown (status 2) that has reached exactly 0;
				// clock never goes below 0.
				if (mOrderTimeer == 0 && 2 == status) {
					endTimer();
					boolean isGoods = order.isGoodsOrder();
					String content = isGoods ? "订单已超时，请返回重新选择" : "订单已超时，请返回重新选座";
					showSingleBtnDialog(EXPIRED, "提示", content);
				}
				break;
			case 10001:
				// A partly used balance makes this a combined payment, sent as the balance-pay
				// method.
				if (enableBalance && selectBalance && priceBalance > 0) {// 组合支付
					payTask(order.tradeNo, true);
				} else {
					payTask(order.tradeNo, false);
				}
				break;
			case 1:
				String result = (String) msg.obj;
				PayHelper.payResultProcess(PayOrderActivity.this, 1, result,
						new PayHelper.IPayResult() {
							
							@Override
							public void payResult(boolean success, String message) {
								if(success){
									toSuccess();
								}else{
									showDialog(PayOrderActivity.this, "提示", message);
								}
							}
						});
				break;
			/*移动话费支付结果处理*/
			case 622890:
				try {
					String msgText = (String) msg.obj;
					// The result is XML text. Example: for
					// "<RESULT_MESSAGE>支付成功</RESULT_MESSAGE>", start is 0 and the text begins at
					// 16. A missing tag makes substring throw, and nothing is shown.
					int start = msgText.indexOf("<RESULT_MESSAGE>");
					int end = msgText.indexOf("</RESULT_MESSAGE>");
					String msgtext = msgText.substring(start + "<RESULT_MESSAGE>"
							.length(), end);
					if (StringUtils.isNotEmpty(msgtext)) {
						if (msgtext.equals("支付成功")) {
							toSuccess();
						} else {
							showDialog(PayOrderActivity.this, "提示", msgtext);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}

	};
	private DialogManager.Callback callBackReload = new DialogManager.Callback() {

		@Override
		public void reDo() {
			getPayOrderSet();
		}

		@Override
		public void cancelDo() {
			// Pending requests are cancelled so no response callback runs after the screen closes.
			HttpRequestManager.getInstance(PayOrderActivity.this).cancelAll();
			finishPay();
		}
	};
	
	private DialogManager.Callback callBackQuit = new DialogManager.Callback() {
		
		@Override
		public void reDo() {
			HttpRequestManager.getInstance(PayOrderActivity.this).cancelAll();
			
			Intent refresh_info = new Intent("ACTION_REFRESH_INFO");
			sendBroadcast(refresh_info);

			finishPay();
		}
		
		@Override
		public void cancelDo() {
		}
	};
	
	private DialogManager.Callback callBackExpired = new DialogManager.Callback() {
		
		@Override
		public void reDo() {
			// Asks the previous screen to let the user pick again after the order expired.
			Intent reactivity = new Intent("ACTION_RESELECT");
			sendBroadcast(reactivity);
			finishPay();
		}
		
		@Override
		public void cancelDo() {
		}
	};

	private AtomicBoolean isPaying = new AtomicBoolean(false);
	private int mCurrentPayIndex = 0;
	private Runnable btnInRunnable = new Runnable() {
		@Override
		public void run() {
			if (mPayBottomLL.getVisibility() != View.VISIBLE) {
				mPayBottomLL.setVisibility(View.VISIBLE);
				Animation bottomIn = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.pay_bottom_in);
				mPayBottomLL.startAnimation(bottomIn);
			}
		}
	};
	private TextView mPointTitle;
	private TextView mPointDiscount;
	private TextView mPointNum;
	private CheckableRelativeLayout mPayByPointCard;
	private View mDiscountSelector;

	private boolean countdown;

	private Timer counter = null;

	private void startTimer() {
		if (counter == null) {
			// A daemon timer that fires at once and then every second on a background thread. UI
			// updates go through myHander. At most one exists.
			counter = new Timer(true);
			counter.schedule(new TimerTask() {
				public void run() {
					clock();
					showTime();
				}

			}, 0, 1000);
		}
	}

	private void clock() {
		// Floors at 0. Example: 1500 ms becomes 500, then 0.
		if (mOrderTimeer < 1000) {
			mOrderTimeer = 0;
		} else {
			mOrderTimeer -= 1000;
		}
	}

	/**
	 * The pay screen on screen (or in the back stack): the pay result screens stop its countdown
	 * through the static endTimer().
	 */
	private static PayOrderActivity activeInstance;

	public static void endTimer() {
		PayOrderActivity activity = activeInstance;
		if (activity == null) {
			return;
		}
		if (activity.counter != null) {
			activity.counter.cancel();
			activity.counter = null;
		}
		// Also drops pending pay-method, button and countdown messages.
		activity.myHander.removeCallbacksAndMessages(null);
	}

	public void showTime() {
		myHander.sendEmptyMessage(COUNT_DOWN);
	}
	
	@Override
	protected int getContentView(){
		return R.layout.pay_order;
	}
	
	@Override
	public boolean enableClickBlockWhileLoading(){
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return exitPay();
	}
	
	/**
	 * Always returns true, so the key or menu event is consumed even when nothing happens.
	 */
	private boolean exitPay() {
		if (!animationOn) {
			if (discountView.getVisibility() == View.VISIBLE) {
				if (discountView.shouldCancelCards()) {
					cancelAllDiscount();
				}
				hideDiscount();
			} else {
				// 询问是否要退出订单支付
				showDialog(CANCEL_PAY, "提示", " 是否要放弃本次交易");
			}
		}
		return true;
	}

	@Override
	protected boolean enableSwipe(){
		return false;
	}
	
	/**
	 * Static bridges let the lambda helper classes reach private members of this activity.
	 */
	public static void callExitPay(PayOrderActivity activity) {
		activity.onExitPayLambda();
	}
	
	public static void callAutoShowPopDialog(PayOrderActivity activity) {
		activity.showActivityPopDialog();
	}
	
	public static void onHelpDialogConfirmed(PayOrderActivity activity,DialogInterface dialog, int which) {
		activity.onHelpDialogConfirm(dialog, which);
	}
	
	public static void refreshPayMethodList(PayOrderActivity activity, List list){
		activity.updatePayMethodList(list);
	}
	
	public static void onSingleDialogConfirmed(PayOrderActivity activity,DialogInterface dialog, int which) {
		activity.onShowDialogConfirm(dialog, which);
	}
	
	public static void onAliAppPayResult(PayOrderActivity activity,
			boolean isSuccess, String message) {
		activity.onAliPaySuccess(isSuccess, message);
	}
}
