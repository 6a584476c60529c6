package com.calrevex.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.ShareBaseActivity;
import com.calrevex.alipay.MobileSecurePayHelper;
import com.calrevex.alipay.MobileSecurePayer;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.model.pay.BalancePayFeed;
import com.calrevex.xml.model.DiscountLeftTime;
import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.xml.model.Order;
import com.calrevex.model.pay.Pay;
import com.calrevex.model.pay.PayFeed;
import com.calrevex.model.pay.PayMethod;
import com.calrevex.xml.model.PayMethodFeed;
import com.calrevex.model.pay.PayParam;
import com.calrevex.xml.model.StatisticFeed;
import com.calrevex.model.pay.UnionPayResultFeed;
import com.hisun.b2c.api.core.IPOSUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tenpay.android.oneclickpay.open.IPayCallback;
import com.tenpay.android.oneclickpay.open.Tenpay;
import com.unionpay.upomp.bypay.util.UPOMP;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectRequest;
import unnamed.FeedCallbacks;
import unnamed.PictureRequest;
import unnamed.ApiUrls;
import unnamed.FeedParser;
import unnamed.XmlParser;
import unnamed.PayHandler;

public class PayBalanceActivity extends ShareBaseActivity implements View.OnClickListener {

	private static final int EXPIRED = 100;
	private PayFeed payFeed;
	private IPOSUtils ipos;
	private PayMethodFeed payMethodFeed;
	private PayMethodFeed wbMethodFeed;
	private BalancePayFeed balancePayFeed;
	private List<PayMethod> payMethodList;
	
	private LinearLayout payMetListLayout;
	private LinearLayout payMetAliListLayout;
	private List<ImageView> selectors;
	private TextView accountTotal;
	private TextView accountWabi;
	private TextView accountYueE;
	
	private Member member;
	private boolean isUnionPay;
	private boolean isBalanceSelected = true;
	private DiscountLeftTime leftTime;
	public final static int BALANCEPAY_SUCCESS_CODE = 10;
	private String payPrice;
	private TextView plsSelectTxt,plsSelectOtherTxt;
	private LayoutInflater mInflater;
	private Order order;
	private BroadcastReceiver br;
	
	private String tradeNo;
	private TextView LeftTimer0;
	private boolean hasDiscount;
	private boolean isWBpay;
	private TextView bTitle;
	private TextView bTotal;
	private View bPayMethodll;
	private View bPayll;
	private ImageView bFlag;
	private EditText bInput;
	private Button btnConfirm;
	private int bankAccount = 0;
	private int totalAccount = 0;
	private String payMethodAlias;
	private Timer timer;
	private boolean countdown;

	private int status;
	private int selectedPayIndex = -1;
	/**
	 * Receives the timer's 0 ticks and the codes below.
	 */
	Handler handler = new PayHandler(this);
	
	/**
	 * Payment callbacks request dialogs and payment by posting these codes to handler rather than
	 * touching views themselves.
	 */
	private final int PAY_CODE = 10001;
	private final int SHOW_ERROR_DIALOG_CODE = 10002;
	private final int SHOW_PROGRESS_DIALOG_CODE = 10003;
	private final int DISMISS_PROGRESS_DIALOG_CODE = 10004;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(PayBalanceActivity.this);
		setContentView(R.layout.pay_balance);
		findViews();
		initData();

		//接收微信支付成功后的动作
		br = new BroadcastReceiver(){
			public void onReceive(Context context, Intent intent) {
				if(intent == null) return;
				String action = intent.getAction();
				if(!"WX_PAY_BROADCAST".equalsIgnoreCase(action)) return;
				// A missing extra defaults to -1 and is shown as a failure.
				int result = intent.getIntExtra("WX_PAY_RESULT",-1);
				switch (result) {
				case 0: //支付成功
					toSuccess();
					break;
				case -2://取消支付
					showToast("微信支付失败或取消");
					break;
				case -1: //支付失败
					showToast("微信支付失败，请尝试其他支付方式");
					break;
				default:
					break;
				}
			}};

		IntentFilter filter = new IntentFilter();
		filter.addAction("WX_PAY_BROADCAST");
		// From API 33 a context-registered receiver must declare its export state. NOT_EXPORTED
		// lets only broadcasts from this app's own package reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(br, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(br, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}
	
	/**
	 * payPrice is only set on the UnionPay, Alipay and cmSmartPay paths, so on a balance or WeChat
	 * success it may still be null here. order must be non-null: it comes from the starting
	 * intent.
	 */
	private void toSuccess(){
		PayOrderActivity.endTimer();
		Intent intent;
		if(order.isGoodsOrder){
			 intent = new Intent(this, OrderSuccessActivity.class);
		}else{
			 intent = new Intent(this, PayOrderSuccessActivity.class);
		}
		intent.putExtra("payPrice", payPrice);
		startActivity(intent);
		finish();
	}
	
	/**
	 * The timer is restarted on every resume. isUnionPay is set just before the UnionPay plugin
	 * starts, so its result is read when the user comes back here. If no result is available yet,
	 * the flag stays set and later resumes check again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StartThread();
		if (isUnionPay) {
			String str = UPOMP.getPayResult();
			if (str != null) {
				UnionPayResultFeed unionPayResultFeed = (UnionPayResultFeed) new FeedParser().parse(30, str);
				if ("0000".equals(unionPayResultFeed.respCode)) {
					toSuccess();
				} else {
					// Only code "0001" with the description "中途退出" counts as a user cancel. Every
					// other non-"0000" code is reported as a failure.
					showErrorDialog(PayBalanceActivity.this, "0001".equals(unionPayResultFeed.respCode) && "中途退出".equals(unionPayResultFeed.respDesc)?"银联快捷支付已经取消":"银联快捷支付失败");
					// Cleared on failure so the same result is not read again on the next resume.
					// On success the activity finishes instead.
					isUnionPay = false;
				}
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// The timer is only stopped here, not on pause, so ticks continue while the screen is in
		// the background.
		EndThread();
		super.onDestroy();
		if(br != null) unregisterReceiver(br);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Cancels any earlier timer so repeated resumes leave only one. The daemon timer ticks at once
	 * and then every 1000 ms, sending message 0 to handler.
	 */
	private void StartThread() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				
			}
		}, 0, 1000);
	}
	
	/**
	 * The main-thread steps posted to handler (unnamed.PayHandler): 0 a second passed (the
	 * countdown is shown again and the timer stops at its end), PAY_CODE pays with the Tenpay
	 * bank type in obj, SHOW_ERROR_DIALOG_CODE shows obj as an error, and the progress dialog is
	 * shown with obj as its text or dismissed.
	 */
	public void handlePayMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!countdown || app == null) {
				return;
			}
			long left = app.getLeftTime();
			LeftTimer0.setText(Utils.getLeftTime((int) Math.max(0, left)));
			if (left <= 0) {
				EndThread();
			}
			break;
		case PAY_CODE:
			dismissWaitingDialog();
			toTencentSDKPay((String) msg.obj);
			break;
		case SHOW_ERROR_DIALOG_CODE:
			dismissWaitingDialog();
			showErrorDialog(this, (String) msg.obj);
			break;
		case SHOW_PROGRESS_DIALOG_CODE:
			showWatingDialog((String) msg.obj);
			break;
		case DISMISS_PROGRESS_DIALOG_CODE:
			dismissWaitingDialog();
			break;
		default:
			break;
		}
	}

	private void EndThread() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void findViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText("余额支付");
		LeftTimer0 = (TextView) findViewById(R.id.leftime);
		
		btnConfirm = (Button) findViewById(R.id.pay_bottom_btn);
		btnConfirm.setText("确认支付");
		
		bPayll = findViewById(R.id.balance_balance_ll);
		bTotal = (TextView) findViewById(R.id.balance_balance);
		bTitle = (TextView) findViewById(R.id.balance_title);
		bFlag = (ImageView) findViewById(R.id.balance_img);
		bInput = (EditText) findViewById(R.id.balance_input);

		accountTotal = (TextView) findViewById(R.id.atotalprice);
		accountYueE = (TextView) findViewById(R.id.ayuee);
		accountWabi = (TextView) findViewById(R.id.awabi);
		bPayMethodll = findViewById(R.id.balance_pay_layout);
		plsSelectTxt = (TextView) findViewById(R.id.balance_select_other_text_1);
		plsSelectOtherTxt = (TextView) findViewById(R.id.balance_select_other_text_2);//"其他支付方式"TextView
		payMetAliListLayout = (LinearLayout) findViewById(R.id.balance_pay_ali_list_layout);//支付宝快捷支付方式布局
		payMetListLayout = (LinearLayout) findViewById(R.id.balance_paymethod_list_layout);//其他支付方式布局
		
		btnConfirm.setOnClickListener(this);
	}

	/**
	 * payMethodFeed must be in the starting intent. Balance payment is removed from it before any
	 * list is built. tradeNo is read once here and sent with every request below.
	 */
	private void initData() {

		Intent intent = getIntent();
		payMethodFeed = (PayMethodFeed) intent.getSerializableExtra("payMethodFeed");
		order = (Order) intent.getSerializableExtra("order");
		member = (Member) intent.getSerializableExtra("member");
		payMethodFeed.delBalancePay();
		// parseInt takes whole numbers only: "35" parses, but "35.5" throws. The due amount and
		// the balance are both compared as whole numbers throughout.
		totalAccount = Integer.parseInt(payMethodFeed.due);
		tradeNo = app.currentOrder.tradeNo;
		// 余额不足时显示其他支付方式补足支付
		if(member != null) {
			// finish() does not return from this method, so after a parse failure the branch below
			// still runs with bankAccount at 0.
			try {
				bankAccount = Integer.parseInt(member.banlance);
				accountTotal.setText(payMethodFeed.totalAmout + "元");
				accountWabi.setText(member.wabi + "元");
				accountYueE.setText(member.bankcharge + "元");
			} catch (Exception e) {
				e.printStackTrace();
				showToast("获取账户余额失败");
				finish();
			}
			// Example: due 50 and balance 30 shows "30元" and loads a list for paying the rest. A
			// balance of 50 or more hides the other methods entirely.
			if(bankAccount >= totalAccount) {
				bPayMethodll.setVisibility(View.GONE);
				bTitle.setText("使用余额支付：");
				bTotal.setText(totalAccount + "元");
				bTotal.setTextColor(getResources().getColor(R.color.color_DE6226));
			}
			else {
				bPayMethodll.setVisibility(View.VISIBLE);
				bTitle.setText("使用余额支付：");
				bTotal.setText(bankAccount + "元");
				bTotal.setTextColor(getResources().getColor(R.color.color_DE6226));
				new WbPayMethodTask().execute(new String[0]);
			}
		}
		else {
			loadMemberInfo();
		}
		
		// Only ticket orders fetch the remaining pay time. For any other order the timer text is
		// hidden.
		if (app.currentOrder != null && app.currentOrder.orderType.equals("ticket")){
			new ValidTimeTask().execute(new String[0]);
		}else {
			LeftTimer0.setVisibility(View.GONE);
		}
		
	}

	/**
	 * An expired order broadcasts ACTION_RESELECT, returns result code 3 and closes.
	 */
	@Override
	protected void reDo(int stateCode) {
		switch (stateCode) {
		case EXPIRED:
			sendBroadcast(new Intent("ACTION_RESELECT"));
			setResult(3);
			finish();
			break;
		default:
			break;
		}
	}

	public void showDialog(Activity activity, String title, String message,
			int iconID) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);
		alertDialogBuilder.setIcon(iconID);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton(R.string.Ensure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (hasDiscount) {
							finishPayProcess();
						}
					}
				});
		alertDialogBuilder.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Toggles use of the balance. With it off, the full list from payMethodFeed is shown. With
		// it on and a shortfall, the top-up list is fetched once and then reused from
		// wbMethodFeed.
		case R.id.balance_balance_ll :
			if(isBalanceSelected) { //选则了使用余额支付
				bFlag.setImageResource(R.drawable.options_off);
				showSeperatePayMethodList(payMethodFeed);
				bPayMethodll.setVisibility(View.VISIBLE);
				bTitle.setText("可用余额：");
				bTotal.setText(bankAccount + "元");
				bTotal.setTextColor(getResources().getColor(R.color.black));
				bInput.setVisibility(View.GONE);
			} else {
				bFlag.setImageResource(R.drawable.options_on);
				if(totalAccount > bankAccount) {
					bPayMethodll.setVisibility(View.VISIBLE);
					if(wbMethodFeed == null)
						new WbPayMethodTask().execute(new String[0]);
					else
						showSeperatePayMethodList(wbMethodFeed);
				}
				else{
					bPayMethodll.setVisibility(View.GONE);
				}
				bTitle.setText("使用余额支付：");
				// Shows the smaller of due and balance. Example: due 80 and balance 100 shows
				// "80元".
				bTotal.setText("" + (totalAccount > bankAccount ? bankAccount : totalAccount) + "元");
				bTotal.setTextColor(getResources().getColor(R.color.color_DE6226));
				bInput.setVisibility(View.VISIBLE);
			}
			
			isBalanceSelected = !isBalanceSelected;
			break;
		// With the balance in use, a shortfall requires a chosen top-up method and a non-blank
		// password. Without the balance, the whole amount goes through the chosen method.
		case R.id.pay_bottom_btn :
			if (isBalanceSelected) {
				if(totalAccount > bankAccount && selectedPayIndex == -1) {
					showToast("请选择一种支付方式补足支付");
				} else {
					String payPass = bInput.getEditableText().toString();
					if(StringUtils.isNotBlank(payPass)){
						new BalancePayTask().execute(new String[]{payPass});
					} else {
						showToast("请输入支付密码");
					}
				}
			} else {
				if(selectedPayIndex == -1) {
					showToast("请选择一种支付方式补足支付");
				} else {
					payExtra();
				}
			}
			break;
		case R.id.pay_method_item_layout:
			Integer index = (Integer) v.getTag();
			// The tag is the method's index. Tapping the already-selected item does nothing, and
			// the previous radio is cleared before the new one is set.
			if(index != null && index!=selectedPayIndex) {
				payMethodAlias = payMethodList.get(index).getPayAlias();
				if(selectedPayIndex >= 0){
					selectors.get(selectedPayIndex).setImageResource(R.drawable.radio_off);
				}
				ImageView newSelector = selectors.get(index);
				newSelector.setImageResource(R.drawable.radio_on);
				selectedPayIndex = index;
			}
			break;
		}
	}

	class ValidTimeTask extends MyAsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return fetchValidTime(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Integer fetchValidTime(String... args) {
			HashMap<String, String> valuesMap = new HashMap<String, String>();
			valuesMap.put("key", "YOUR_API_KEY");
			// encryptCode is the md5 of the key string followed by the private key string.
			valuesMap.put("encryptCode", StringUtils.md5("YOUR_API_KEY" + "YOUR_API_PRIVATE_KEY"));
			if (app.currentOrder != null)
				valuesMap.put("tradeNo", app.currentOrder.tradeNo);

			valuesMap.put("method", "com.calrevex.mobile.order.getValidTime");
			valuesMap.put("version", "1.0");
			valuesMap.put("appVersion", (String) CalrevexApp.appSession.get("version"));
			HashMap<String, String> params = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(valuesMap);

			try {
				CommHttpClientUtil cb = CommHttpClientUtil.getInstance();
				cb.makeHTTPRequest(ApiUrls.validTimeUrl, params, null, new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(InputStream stream, int which) {
								if(stream != null){
									leftTime = (DiscountLeftTime) XmlParser.parse(DiscountLeftTime.class, DiscountLeftTime.getParserPropertyMap(), "data", stream);
								}
							}
						}, 1);
				// leftTime is tested straight after the call, so the listener must have run by
				// then. A null stream leaves it unset and is reported as -2.
				if (leftTime == null) {
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		/**
		 * Outcomes: -2 sets status 1. A numeric result sets status 2 and shows the tip. A blank
		 * result sets status 3 and closes the screen as an invalid order. A non-numeric result is
		 * ignored and leaves status unchanged.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == -2) {
				status = 1;
			} else if (result == 1) {
				if (StringUtils.isNotBlank(leftTime.result)) {
					try {
						long i = Long.parseLong(leftTime.result);
						app.setLeftTime(i);
						Utils.Log(TAG, leftTime.result);
						status = 2;
						setUpTimeTip();
					} catch (Exception e) {

					}
				} else {
					status = 3;
					showToast("无效订单");
					finish();
				}
			}
		}
	}

	private void setUpTimeTip() {
		
		// 15 * 60 * 1000 = 900000. For goods orders with more than that left, a static "within N
		// hours" text replaces the ticking countdown. Example: 1,200,000 left shows the static
		// text.
		if ((app.currentOrder.isGoodsOrder || "goods".equals(app.currentOrder.orderType)) && app.getLeftTime() > 15 * 60 * 1000)  {
			countdown = false;
			LeftTimer0.setBackgroundDrawable(null);
			LeftTimer0.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			LeftTimer0.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
			LeftTimer0.setTextColor(getResources().getColor(R.color.order_lefttime_tip));
			String timeString = "请于" + Utils.getHour(app.getLeftTime()) + "小时内完成付款";
			LeftTimer0.setText(timeString);
		}
		else {
			countdown = true;
			// The cast to int wraps above 2,147,483,647, which is about 24.8 days.
			String lefttime = Utils.getLeftTime((int)app.getLeftTime());
			Typeface face =  Typeface.createFromAsset(getAssets(),"font/DS-DIGII.TTF");
			LeftTimer0.setTypeface(face, Typeface.BOLD);
			LeftTimer0.setText(lefttime);
		}
		LeftTimer0.setVisibility(View.VISIBLE);
	}
	
	private void loadMemberInfo() {
		CollectRequest.load(new FeedCallbacks.FeedCallback() {
			@Override
			public void toast(String error) {
			}

			@Override
			public void preLoad() {
				showWatingDialog();
			}

			@Override
			public void onPostCommon() {
				dismissWaitingDialog();
			}

			@Override
			public void onLoad(Feed feed) {
				member = (Member) feed;
				accountTotal.setText(payMethodFeed.totalAmout + "元");
				accountWabi.setText(member.wabi + "元");
				accountYueE.setText(member.bankcharge + "元");
				try {
					bankAccount = Integer.parseInt(member.banlance);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("获取账户余额失败");
					finish();
				}
				if(bankAccount >= totalAccount) {
					bPayMethodll.setVisibility(View.GONE);
					bTitle.setText("使用余额支付：");
					bTotal.setText(totalAccount + "元");
					bTotal.setTextColor(getResources().getColor(R.color.color_DE6226));
				}
				else {
					bPayMethodll.setVisibility(View.VISIBLE);
					// A zero balance hides the balance row and password input and shows the full
					// method list. isBalanceSelected becomes false, so confirm goes straight to
					// payExtra.
					if(bankAccount==0){
						showSeperatePayMethodList(payMethodFeed);
						bPayll.setVisibility(View.GONE);
						bInput.setVisibility(View.GONE);
						isBalanceSelected = false;
					}else{
						bTitle.setText("使用余额支付：");
						bTotal.setText(bankAccount + "元");
						bTotal.setTextColor(getResources().getColor(R.color.color_DE6226));
						new WbPayMethodTask().execute(new String[0]);
					}
					
				}
			}

			@Override
			public void error() {
				showDialog(65537);
			}
		}, (String) getAppSession().get("memberEncode"),(String) getAppSession().get("city_code"));
	}
	
	/**
	 * 显示支付方式列表
	 * */
	@SuppressWarnings("deprecation")
	private void showSeperatePayMethodList(PayMethodFeed payMethodFeed) {
		payMethodList = payMethodFeed.getPayMethodList();
		if(payMethodList != null) {
			selectors = new ArrayList<ImageView>();
			payMetAliListLayout.removeAllViewsInLayout();
			payMetListLayout.removeAllViewsInLayout();
			payMethodAlias = null;
			selectedPayIndex = -1;
			// 支付宝快捷支付方式个数
			int aliPayMethodSize = payMethodFeed.getAliPayMethodSize();
			int totalPayMethodSize = payMethodList.size();
			int otherPayMethodSize = totalPayMethodSize - aliPayMethodSize;
			if (aliPayMethodSize > 0) {
				if (otherPayMethodSize > 0) {
					plsSelectOtherTxt.setVisibility(View.VISIBLE);
				}
				payMetAliListLayout.setVisibility(View.VISIBLE);
				plsSelectTxt.setText("支付宝");
			}
			
			int aliPayMethodIndex = 0;
			int otherPayMethodIndex = 0;
			for(int i=0; i<totalPayMethodSize; i++){
				PayMethod payMethod = payMethodList.get(i);
				View layout = mInflater.inflate(R.layout.pay_method_item, null);
				RelativeLayout bk = (RelativeLayout) layout.findViewById(R.id.pay_method_item_layout);
				bk.setTag(i);
				bk.setOnClickListener(this);
				ImageView selector = (ImageView) layout.findViewById(R.id.selector);
				selectors.add(selector);
				if(payMethod.getPayAlias().equals(payMethodAlias)){
					selectedPayIndex = i;
					selector.setImageResource(R.drawable.radio_on);
				}
				ImageView payTypeImgView = (ImageView) layout.findViewById(R.id.payicon);
				
				String payAlias= payMethod.getPayAlias();
                if("oneClickTenPay".equals(payAlias))
                    payTypeImgView.setBackgroundResource(R.drawable.pay_caifutong);
                else if("gewaPay".equals(payAlias))
                    payTypeImgView.setBackgroundResource(R.drawable.pay_calrevex);
                else if("chinaSmartMobilePay".equals(payAlias))
                    payTypeImgView.setBackgroundResource(R.drawable.pay_yinlian);
                else if("aliSmartMobilePay".equals(payAlias))
                    payTypeImgView.setBackgroundResource(R.drawable.pay_kuaijie);
                else if("aliwapPay".equals(payAlias))
                    payTypeImgView.setBackgroundResource(R.drawable.pay_zhifubao);
                else if ("wxAppTenPay".equals(payAlias))
                   	payTypeImgView.setBackgroundResource(R.drawable.pay_weixin);
                else if ("wxWCPay".equals(payAlias))
                	payTypeImgView.setBackgroundResource(R.drawable.pay_weixindingyue);
                else if ("ccbWapPay".equals(payAlias))
                	payTypeImgView.setBackgroundResource(R.drawable.pay_jianhang);
                else if ("spdWapPay".equals(payAlias))
                	payTypeImgView.setBackgroundResource(R.drawable.pay_pufa);
                else if ("cmbwapPay".equals(payAlias))
                	payTypeImgView.setBackgroundResource(R.drawable.pay_zhaoshang);
                else if ("bocWapPay".equals(payAlias))
                	payTypeImgView.setBackgroundResource(R.drawable.pay_zhonghang);
                else if ("cmSmartPay".equals(payAlias))
                	payTypeImgView.setBackgroundResource(R.drawable.pay_mobile);
                else
                    payTypeImgView.setBackgroundResource(R.drawable.pay_default);
				
				//第一个标记是否推荐
				ImageView flagV = (ImageView) layout.findViewById(R.id.imgRecommand);
				// The recommend badge goes on the first item only when the feed's iconflag is
				// false and there is more than one method. A "q" flag below replaces it.
				if(!payMethodFeed.iconflag && i == 0 && payMethodList.size() > 1) {
					flagV.setBackgroundResource(R.drawable.pay_recommand);
					flagV.setVisibility(View.VISIBLE);
				}
				if(StringUtils.isNotEmpty(payMethod.iconflag) && "q".equals(payMethod.iconflag)){
					flagV.setBackgroundResource(R.drawable.icon_qianga);
					flagV.setVisibility(View.VISIBLE);
				}
				
				String payMethodText = payMethod.getPayName();
				TextView paymethodText = (TextView) layout.findViewById(R.id.paymethod_text);
				paymethodText.setText(Html.fromHtml(payMethodText));
				TextView paymethodDesc = (TextView) layout.findViewById(R.id.paymethod_desc_text);
				if(StringUtils.isNotBlank(payMethod.getPayDesc())) {
					paymethodDesc.setText(Html.fromHtml(payMethod.getPayDesc()));
				} else {
					paymethodDesc.setVisibility(View.GONE);
					// With no description, a name of the form "title:desc" is split into the two.
					// A name with zero colons or more than one stays whole. Example: "A:B" shows
					// title "A" and description "B".
					String[] ztk = payMethodText.split(":");
					if(ztk!=null && ztk.length==2){
						paymethodText.setText(Html.fromHtml(ztk[0]));
						paymethodDesc.setText(ztk[1]);
						paymethodDesc.setVisibility(View.VISIBLE);
					}
				}
				
				// Backgrounds are per group: the first item is top, the last is bottom, and the
				// rest are middle. A group of one uses top, and a list of one uses the standalone
				// item. Example: 3 Alipay and 2 other methods gives top, middle, bottom, then top,
				// bottom.
				if (payMethodList.size() == 1) {
					bk.setBackgroundResource(R.drawable.more_item_xml);
				} else {
					if (aliPayMethodSize > 0) {
						//支付宝快捷支付方式
						if (payMethod.isAliPayMethod()) {
							if (aliPayMethodSize == 1) {
								bk.setBackgroundResource(R.drawable.more_top_xml);
							}else {
								if (aliPayMethodIndex == 0) {
									bk.setBackgroundResource(R.drawable.more_top_xml);
								} else {
									if (aliPayMethodIndex == aliPayMethodSize -1) {
										bk.setBackgroundResource(R.drawable.more_bottom_xml);
									}else {
										bk.setBackgroundResource(R.drawable.more_middle_xml);
									}
								}
								aliPayMethodIndex++;
							}
						} else {
							//其他支付方式
							if (otherPayMethodSize == 1) {
								bk.setBackgroundResource(R.drawable.more_top_xml);
							}else {
								if (otherPayMethodIndex == 0) {
									bk.setBackgroundResource(R.drawable.more_top_xml);
								} else {
									if (otherPayMethodIndex == otherPayMethodSize -1) {
										bk.setBackgroundResource(R.drawable.more_bottom_xml);
									} else {
										bk.setBackgroundResource(R.drawable.more_middle_xml);
									}
								}
								otherPayMethodIndex++;
							}
						}
					} else {
						if(i == 0){
							bk.setBackgroundResource(R.drawable.more_top_xml);
						}else{
							if(i == payMethodList.size()-1){
								bk.setBackgroundResource(R.drawable.more_bottom_xml);
							}else{
								bk.setBackgroundResource(R.drawable.more_middle_xml);
							}
						}						
					}
				}
				if(aliPayMethodSize > 0) {
					if (payMethod.isAliPayMethod()) {
						payMetAliListLayout.addView(layout);
					} else {
						payMetListLayout.addView(layout);
					}
				} else {
					payMetListLayout.addView(layout);
				}
			}
			if(selectedPayIndex == -1){
				payMethodAlias = null;
			}
		}
	}
		
	private String getPayMethodFirst() {
		return "bank";
	}
	
	/**
	 * selectedPayIndex must be at least 0 here. oneClickTenPay first fetches a signature; every
	 * other alias submits the choice to the server.
	 */
	private void payExtra() {
		payMethodAlias = payMethodList.get(selectedPayIndex).getPayAlias();
		if (payMethodAlias.contains("oneClickTenPay")) {
			String tradeNo = null;
			if (order != null) {
				tradeNo = order.tradeNo;
			}
			getTencentRSA(payMethodAlias, tradeNo);
		}else {
			new SubmitPayTask().execute(new String[0]);
		}
	}
	
	class BalancePayTask extends AsyncTask{
		
		@Override
		protected Object doInBackground(Object[] arg0) {
			return confirmBalancePay((String[])arg0);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			handleBalancePayResult((Integer) result);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog("正在支付...");
		}

		protected Integer confirmBalancePay(String... args) {
			
			HashMap<String,String> paramsMap = new HashMap<String, String>();
			paramsMap.put("tradeNo", tradeNo);
			paramsMap.put("memberEncode", (String) getAppSession().get("memberEncode"));
			paramsMap.put("payPass", args[0]);
			// getPayMethodFirst() always returns "bank".
			paramsMap.put("wbpay", getPayMethodFirst());
			paramsMap.put("method", "com.calrevex.mobile.order.confirmBalancePay");
			
			HashMap<String, String> params = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(paramsMap);
			try{
				
				CommHttpClientUtil cb = CommHttpClientUtil.getInstance();
				cb.makeHTTPRequest(ApiUrls.confirmBalancePayUrl, params, null, new CommHttpClientUtil.OnResponseReceivedListener() {
						@Override
						public void onResponseReceived(InputStream stream, int which) {
							if(stream != null){
								FeedParser parser = new FeedParser();
								balancePayFeed = (BalancePayFeed) parser.parse(28, stream);
							}
						}
					}, 1);
				if(balancePayFeed == null){
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}
		protected void handleBalancePayResult(Integer result) {
            super.onPostExecute(result);
            dismissWaitingDialog();
            if(result == -2){
            	Utils.Log(TAG,"BalancePayTask new error");
            }else if(result == 1) {
                if(!StringUtils.isBlank(balancePayFeed.error)){
                	new AlertDialog.Builder(PayBalanceActivity.this).setMessage(balancePayFeed.error)
                	.setIcon(android.R.drawable.ic_dialog_info).setTitle("提示")
                	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialog, int whichButton) {}
                	}).create().show();
                }else{
                	// A non-success status that carries a chargefee continues with the selected
                	// top-up method for the rest.
                	if("success".equals(balancePayFeed.status)){
                		toSuccess();
                	}else {
                		if (balancePayFeed.chargefee != null) {
                			payExtra();
						}
                	}
                }
            }
        }
	}
	
	public class SubmitPayTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] arg0) {
			return submitPayment((String[]) arg0);
		}

		@Override
		protected void onPostExecute(Object result) {
			onPayResult((Integer) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog(R.string.load_title_paying);
		}

		protected Integer submitPayment(String... args) {

			HashMap<String, String> valuesMap = new HashMap<String, String>();
			valuesMap.put("key", "YOUR_API_KEY");
			valuesMap.put("encryptCode", StringUtils.md5("YOUR_API_KEY" + "YOUR_API_PRIVATE_KEY"));
			valuesMap.put("tradeNo", tradeNo);
			valuesMap.put("memberEncode", (String) CalrevexApp.appSession.get("memberEncode"));
			valuesMap.put("payMethod", payMethodAlias);
			valuesMap.put("appVersion", (String) CalrevexApp.appSession.get("version"));

			doUmengCustomEvent("MOVIE_PAY", "支付方式-" + payMethodAlias);

			try {
				CommHttpClientUtil cb = CommHttpClientUtil.getInstance();
				String url = null;
				// isWBpay selects the endpoint and method name as a pair.
				if (isWBpay) {
					url = ApiUrls.selectWbPayMethodUrl;
					valuesMap.put("method", "com.calrevex.mobile.order.selectWbPaymethod");
				} else {
					url = ApiUrls.selectPayMethodUrl;
					valuesMap.put("method", "com.calrevex.mobile.order.selectPayMethod");
				}
				HashMap<String, String> params = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(valuesMap);
				
				cb.makeHTTPRequest(url, params, null, new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(InputStream stream, int which) {
								if (stream != null) {
									FeedParser parser = new FeedParser();
									payFeed = (PayFeed) parser.parse(24, stream);
								}
							}
						}, 1);
				if (payFeed == null) {
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;

		}

		/**
		 * Dispatch depends on order because most checks are substring matches. "wxAppTenPay" alone
		 * is an exact, case-insensitive match. Any alias not matched falls through to the WAP
		 * page. A -2 result only closes the waiting dialog.
		 */
		protected void onPayResult(Integer result) {
			dismissWaitingDialog();
			if (result == 1) {
				if (!StringUtils.isBlank(payFeed.error)) {
					showErrorDialog(PayBalanceActivity.this, payFeed.error);
				} else if(payMethodAlias.contains("chinaSmartMobilePay")){
					doUnionPay();
				} else if(payMethodAlias.contains("aliSmartMobilePay")){
					doAliPay();
				} else if (payMethodAlias.contains("cmSmartPay")) {
					// cmSmartPay takes payPrice from the feed's due. UnionPay and Alipay set it in
					// their own methods.
					payPrice = payFeed.due;
					doCmPay();
				}else if ("wxAppTenPay".equalsIgnoreCase(payMethodAlias)) {
					doWXAppPay();
				}else if (payMethodAlias.contains("oneClickTenPay")) {
					toTencentSDKPay(payFeed.getPayValue("bank_type"));
				}else {
					doWapPay();
				}
			}
		}
	}
	
	class WbPayMethodTask extends MyAsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return fetchWbMethods(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog("正在刷新支付列表...");
		}

		protected Integer fetchWbMethods(String... args) {
			HashMap<String, String> valuesMap = new HashMap<String, String>();

			valuesMap.put("key", "YOUR_API_KEY");
			valuesMap.put("encryptCode", StringUtils.md5("YOUR_API_KEY" + "YOUR_API_PRIVATE_KEY"));

			valuesMap.put("tradeNo", tradeNo);
			valuesMap.put("memberEncode", (String) getAppSession().get("memberEncode"));
			valuesMap.put("method", "com.calrevex.mobile.order.showWbPaymethod");
			valuesMap.put("version", "3.0");
			valuesMap.put("appVersion", (String) getAppSession().get("version"));
			HashMap<String, String> params = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(valuesMap);

			try {
				CommHttpClientUtil cb = CommHttpClientUtil.getInstance();
				cb.makeHTTPRequest(ApiUrls.showWbPayMethodUrl, params, null, new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(InputStream stream, int which) {
								if (stream != null) {
									FeedParser parser = new FeedParser();
									wbMethodFeed = (PayMethodFeed) parser.parse(22, stream);
								}
							}
						}, 1);
				if (wbMethodFeed == null) {
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissWaitingDialog();
			if (result == -2) {
				Utils.Log(TAG, "GetPayMethodTask net error");
			} else if (result == 1) {
				if (StringUtils.isNotBlank(wbMethodFeed.error)) {
					new AlertDialog.Builder(PayBalanceActivity.this).setMessage(wbMethodFeed.error)
							.setIcon(android.R.drawable.ic_dialog_info).setTitle("提示")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).create().show();
						
				} else {
					showSeperatePayMethodList(wbMethodFeed);
				}
			}
		}
	}
	
	/**
	 * 微信APP支付
	 * */
	private void doWXAppPay() {
		PayReq req = new PayReq();
		req.appId 			= "YOUR_WECHAT_APP_ID";
		req.partnerId 		= payFeed.getPayValue("partnerid");
		req.prepayId 		= payFeed.getPayValue("prepayid");
		req.nonceStr 		= payFeed.getPayValue("noncestr");
		req.timeStamp 		= payFeed.getPayValue("timestamp");
		req.packageValue 	= payFeed.getPayValue("package");
		req.sign 			= payFeed.getPayValue("sign");
		
		IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.sendReq(req);
		showToast("开始调用微信APP");
	}
	
	/**
	 * 获取财付通签名
	 * */
	private void getTencentRSA(final String payAlias,final String tradeNo){
		FeedCallbacks.FeedCallback qcb = new FeedCallbacks.FeedCallback(){
			@Override
			public void toast(String error) {
				PayBalanceActivity.this.showToast(error);
			}

			@Override
			public void preLoad() {
				Message msg = handler.obtainMessage(SHOW_PROGRESS_DIALOG_CODE);
				msg.obj = "正在请求财付通签名...";
				handler.sendMessage(msg);
			}

			@Override
			public void onPostCommon() {
				handler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG_CODE);
			}

			@Override
			public void onLoad(Feed f) {
				StatisticFeed feed = (StatisticFeed) f;
				String tencentRSAToken = feed.getStatistic().result;
				if (StringUtils.isNotBlank(tencentRSAToken)) {
					try {
						JSONObject json = new JSONObject(tencentRSAToken);
						String sign = json.getString("sign");
						String timestamp = json.getString("timestamp");
						String bargainorId = json.getString("bargainor_id");
						String userId = json.getString("user_id");
						// The order of this array is fixed: doTencentPay reads sign, timestamp,
						// bargainor_id and user_id from indexes 0 to 3.
						String[] tencentRSAInfo = {sign,timestamp,bargainorId,userId};
						doTencentPay(payAlias, tradeNo, tencentRSAInfo);
					} catch (JSONException e) {
						e.printStackTrace();
						PayBalanceActivity.this.showToast("返回参数错误");
					}
				}else {
					PayBalanceActivity.this.showToast("返回参数错误");
				}
			}

			@Override
			public void error() {
				PayBalanceActivity.this.showToast("请求失败");
			}
		};
		String param = "user_id"+"="+(String) CalrevexApp.appSession.get("memberID");
		PictureRequest.execute(qcb, "oneClickTenPay", param);
	}
	
	/**
	 * 调用财付通SDK支付
	 * */
	private void toTencentSDKPay(String payAlias){
		IPayCallback payCallback = new IPayCallback() {
			@Override
			public void onPayCallback(String resultCode, String errMsg) {
				// Only result code "0" is success. Other results show errMsg in a dialog posted
				// through handler.
				if ("0".equalsIgnoreCase(resultCode)) {
					toSuccess();
				}else {
					handler.post(new Runnable(){
					    public void run() {
							new AlertDialog.Builder(PayBalanceActivity.this).setTitle("提示").setMessage(errMsg).setPositiveButton("确定", new DialogInterface.OnClickListener(){
							    public void onClick(DialogInterface paramDialogInterface, int paramInt){}}).create().show(); 
					    }
					});
				}
			}
		};
		String bargainor_id = payFeed.getPayValue("bargainor_id");
		String user_id 		= payFeed.getPayValue("user_id");
		String token_id 	= payFeed.getPayValue("token_id");
		String timestamp  	= payFeed.getPayValue("timestamp");
		String sign  		= payFeed.getPayValue("sign");
		
		// payAlias here is the bank_type value from payFeed, passed in from onPayResult.
		Tenpay.pay(this.getApplicationContext(), bargainor_id, user_id, token_id, payAlias, timestamp, sign, payCallback);
	}
	
	/**
	 * 查询财付通绑定的银行卡，并据此发起支付
	 * @param payAlias:支付方式别名，可带":银行类型"后缀
	 * */
	private void doTencentPay(final String payAlias,final String tradeNo,final String[] tencentRSAInfo){
		String sign = tencentRSAInfo[0];
		String timestamp = tencentRSAInfo[1];
		String bargainor_id = tencentRSAInfo[2];
		String user_id = tencentRSAInfo[3];
		
		Message msg = handler.obtainMessage(SHOW_PROGRESS_DIALOG_CODE);
		msg.obj = "正在获得财付通绑定银行";
		handler.sendMessage(msg);
		IPayCallback cb = new IPayCallback(){
			@Override
			public void onPayCallback(String resultCode, String resultMSG) {
				handler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG_CODE);
				if("0".equals(resultCode)){
					JSONObject json = null;
					try {
						json = new JSONObject(resultMSG);
						String bind_status = json.getString("bind_status");// 绑定状态 1，已绑定。0，未绑定
						String bank_name = json.getString("bank_name");// 银行名称
						String bank_type = json.getString("bank_type");// 银行类型
						String[] payType = payAlias.split(":");

						// Unbound account: a suffix pays straight with that bank type, otherwise
						// the user picks from the bank list. A bind_status other than "0" or "1"
						// does nothing.
						if("0".equals(bind_status)){// 未绑定
							Utils.Log(TAG, "财付通暂未绑定银行卡");
							if (payType.length == 2) {
								String dyp_bank_type =  payType[1];
								Message msg = handler.obtainMessage(PAY_CODE);
								msg.obj = dyp_bank_type;
								handler.sendMessage(msg);
							}else {
								requestTencentPayBankList(tradeNo);
							}
						}else if("1".equals(bind_status)){// 已绑定
							Utils.Log(TAG, "财付通已绑定银行卡："+ bank_name);
							
							// Bound account with a suffix: the bound card's bank_type must equal
							// the suffix, otherwise an error dialog is shown instead of paying.
							// Without a suffix the bound card's type is used.
							if (payType.length == 2) {
								String dyp_bank_type =  payType[1];
								if (bank_type.equals(dyp_bank_type)) {
									Message msg = handler.obtainMessage(PAY_CODE);
									msg.obj = dyp_bank_type;
									handler.sendMessage(msg);
								}else {
									String errMsg = "您绑定财付通的银行卡不支持该优惠活动";
									Message msg = handler.obtainMessage(SHOW_ERROR_DIALOG_CODE);
									msg.obj = errMsg;
									handler.sendMessage(msg);
								}
							}else {
								Message msg = handler.obtainMessage(PAY_CODE);
								msg.obj = bank_type;
								handler.sendMessage(msg);
							}
						}
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				else{
					JSONObject result;
					// Falls back to the raw message when it is not JSON or lacks "retmsg".
					String error_msg = resultMSG;
					try {
						result = new JSONObject(resultMSG);
						error_msg = result.getString("retmsg");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					Message msg = handler.obtainMessage(SHOW_ERROR_DIALOG_CODE);
					msg.obj = error_msg;
					handler.sendMessage(msg);
				}
			}};
		Tenpay.queryPayBindStatus(this.getApplicationContext(), bargainor_id, user_id, timestamp, sign, cb);
	}
	
	private void requestTencentPayBankList(String tradeNo){
		FeedCallbacks.FeedCallback qcb = new FeedCallbacks.FeedCallback(){
			@Override
			public void toast(String error) {
				PayBalanceActivity.this.showToast(error);
			}

			@Override
			public void preLoad() {
				Message msg = handler.obtainMessage(SHOW_PROGRESS_DIALOG_CODE);
				msg.obj = "正在请求银行列表...";
				handler.sendMessage(msg);
			}

			@Override
			public void onPostCommon() {
				handler.sendEmptyMessage(DISMISS_PROGRESS_DIALOG_CODE);
			}

			@Override
			public void onLoad(Feed feed) {
				// The bank list feed is handed to the next screen along with the trade number.
				Intent intent = new Intent(PayBalanceActivity.this,TencentPayTabActivity.class);
				intent.putExtra("TRADENO", tradeNo);
				intent.putExtra("pay_bank_type", feed);
				startActivity(intent);
			}

			@Override
			public void error() {
				PayBalanceActivity.this.showToast("请求失败");
			}
		};
		PictureRequest.execute(qcb, tradeNo);
	}
	
	public void doUnionPay() {
		// The package name and init() must come before the plugin starts. Only the first Pay
		// entry's params build the request.
		com.unionpay.upomp.bypay.util.Utils.setPackageName("com.calrevex");
		// 初始化接口环境
		UPOMP.init();
		Intent plugin = new Intent("com.unionpay.upomp.bypay.paymain.calrevex20130225");
		Bundle bundle = new Bundle();
		payPrice = payFeed.due;
		String xml = StringUtils.createUnionpayXml(payFeed.getPayList().get(0).getPayParams());
		bundle.putString("xml", xml);
		Utils.Log(TAG, xml);
		plugin.putExtras(bundle);
		isUnionPay = true;
		startActivity(plugin);
	}
	
	public void doAliPay() {
		boolean rsa = true;
		MobileSecurePayHelper mobileSecurePayHelper = new MobileSecurePayHelper(this);
		// rsa stays true only when CalrevexApp.fromAlipayWallet holds and getAlipayVersion() is at least 37.
		// Otherwise detectMobile_sp() must pass, or the method returns without paying.
		if (!CalrevexApp.fromAlipayWallet || mobileSecurePayHelper.getAlipayVersion() < 37) {
			rsa = false;
			if (!mobileSecurePayHelper.detectMobile_sp())
				return;
		}
		for (PayParam payParam : payFeed.getPayList().get(0).getPayParams()) {
			// payPrice keeps its earlier value if no total_fee param is present.
			if(payParam.getParamName().equals("total_fee")){
				payPrice = payParam.getParamValue();
				break;
			}	
		}
		String rawInfo = StringUtils.createAliKuaiPayParam(payFeed.getPayList().get(0).getPayParams());
		MobileSecurePayer msp = new MobileSecurePayer(rsa);
		msp.pay(rawInfo,handler,1,this);
		
	}

	private void doCmPay() {
		ipos = new IPOSUtils(this);
		int tranType = 622890;
		String requestxml = "";
		// requestxml stays "" if the first Pay entry has no "requestxml" param.
		for (PayParam paramp : payFeed.getPayList().get(0).getPayParams()) {
			if (paramp.getParamName().equals("requestxml")) {
				requestxml = paramp.getParamValue();
				break;
			}
		}
		try {
			ipos.iPay(requestxml, tranType, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doWapPay() {
		Intent wap = new Intent(this, PayActivity.class);
		wap.putExtra("payFeed", payFeed);
		wap.putExtra("payPrice", payPrice);
		// The extra is the string "true" and is absent when there is no discount.
		if (hasDiscount) {
			wap.putExtra("hasDiscount", "true");
		}
		startActivity(wap);
	}
}
