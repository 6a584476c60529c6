package com.calrevex.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.ShareBaseActivity;
import com.calrevex.service.LocalPushMessageService;
import com.calrevex.util.BlurFilter;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.model.Feed;
import com.calrevex.xml.model.Order;
import com.calrevex.xml.model.OrderShare;
import com.calrevex.xml.model.StatisticFeed;
import com.calrevex.xml.model.UserScheduleFeed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CollectRequest;
import unnamed.DateLineCache;
import unnamed.FeedCallbacks;
import unnamed.FeedParser;
import unnamed.ImageLoader;
import unnamed.PayOrderHandler;
import unnamed.XmlParser;

/**
 * 支付成功
 */
public class PayOrderSuccessActivity extends ShareBaseActivity implements
		View.OnClickListener {
	
	private static final String PAY_STATUS_PAID    = "paid";
	private static final String PAY_STATUS_NEW     = "new";
	private static final String PAY_STATUS_SUCCESS = "success";
	private static final String PAY_STATUS_REFUND  = "refund";
	private static final int    SET_HEADER         = 1;
	private static final int    SET_HEADER_LOGO    = 2;

	public static final String  TO_DATELINE        = "com.calrevex.movie.UserDateLineActivity";

	private ImageLoader         imgLoader;
	private TextView            titleTxt;
	private View                header;
	private ImageView           headerBg;
	private ImageView           headerLogo;
	private View                btnSendMessage;
	private View                btnCustombills;
	private View                btnRouteSet;
	private View                root;
	private View                customBillView;
	private LinearLayout    backToMain;

	private TextView            tradeNoTxt;
	private TextView            movieTxt;
	private TextView            cinemaTxt;
	private TextView            playtimeTxt;
	private TextView            seatTxt;
	private TextView            limitnum;
	private EditText            customCont;
	private PopupWindow         schedulePop;

	private String              payPrice;
	private String[]            rows, cols;
	private Order               order;//支付成功返回的订单。
	private Order               mOrder;//获取订单详情。
	private ProgressDialog      proDialog;
	private String              moveName;

	private OrderShare          weiboShare;
	private OrderShare          messageShare;
	private OrderShare          wxTimeLineShare;
	private OrderShare          wxSessionShare;
	private OrderShare          mCurretnShare;
	public static final String  PAY_PRICE      = "payPrice";
	private boolean             showHelper     = false;
	private final int           MAX_NUM        = 15;
	private LinearLayout        btnClose;
	private LinearLayout        btnSure;
	private BlurFilter  blurFilter    = new BlurFilter();
	private Bitmap              wxTimeLineBitmap;
	private Bitmap              wxSessionBitmap;

	private Handler             handler        = new PayOrderHandler(this);

	/**
	 * Lets code outside the class set the header background through the private setter.
	 */
	public static void setHeaderBitmap(PayOrderSuccessActivity pos, Bitmap bitmap) {
		pos.setHeaderBg(bitmap);
	}

	public static ImageView getHeaderLogo(PayOrderSuccessActivity pos) {
		return pos.headerLogo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_success_timeline);
		imgLoader = ImageLoader.getInstance(PayOrderSuccessActivity.this);
		findViews();
		initData();
		// A null user code is passed. A null feed clears the date-line cache, and a failed save is
		// only logged.
		saveUserScheduleTask(null);
		PayOrderActivity.endTimer();
	}

	private void findViews() {
		titleTxt = (TextView) findViewById(R.id.movie_top_title);
		backToMain = (LinearLayout) findViewById(R.id.movie_top_home_layout);
		backToMain.setVisibility(View.VISIBLE);
		header = findViewById(R.id.pay_order_success_header);
		headerBg = (ImageView) findViewById(R.id.pay_order_success_detail_mask);
		headerLogo = (ImageView) findViewById(R.id.pay_order_success_detail_movielogo);
		tradeNoTxt = (TextView) findViewById(R.id.pay_order_success_detail_tradeno);
		movieTxt = (TextView) findViewById(R.id.pay_order_success_detail_moviename);
		cinemaTxt = (TextView) findViewById(R.id.pay_order_success_detail_theatrename);
		playtimeTxt = (TextView) findViewById(R.id.pay_order_success_detail_orderdate);
		seatTxt = (TextView) findViewById(R.id.pay_order_success_detail_seatnum);
		root = findViewById(R.id.pay_order_success_base);
		btnSendMessage = findViewById(R.id.success_share);
		btnSendMessage.setOnClickListener(this);
		btnCustombills = findViewById(R.id.success_diy);
		btnCustombills.setOnClickListener(this);
		btnRouteSet = findViewById(R.id.success_root);
		btnRouteSet.setOnClickListener(this);
		customBillView = findViewById(R.id.bill_custom_view);
		customCont = (EditText) findViewById(R.id.customCont);
		btnClose = (LinearLayout) findViewById(R.id.btnClose);
		btnSure = (LinearLayout) findViewById(R.id.btnSure);
		btnClose.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		limitnum = (TextView) findViewById(R.id.limitnum);
	}

	private void initData() {
		backToMain.setOnClickListener(this);
		titleTxt.setText(getString(R.string.order_success));
		payPrice = getIntent().getStringExtra(PAY_PRICE);
		order = app.successOrder;
		if (order != null) {
			// The detail task reads order.tradeNo, so it is started only when a success order
			// exists.
			new OrderDetailTask().execute(new String[0]);
			if (StringUtils.isNotEmpty(order.tradeNo)) {
				tradeNoTxt.setText(order.tradeNo);
			}
			if (StringUtils.isNotEmpty(order.movieName)) {
				moveName = order.movieName;
				movieTxt.setText(order.movieName);
			}
			if (StringUtils.isNotEmpty(order.cinemaName)) {
				cinemaTxt.setText(order.cinemaName);
				cinemaTxt.setVisibility(View.VISIBLE);
			} else {
				cinemaTxt.setVisibility(View.GONE);
			}
			if (StringUtils.isNotEmpty(order.openTime)) {
				playtimeTxt.setText(parseDate1(order.openTime));
			}
			if (StringUtils.isNotBlank(order.movielogo)) {                      
				imgLoader.loadImage(order.movielogo,
						new ImageLoader.ImageLoadListener() {
							@Override
							public void onload(Bitmap obj) {
								// Blurring runs off the UI thread. The logo and the blurred
								// background both reach the views through the handler, with the
								// background posted 100 ms later.
								new Thread(new BlurBitmapRunnable(obj)).start();
								Message message = new Message();
								message.what = SET_HEADER_LOGO;
								message.obj = obj;
								handler.sendMessage(message);
							}

						}, this);
			}

		}
		StringBuffer sb = new StringBuffer();
		if (order != null) {
			sb.append(order.seat);
		} else {
			// This is the fallback when there is no success order. rows and cols are parallel
			// arrays, and cols needs at least rows.length entries. For example, rows {"5"} and
			// cols {"8"} give "5排8座  ".
			if (null != app.seatRows && null != app.seatCols) {
				rows = app.seatRows;
				cols = app.seatCols;

				for (int i = 0; i < rows.length; i++) {
					sb.append(rows[i]).append("排").append(cols[i]).append("座")
							.append("  ");
				}

			}

		}
		seatTxt.setText(sb.toString());
		// The starting count equals MAX_NUM, the number of characters still allowed in an empty
		// field.
		limitnum.setText("15");
		customCont.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				MAX_NUM) });

		customCont.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter shows characters left. Typing 4 gives 11. Whitespace-only text
				// counts as 0 and shows 15.
				String content = customCont.getText().toString();
				int length = 0;
				if (StringUtils.isNotBlank(content)) {
					length = content.length();
				}
				int cutWord = 0;
				// Above MAX_NUM the confirm button is disabled and the counter shows the full
				// length instead.
				if (length > MAX_NUM) {
					if (btnSure.isEnabled()) {
						btnSure.setEnabled(false);
					}
					cutWord = length;
				} else {
					cutWord = MAX_NUM - length;
					if (!btnSure.isEnabled()) {
						btnSure.setEnabled(true);
					}
				}
				limitnum.setText(""+cutWord);
				

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	private void createAlarm(long ahead) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// openTime must match the pattern above. Otherwise the ParseException is caught below
			// and no alarm is scheduled.
			Date downWalaTime = dateFormat.parse(order.openTime);
			long temp = downWalaTime.getTime() - ahead;

			Intent i = new Intent(PayOrderSuccessActivity.this,
					LocalPushMessageService.class);
			i.putExtra("alarmtime_tradno", order.tradeNo);
			i.putExtra("alarmtime_start", temp);
			long tempAlPlayTime = downWalaTime.getTime();
			long tempNow = System.currentTimeMillis();
			long diff = tempAlPlayTime - tempNow;

			// "1" when the show is more than `ahead` ms away, so the early reminder is still in
			// the future. "2" when that point has already passed.
			if (diff > ahead) {
				i.putExtra("com.calrevex.action_bottom_notificationalarm", "1");
			} else {
				i.putExtra("com.calrevex.action_bottom_notificationalarm", "2");
			}

			// The same file and key are written by the detail task.
			SharedPreferences sp = getSharedPreferences("Calrevex", MODE_PRIVATE);
			String orderstr = sp.getString("CALREVEX_ORDER", "");
			
			// With no stored order the service is never started. The three-hour alarm extras built
			// above are then dropped.
			if (!StringUtils.isBlank(orderstr)) {
				i.putExtra("CALREVEX_ORDER", orderstr);

				// The key is removed before the service starts, so a second createAlarm call
				// without a new detail load does nothing.
				sp.edit().remove("CALREVEX_ORDER").commit();

				// For a show opening at 19:30, the password alarm is at 19:00 and the seat alarm
				// at 19:15.
				long pswAlTime = downWalaTime.getTime() - 1000 * 60 * 30; // 开场前30分钟
				
				long seatAlTime = downWalaTime.getTime() - 1000 * 60 * 15; // 开场前15分钟去取票
				
				
				i.putExtra("alarmtime_psw", pswAlTime);
				i.putExtra("alarmtime_seat", seatAlTime);

				// The wala and clearing extras are added only when an end time is present. A bad
				// end-time string aborts the whole method, including startService.
				if (StringUtils.isNotBlank(order.playendtime)) {
					Date endwaittime = dateFormat.parse(order.playendtime); // 散场时间

					// For a show ending at 21:00, the wala alarm is at 21:15 and the clearing
					// alarm at 00:00.
					long sending_goodsTime = endwaittime.getTime() + 1000 * 60 * 15; // wala 转达时间
					long cleaningTime = endwaittime.getTime() + 1000 * 60 * 60 * 3; // 清理时间

					i.putExtra("alarmtime_wala", sending_goodsTime);
					i.putExtra("alarmtime_clear", cleaningTime);
				}

				startService(i);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the input unchanged if it cannot be parsed. The 星期 to 周 swap only affects locales
	 * that format weekdays that way, e.g. 星期三 becomes 周三.
	 */
	private String parseDate1(String date) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date2 = sdf.parse(date);
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd E HH:mm");
			date = sdf2.format(date2);
			date = date.replace("星期", "周");
		} catch (Exception e) {

		}
		return date;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.movie_top_home_layout:
			backToMainActivity();
			break;
		case R.id.btnClose:
			setBillCustom(false);
			break;
		case R.id.btnSure:
			customBill();
			break;
		case R.id.success_diy:
			setBillCustom(true);
			break;
		case R.id.success_share:
			showShareModule(false, false, true, true);
			break;
		case R.id.success_root:
			if (order == null) {
				break;
			}
			// Without the helper flag the travel-mode dialog is shown. With it, the date-line
			// broadcast is sent directly.
			if (!showHelper) {
				showScheduleSet();
			} else {
				Intent intent = new Intent();
				intent.setAction(TO_DATELINE);
				intent.putExtra("tradeNo", order.tradeNo);
				sendBroadcast(intent);
				backToMainActivity();
				finish();
			}
			break;

		default:
			break;
		}
	}

	private void showScheduleSet() {

		showScheduleDialog();
	}

	private void setBillCustom(boolean setIn) {
		if (setIn) {
			customBillView.setVisibility(View.VISIBLE);
			customCont.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(R.id.customCont, 0);
		} else {
			customBillView.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(customCont.getWindowToken(), 0);
		}

	}

	private void sendMessageToFriend() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_VIEW);

		if (order != null) {

			sendIntent
					.putExtra("sms_body",
							"亲~我刚在影途@电影客户端买好票了，" + order.openTime + " "
									+ order.cinemaName + "/" + order.movieName
									+ "，不许迟到哦！");
		}
		sendIntent.setType("vnd.android-dir/mms-sms");
		startActivity(sendIntent);

	}

	private void customBill() {
		String cont = customCont.getText().toString();
		if (StringUtils.isBlank(cont)) {
			showToast("请输入定制内容");
			return;
		}
		String oid = "";
		if (order != null) {
			oid = order.tradeNo;
		}
		CollectRequest.customizeBill(new FeedCallbacks.FeedCallback() {

			@Override
			public void preLoad() {
				proDialog = new ProgressDialog(PayOrderSuccessActivity.this);
				proDialog.setMessage(getString(R.string.loading));
				proDialog.show();

				proDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent arg2) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							if (proDialog != null && proDialog.isShowing()) {
								proDialog.dismiss();
							}
						}
						// Returning false lets the dialog's own back handling run after the
						// dismiss.
						return false;
					}
				});

			}

			@Override
			public void onPostCommon() {
				if (proDialog != null && proDialog.isShowing()) {
					proDialog.dismiss();
					// The field is cleared so later callbacks do not act on a dismissed dialog.
					proDialog = null;
				}
			}

			@Override
			public void onLoad(Feed time) {

				showToast("定制成功");
				setBillCustom(false);
			}

			@Override
			public void toast(String msg) {
				showToast(msg);
			}

			@Override
			public void error() {
				showToast("网络不稳定哦！");

			}
		}, cont, oid);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the custom-bill panel and consumes the key. Otherwise it goes to the
		// main screen and still lets the default handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (customBillView.getVisibility() == View.VISIBLE) {
				setBillCustom(false);
				return true;
			}
			backToMainActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public byte[] getData() {
		return generateScreenShot();

	}

	@Override
	public String getUrl() {
		// Falls back to an empty link until whichShare has chosen a share.
		if (mCurretnShare != null) {
			return mCurretnShare.link;
		}
		return "";
	}

	@Override
	public Bitmap getBitmap() {       
		return null;
	}

	@Override
	public String getWXName() {
		return "";
	}

	@Override
	public String getWXShareContent() {
		String content = "";
		if (order != null) {
			content = "亲~我刚在影途@电影客户端买好票了，" + order.openTime + " "
					+ order.cinemaName + "/" + order.movieName + "，不许迟到哦！";
		}
		return content;
	}

	@Override
	public String getShareImg() {
		if (mCurretnShare != null) {
			return mCurretnShare.logo;
		}
		return "";
	}

	@Override
	public String getShareContent() {
		if (mCurretnShare != null) {
			return mCurretnShare.content;
		}
		return "";
	}

	@Override
	public String getId() {
		// Null when there is no success order.
		if (order != null) {
			return order.orderId;
		}
		return null;
	}

	@Override
	public String getName() {
		if (mCurretnShare != null) {
			return mCurretnShare.title;
		}
		// Without a selected share, the movie name from the success order is used. It stays null
		// if that order had no name.
		return moveName;
	}

	@Override
	public String getScore() {
		return "";
	}

	@Override
	public String getExtra() {
		return "";
	}

	@Override
	public Feed getFeed() {
		return null;
	}

	@Override
	public String getShareSms() {
		String sms = "";
		if (order != null) {
			sms = "亲~我刚在影途@电影客户端买好票了，" + order.openTime + " "
					+ order.cinemaName + "/" + order.movieName + "，不许迟到哦！";
		}
		return sms;
	}
	/**
	 * 生成屏幕快照 
	 */
	private byte[] generateScreenShot() {
		// Captures the whole decor view, including any panel shown over the order details.
		View v = getWindow().getDecorView();
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		Bitmap bmp = v.getDrawingCache();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 is ignored.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		return os.toByteArray();
	}

	class OrderDetailTask extends MyAsyncTask<String, Void, Integer> {
		private boolean isTicketOrder = true;
		@Override
		protected Integer doInBackground(String... params) {
			return requestOrderDetail(params);
		}

		@Override
		protected void onPreExecute() {
			showWatingDialog();
			super.onPreExecute();
		}
		
		protected Integer  requestOrderDetail(String... params) {
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("tradeNo", order.tradeNo);
			m.put("qrybank", "1");
			m.put("method", "com.calrevex.mobile.order.orderDetail");
			String memberEncode = (String) getAppSession().get("memberEncode");
			m.put("memberEncode", memberEncode);
			// Goods orders are parsed from the "goodsOrder" element and everything else from
			// "ticketOrder". The flag must be set before the request is made.
			if (order.isGoodsOrder || "goods".equals(order.orderType)) {
				isTicketOrder = false;
			}
			HashMap<String, String> requestParams = (HashMap<String, String>) CommHttpClientUtil
					.ParserParamsAPI2(m);
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.ORDER_DETAIL,
						requestParams, null, 
						new CommHttpClientUtil.OnResponseReceivedListener() {

							@Override
			                public void onResponseReceived(
									InputStream inputStream, int sId) {
				                if (null != inputStream) {
					                mOrder = (Order) XmlParser.parse(
							                Order.class,
								                Order.getParserPropertyMap(),
								                isTicketOrder ? "ticketOrder":"goodsOrder",
								                inputStream);
				                }
			                }
		                }, 1);
				// A response that could not be parsed becomes an IOException, so the caller sees
				// -2 just as it would for a network failure.
				if(null == mOrder){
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
			dismissWaitingDialog();
			if(result == -2){
				return;
			}
			// An empty orderId is treated like a failed request. Nothing on screen changes and no
			// alarm is set.
			if(1 != result  || null == mOrder|| !StringUtils.isNotEmpty(mOrder.orderId)){
				return;
			}
			// The custom-bill button appears only for ticket orders whose definePaper is "1".
			if (null != mOrder.definePaper && "1".equals(mOrder.definePaper) && !mOrder.isGoodsOrder  && !"goods".equals(mOrder.orderType) ) {
				btnCustombills.setVisibility(View.VISIBLE);
			}
			updateStatus(mOrder.status);
			SharedPreferences sp = PayOrderSuccessActivity.this.getSharedPreferences("Calrevex", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// The order must be stored here before createAlarm runs. createAlarm starts the
			// service only when this key is non-blank, then removes it, so each detail load
			// schedules the alarms at most once.
			editor.putString("CALREVEX_ORDER", mOrder.toString());
			editor.commit();
			// Passes 3 * 60 * 60 * 1000 = 10,800,000 ms, so the first reminder is set for three
			// hours before the show opens.
			createAlarm(3 * 60 * 60 * 1000);
		}
	}

	@Override
	public void whichShare(int shareType) {
		// Types 1 and 2 both select the weibo share, 3 WeChat session, 4 WeChat timeline and 5
		// SMS. Any other value keeps the previous selection.
		if (1 == shareType) {

			mCurretnShare = weiboShare;
		} else if (2 == shareType) {
			mCurretnShare = weiboShare;
		} else if (5 == shareType) {
			mCurretnShare = messageShare;
		} else if (3 == shareType) {    
			mCurretnShare = wxSessionShare;      
		} else if (4 == shareType) {
			mCurretnShare = wxTimeLineShare;
		}
	}

	private void setHeaderBg(Bitmap bitmap) {

		// The background is sized to the header's current measured size so it covers it exactly.
		int curW = header.getWidth();            
		int curH = header.getHeight();         
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(curW,
				curH);
		headerBg.setLayoutParams(params);
		headerBg.setImageBitmap(bitmap);
		headerBg.setVisibility(View.VISIBLE);
	}

	class BlurBitmapRunnable implements Runnable {

		private Bitmap sourceBitmap;

		public BlurBitmapRunnable(Bitmap src) {
			sourceBitmap = src;
		}

		@Override
		public void run() {
			try {

				Bitmap scaleBitmap = blurFilter.boxBlurFilter(sourceBitmap);
				scaleBitmap = ImageLoader.zoomBitmap(scaleBitmap, 1.5F,
						1.5F);
				Message msg = new Message();
				msg.what = SET_HEADER;
				msg.obj = scaleBitmap;
				handler.sendMessageDelayed(msg, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private String[] traffics = new String[] { "地铁", "公交", "驾车", "步行" };
	private String[] trafficsValue = new String[] { "subway", "transit",
			"drive", "foot" };

	private void showScheduleDialog() {
		AlertDialog dialog = new AlertDialog.Builder(PayOrderSuccessActivity.this)
				.setSingleChoiceItems(traffics, -1,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// trafficsValue is index-aligned with the traffics labels. "180"
								// is sent as beforemin.
								new ScheduleTask().execute(new String[] { trafficsValue[which], "180" });

								dialog.dismiss();

							}
						}).setTitle("选择出行方式").create();
		dialog.show();
	}

	class ScheduleTask extends AsyncTask {

		private StatisticFeed statisticFeed;

		@Override
		protected Object doInBackground(Object[] params) {
			return requestSchedule((String[]) params);

		}

		@Override
		protected void onPreExecute() {
			showWatingDialog();
		}

		@Override
		protected void onPostExecute(Object result) {

			showScheduleResult((Integer) result);

		}

		protected void showScheduleResult(Integer result) {
			dismissWaitingDialog();

			if (result == -2) {
				showToast("网络错误，请重试");
			} else {
				// statisticFeed is non-null here, because requestSchedule returns -2 whenever it
				// is null. A non-blank code means the server rejected the schedule.
				if (StringUtils.isNotBlank(statisticFeed.code)) {
					showToast("设置失败");
				} else {
					Intent intent = new Intent();
					intent.setAction(TO_DATELINE);
					intent.putExtra("tradeNo", order.tradeNo);
					sendBroadcast(intent);
					backToMainActivity();
					PayOrderSuccessActivity.this.doUmengCustomEvent("MOVIE_DATELINE", "ordersuccess");
					finish();

				}

			}
		}

		protected Integer requestSchedule(String... params) {
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("tradeNo", order.tradeNo);
			m.put("tanstool", params[0]);
			m.put("beforemin", params[1]);
			m.put("method", "com.calrevex.mobile.order.setOrderSchedule");
			String memberEncode = (String) getAppSession().get("memberEncode");
			m.put("memberEncode", memberEncode);
			HashMap<String, String> requestParams = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(m);
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(null,
						requestParams, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(
									InputStream inputStream, int arg1) {
								if (null != inputStream) {
									FeedParser parser = new FeedParser();
									statisticFeed = (StatisticFeed) parser
											.parse(
													4,
													inputStream);
								}
							}
						}, 1);
				if (null == statisticFeed) {
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}

			return 1;
		}

	}

	private void updateStatus(String status) {
	}

	private void saveUserScheduleTask(String userEncode) {
		CollectRequest.loadUserSchedule(userEncode, new FeedCallbacks.FeedCallback() {
			@Override
			public void toast(String msg) {
			}

			@Override
			public void preLoad() {
			}

			@Override
			public void onPostCommon() {
			}

			@Override
			public void onLoad(Feed feed) {
				UserScheduleFeed us = (UserScheduleFeed) feed;
				DateLineCache dateCache = DateLineCache
						.getInstance(PayOrderSuccessActivity.this.getApplicationContext());
				if (null == us) {
					dateCache.clear();
				} else {
					try {
						dateCache.save(us);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void error() {
			}
		});
	}
}
