/*
 * Lets a logged-in member pay an order from their account balance. The intent supplies the
 * pay-method feed, the order feed and the order. The member's balances are loaded asynchronously
 * to decide which controls show, and the use-balance button launches BalancePayTask with the
 * entered payment password. A success reply opens the order-success screen, while a reply carrying
 * chargefee chains into PayMethodTask, whose fresh pay-method feed goes back to the caller through
 * setResult. One Timer drives a once-per-second countdown through the handler and is cancelled on
 * back, when a result is returned and on destroy.
 */
package com.calrevex.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.model.pay.BalancePayFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.xml.model.Order;
import com.calrevex.xml.model.PayMethodFeed;
import com.calrevex.xml.model.TicketOrderFeed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.CollectRequest;
import unnamed.CountdownHandler;
import unnamed.FeedCallbacks;
import unnamed.FeedParser;

/**
 * 使用余额支付
 *
 */
public class BalancePayActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Values for PAY_METHOD; the wabi and bank checkboxes and the member's loaded balances set it,
	 * and it stays NONE until one of them does.
	 */
	private static final int PAY_METHOD_NONE = 0;
	private static final int PAY_METHOD_WABI = 1;
	private static final int PAY_METHOD_BANK = 2;
	private int PAY_METHOD  = PAY_METHOD_NONE;
	private LinearLayout LL_DISCOUNTPAY;
	private LinearLayout LL_METHOD;

	/**
	 * Copied from the loaded member and handed back as ALREADY_PAY by toPay; it is null until the
	 * member load has delivered.
	 */
	private String AlreadyPay; // 用户可用余额
	/**
	 * Result code passed to setResult when toPay hands back the refreshed pay-method feed.
	 */
	public static final int BALANCEPAY_SUCCESS_CODE = 10;

	/**
	 * LeftTimer0 shows the per-second countdown and LeftTimer1 a fixed hours hint; StartThread
	 * makes exactly one of them visible.
	 */
	private TextView LeftTimer0;
	private TextView LeftTimer1;

	private PayMethodFeed payMethodFeed;
	private BalancePayFeed balancePayFeed;
	private ProgressDialog mProgressDialog;
	private TicketOrderFeed orderFeed;
	private Order order;
	private Member member;

	private TextView accountTxt;
	private TextView bankChargeTxt;
	private TextView wabiTxt;
	private TextView orderPayTxt;
	private TextView discountPayTxt;
	private TextView totalPayTxt;
	/** 填写付款密码 */
	private EditText balancePwEdit;
	private CheckBox cbMethodWabi,cbMethodBank;
	private Button backBtn;
	private Button nextBtn;
	private Button useBalanceBtn;
	private LinearLayout pwLayout;
	private TextView notEnoughTxt;
	private TextView titleTxt;
	private String balancePass;
	
	private String hasDiscount;
	/**
	 * Dialog id that reDo answers by broadcasting ACTION_RESELECT and closing the screen.
	 */
	private static final int EXPIRED = 100;
	
	/**
	 * These static accessors let code that holds only an activity reference reach its private
	 * timer, order, countdown flag and countdown label, and show a dialog through it.
	 */
	public static Timer setTimer(BalancePayActivity activity,Timer timer) {
		activity.timer = timer;
		return timer;
	}
	public static void showMessageDialog(BalancePayActivity activity,int dialogId,String title,String message) {
		activity.showDialog(dialogId, title, message);
	}
	public static Order getOrder(BalancePayActivity activity) {
		return activity.order;
	}
	public static boolean isCountdown(BalancePayActivity activity) {
		return activity.countdown;
	}
	public static TextView getLeftTimer0(BalancePayActivity activity) {
		return activity.LeftTimer0;
	}
	public static Timer getTimer(BalancePayActivity activity) {
		return activity.timer;
	}
	
	/**
	 * Order matters: the views are looked up before initData writes into them and starts the
	 * countdown.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance_pay);
		findViews();
		initData();
		enableShakeListener();
	}
	
	private void findViews() {
		accountTxt = (TextView) findViewById(R.id.tvAccount);
		bankChargeTxt = (TextView) findViewById(R.id.tvBankCharge);
		wabiTxt = (TextView) findViewById(R.id.tvWabi);
		orderPayTxt = (TextView) findViewById(R.id.tvOrderPay);
		discountPayTxt = (TextView) findViewById(R.id.tvDiscountPay);
		totalPayTxt = (TextView) findViewById(R.id.tvTotalPay);

		cbMethodWabi = (CheckBox) findViewById(R.id.cb_methodWabi);
		cbMethodBank = (CheckBox) findViewById(R.id.cb_methodBank);

		backBtn = (Button) findViewById(R.id.btn_back);
		nextBtn = (Button) findViewById(R.id.btn_next);
		titleTxt = (TextView) findViewById(R.id.top_title);
		balancePwEdit = (EditText) findViewById(R.id.balance_password_text);
		useBalanceBtn = (Button) findViewById(R.id.use_balance);
		pwLayout = (LinearLayout) findViewById(R.id.balance_password_layout);
		pwLayout.setVisibility(View.GONE);
		notEnoughTxt = (TextView) findViewById(R.id.balance_not_enough_text);
		LL_DISCOUNTPAY = (LinearLayout) findViewById(R.id.LL_DiscountPay);
		LL_METHOD = (LinearLayout) findViewById(R.id.LL_METHOD);
		
		LeftTimer0 = (TextView) findViewById(R.id.discount_timer0);
		LeftTimer1 = (TextView) findViewById(R.id.discount_timer1);
	}
	
	private void initData() {
		// The extras are cast without checks; payMethodFeed must be present because its due amount
		// is read a few lines below, while orderFeed and order may be null.
		payMethodFeed=(PayMethodFeed)getIntent().getSerializableExtra("payMethodFeed");
		orderFeed=(TicketOrderFeed)getIntent().getSerializableExtra("orderFeed");
		order=(Order)getIntent().getSerializableExtra("order");
		
		// StartThread reads order, so it has to run after the extras are read.
		StartThread();
		backBtn.setVisibility(View.GONE);
		nextBtn.setVisibility(View.GONE);
		titleTxt.setText(getString(R.string.balance_pay));
		totalPayTxt.setText(Html.fromHtml(getString(R.string.pay_total_pay)+"<font color='#e26609'>"+payMethodFeed.due+"元</font>"));
		useBalanceBtn.setOnClickListener(this);
		loadMemberInfo();
		String discountPay=payMethodFeed.discountAmount;
		String orderTotalPay=payMethodFeed.totalAmout;
		orderPayTxt.setText(Html.fromHtml(getString(R.string.pay_order_pay)+orderTotalPay+"元"));
		discountPayTxt.setText(Html.fromHtml(getString(R.string.pay_discount_pay)+"<font color='#40b60c'>"+discountPay+"元</font>"));
		// The discount row appears only for a non-empty amount other than the literal "0"; a value
		// such as "0.00" still shows it.
		if(StringUtils.isNotEmpty(discountPay)&&!discountPay.equals("0"))
			setDiscountVisible(View.VISIBLE);
		// The two listeners keep the checkboxes mutually exclusive: checking one unchecks the
		// other and records its method, while unchecking leaves PAY_METHOD as it was.
		cbMethodWabi.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					PAY_METHOD = PAY_METHOD_WABI;
					cbMethodBank.setChecked(false);
				}
			}
		});
		cbMethodBank.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					PAY_METHOD = PAY_METHOD_BANK;
					cbMethodWabi.setChecked(false);
				}
			}
		});
	}
	 /** 加载用户金额*/
	private void loadMemberInfo(){
		// The callback wraps the request in the shared loading dialog, showing it before the load
		// and closing it afterwards.
		CollectRequest.loadMemberInfo(new FeedCallbacks.FeedCallback(){

            @Override
            public void toast(String msg){}

            @Override
            public void preLoad(){ showLoadingDialog(); }

            @Override
            public void onPostCommon(){ closeLoadingDialog(); }

            @Override
            public void onLoad(Feed data){
				// Balance, bank charge and wabi arrive as strings that are parsed with
				// Integer.parseInt, so they must be plain integer text; a value like "12.5" throws
				// NumberFormatException.
				member = (Member) data;
				accountTxt.setText(getString(R.string.pay_account)+member.nickName);
				AlreadyPay=member.banlance;
				bankChargeTxt.setText(getString(R.string.pay_bankcharge)+member.bankcharge+"元");
				wabiTxt.setText(getString(R.string.pay_wabi)+member.wabi);
				// A zero balance hides the password field and the method choice, leaving only the
				// not-enough notice visible.
				if(Integer.parseInt(member.banlance) == 0){
					pwLayout.setVisibility(View.GONE);
					LL_METHOD.setVisibility(View.GONE);
					
					//余额为0
					notEnoughTxt.setVisibility(View.VISIBLE);
				}
				else{
					pwLayout.setVisibility(View.VISIBLE);
					
					 // A zero source is made unclickable and greyed, and the other source is
					 // chosen. If both are zero, the wabi check runs last, so PAY_METHOD ends as
					 // BANK.
					 if(Integer.parseInt(member.bankcharge)==0){
						 cbMethodBank.setClickable(false);
						 cbMethodBank.setTextColor(0xff6e6e6e);
						 cbMethodWabi.setSelected(true);
						 cbMethodBank.setSelected(false);
						 PAY_METHOD = PAY_METHOD_WABI;
					 }
					 if(Integer.parseInt(member.wabi)==0){
						 cbMethodWabi.setClickable(false);
						 cbMethodWabi.setTextColor(0xff6e6e6e);
						 cbMethodWabi.setSelected(false);
						 cbMethodBank.setSelected(true);
						 PAY_METHOD = PAY_METHOD_BANK;
					 }
				}
				
            }

            @Override
            public void error(){ showDialog(65537); }
        }, (String)getAppSession().get("memberEncode"),
			(String)getAppSession().get("city_code"));
	}
	/**
	 * Reuses the existing dialog when there is one. BalancePayTask replaces mProgressDialog with
	 * its own, and onPayResult sets the field to null, so the next call here builds a fresh
	 * dialog.
	 */
	private void showLoadingDialog() {
		if(mProgressDialog==null){
			mProgressDialog = ProgressDialog.show(BalancePayActivity.this,getString(R.string.load_title) , getString(R.string.load_message));
		}else{
			mProgressDialog.show();
		}
	}
	private void closeLoadingDialog(){
		if(mProgressDialog!=null&&mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
	
	/**
	 * Supplies the wbpay value that submitBalancePay sends.
	 */
	private String getPayMethodFirst(){
		return "bank";
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.use_balance:
				// The trimmed password is kept in balancePass for the background task to sign and
				// send; an empty one ends in a toast instead of a request.
				balancePass = balancePwEdit.getText().toString().trim();
				if ("".equals(balancePass)) {
					Toast.makeText(BalancePayActivity.this, "请输入支付密码", Toast.LENGTH_LONG).show();
				} else {
					/** 使用余额 */
					new BalancePayTask().execute();
				}
				break;
		}
	}
	/**
	 * Consumes every key by returning true; only back does anything.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EndThread();
			finish();
			// When hasDiscount is non-blank, back also finishes every payment-flow screen still
			// listed in app.activityList, walking from the end of the list.
			if(StringUtils.isNotBlank(hasDiscount)){
				for (int i = app.activityList.size() - 1; i >= 0; i--) {
					if (app.activityList.get(i).getClass().getName().equals(PayDiscountActivity.class.getName())
							|| app.activityList.get(i).getClass().getName().equals(PayOrderActivity.class.getName())
							|| app.activityList.get(i).getClass().getName().equals(PointCardActivity.class.getName())
							|| app.activityList.get(i).getClass().getName().equals(PayActivity.class.getName())
							|| app.activityList.get(i).getClass().getName().equals(BalancePayActivity.class.getName())
							|| app.activityList.get(i).getClass().getName().equals(ConfirmOrderActivity.class.getName())){
						app.activityList.get(i).finish();
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * 使用余额支付任务
	 * 
	 */
	class BalancePayTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			return submitBalancePay(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onPayResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog=ProgressDialog.show(BalancePayActivity.this,getString(R.string.load_title_paying) , getString(R.string.load_message));
		}

		/**
		 * Builds the confirmBalancePay request. encryptCode is an MD5 over trade number, password,
		 * memberEncode and the app secret, in that order. When both orderFeed and order exist, the
		 * order's trade number and code overwrite the feed's, because HashMap.put replaces. If
		 * balancePayFeed is null after the request, the IOException path returns -2; otherwise the
		 * method returns 1.
		 */
		protected Integer submitBalancePay(Void... voids) {
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("key", "YOUR_APP_KEY");
			String wbpay = getPayMethodFirst();
			params.put("wbpay", wbpay);
			params.put("version", "3.0");
			if(orderFeed!=null){
				params.put("encryptCode", StringUtils.md5(orderFeed.tradeno+balancePass+(String)getAppSession().get("memberEncode")+"YOUR_APP_SECRET"));
				params.put("tradeNo", orderFeed.tradeno);
			}
			if(BalancePayActivity.getOrder(BalancePayActivity.this)!=null){
				Order order=BalancePayActivity.getOrder(BalancePayActivity.this);
				params.put("encryptCode", StringUtils.md5(order.tradeNo+balancePass+(String)getAppSession().get("memberEncode")+"YOUR_APP_SECRET"));
				params.put("tradeNo", order.tradeNo);
			}
			params.put("memberEncode", (String)getAppSession().get("memberEncode"));
			params.put("payPass", balancePass);
			params.put("method", "com.calrevex.mobile.order.confirmBalancePay");
			HashMap<String, String> parserParamsAPI2 = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(params);
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.balancePayUrl, parserParamsAPI2, null, new CommHttpClientUtil.OnResponseReceivedListener(){

					@Override
					public void onResponseReceived(InputStream is, int responseCode) {
						if (is != null) {
							FeedParser fp = new FeedParser();
							balancePayFeed = (BalancePayFeed)fp.parse(28, is);
						}
					}
						
				}, 1);
				if(balancePayFeed == null)
					throw new IOException();
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		/**
		 * A result of -2 is only logged. Otherwise, a blank error with status success opens
		 * OrderSuccessActivity with the due amount and closes this screen. A non-success reply
		 * carrying chargefee fetches pay methods for the returned trade number. Any other
		 * blank-error reply leaves the screen as it is, and a non-blank error appears in an alert
		 * whose button only closes it.
		 */
		protected void onPayResult(Integer result) {
			super.onPostExecute(result);
			// Dismisses the dialog that onPreExecute created and clears the field, so
			// showLoadingDialog builds a new dialog later.
			mProgressDialog.dismiss();
			mProgressDialog = null;
			if(result==-2){
				Utils.Log(TAG, "BalancePayTask new error");
			}
			else{
				if(StringUtils.isBlank(balancePayFeed.error)){
					if("success".equals(balancePayFeed.status)){
						Intent intent = new Intent(BalancePayActivity.this, OrderSuccessActivity.class);
						intent.putExtra("payPrice", payMethodFeed.due);
						startActivity(intent);
						finish();
					}
					else if(balancePayFeed.chargefee!=null){
						new PayMethodTask().execute(new String[]{balancePayFeed.tradeNo});
					}
				}
				else{
					new AlertDialog.Builder(BalancePayActivity.this).setMessage(balancePayFeed.error)
					.setIcon(android.R.drawable.ic_dialog_info).setTitle("提示")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									;
								}
							}).create().show();
				}
			}
		}
	}
		
	
	/**
	 * Fetches payment methods for the trade number passed as the first argument and stores them in
	 * payMethodFeed over the feed from the intent. A blank error then hands that feed back through
	 * toPay, and a non-blank one is shown in an alert.
	 */
	class PayMethodTask extends MyAsyncTask<String, Void, Integer> {
		private ProgressDialog progressDialog;
		@Override
		protected Integer doInBackground(String... params) {
			return fetchPayMethod(params);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog=ProgressDialog.show(BalancePayActivity.this,getString(R.string.load_title_getting_paymethod) , getString(R.string.load_message));
		}

		protected Integer fetchPayMethod(String... params) {
			HashMap<String, String> args = new HashMap<String, String>();
			args.put("key", "YOUR_APP_KEY");
			// Unlike the balance request, this signature is an MD5 of the app secret alone.
			args.put("encryptCode", StringUtils.md5("YOUR_APP_SECRET"));
			args.put("tradeNo", params[0]);
			args.put("memberEncode", (String)getAppSession().get("memberEncode"));
			args.put("method", "com.calrevex.mobile.order.showWbPaymethod");
			args.put("version", "3.0");
			args.put("appVersion",(String)getAppSession().get("version"));
			HashMap<String, String> parserParamsAPI2 = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(args);
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.payMethodUrl, parserParamsAPI2, null, new CommHttpClientUtil.OnResponseReceivedListener(){

					@Override
					public void onResponseReceived(InputStream is, int responseCode) {
						if (is != null) {
							FeedParser fp = new FeedParser();
							payMethodFeed = (PayMethodFeed)fp.parse(22, is);
						}
					}
						
				}, 1);
				// A null feed after the request is treated like a network failure and returns -2.
				if(payMethodFeed == null)
					throw new IOException();
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			progressDialog = null;
			if(result==-2){
				Utils.Log(TAG, "GetPayMethodTask net error");
			}else{
				if(StringUtils.isNotBlank(payMethodFeed.error)){
					new AlertDialog.Builder(BalancePayActivity.this).setMessage(payMethodFeed.error)
					.setIcon(android.R.drawable.ic_dialog_info).setTitle("提示")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) {
									;
								}
							}).create().show();
				}else{
					toPay();
				}
			}
			
		}

	}
	
	/**
	 * Field initializers run before onCreate, so handler and timer already exist when StartThread
	 * schedules on them.
	 */
	Handler handler = new CountdownHandler(this);
	private Timer timer = new Timer(true);
	
	private boolean countdown;
	/**
	 * A countdown is used when there is no order, when the order is neither flagged as goods nor
	 * typed "goods", or when app.getLeftTime() is at most 900000 ms; && binds tighter than ||. For
	 * example, a goods order with 1,200,000 ms left gets the hours hint, and with 600,000 ms left
	 * it gets the countdown. The task posts message 0 at once and then every 1000 ms from the
	 * timer's daemon thread.
	 */
	private void StartThread() {
		// 非商品订单或剩余时间不超过15分钟时显示倒计时
		if(order == null || !order.isGoodsOrder && !"goods".equals(order.orderType) || app.getLeftTime() <= 900000L){
			countdown=true;
			LeftTimer0.setVisibility(View.VISIBLE);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, 0, 1000);
		}else{
			countdown=false;
			LeftTimer1.setVisibility(View.VISIBLE);
			LeftTimer1.setTextColor(getResources().getColor(R.color.order_lefttime_tip));
			LeftTimer1.setText("请于" + Utils.getHour(app.getLeftTime()) + "小时内完成付款");
		}
	}
	
	/**
	 * Cancelling the timer and setting it to null makes repeated calls from back, toPay and
	 * onDestroy harmless; afterwards getTimer returns null.
	 */
	private void EndThread() {
		if (timer != null) {
			Utils.Log(TAG, "EndTread...");
			timer.cancel();
			timer = null;
		}
	}
	/**
	 * Receives a dialog id; only EXPIRED is handled here.
	 */
	@Override
	protected void reDo(int dialogId) {
		switch (dialogId) {
		case EXPIRED:
			sendBroadcast(new Intent("ACTION_RESELECT"));
			finish();
			break;
		}
	}
	/**
	 * Returns the balance text and the current pay-method feed to the caller under
	 * BALANCEPAY_SUCCESS_CODE, and stops the countdown before finishing.
	 */
	private void toPay() {
		Intent intent = new Intent();
		intent.putExtra("ALREADY_PAY", AlreadyPay);
		intent.putExtra("payMethodFeed", payMethodFeed);
		setResult(BALANCEPAY_SUCCESS_CODE, intent);
		EndThread();
		finish();
	}
	
	void setDiscountVisible(int v){
		LL_DISCOUNTPAY.setVisibility(v);
	}
	@Override
	protected void onDestroy() {
		EndThread();
		super.onDestroy();
	}
}
