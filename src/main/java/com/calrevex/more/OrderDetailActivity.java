package com.calrevex.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.cinema.CinemaMapsActivity;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.util.TimeHelper;
import com.calrevex.util.Utils;
import com.calrevex.wala.LoginActivity;
import com.calrevex.model.Feed;
import com.calrevex.xml.model.Order;
import com.calrevex.model.SeatInfoFeed;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.FeedCallbacks;
import unnamed.HtmlImageGetter;
import unnamed.ImageLoader;
import unnamed.LoginChecker;
import unnamed.PlayFeedFetcher;
import unnamed.XmlParser;

/**
 * Shows one order, fetched by the trade number and type passed as ORDER_ID and ORDER_TYPE extras.
 * Loading needs a logged-in member.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private Button backBtn;
	private TextView topTitle;
	private Button nextBtn;
	
	//订单详细布局
	private LinearLayout orderDetailLayout;
	
	//订单详细布局里的View控件
	private ImageView imgOrderLogo; //电影logo
	private RelativeLayout rlOrderLogo;
	
	private TextView tvOrderMovieName; //订单电影名
	private TextView tvOrderCinemaName; //影院名
	private TextView tvOrderDateTime; //放映时间和日期
	private TextView tvOrderTimeLeft; //距离放映时间
	private TextView tvOrderSeatInfo; //座位信息
	private TextView tvOrderGoodsInfo; //商品信息
	private TextView tvOrderTrafficInfo; //交通信息
	private TextView tvOrderAddressInfo; //地址信息
	private TextView tvOrderTicketMsg; //取票信息
	private TextView tvOrderOrderNumber; //订单编号
	private TextView tvOrderAddTime; //订单添加时间
	private TextView tvOrderStatus; //订单状态
	
	private RelativeLayout rlPosPosition;
	private RelativeLayout rlOrderGoods;
	private RelativeLayout rlOrderTraffic;
	private RelativeLayout rlOrderAddress;
	private RelativeLayout rlOrderTicketSMS;
	private RelativeLayout rlOrderID;
	private RelativeLayout rlOrderAddTime;
	private RelativeLayout rlOrderStatus;
	private RelativeLayout rlOrderSeatInfo;
	private LinearLayout more_order_btn_ll; 
	
	private ImageLoader imageLoader;
	
	private String orderId , orderType;
	
	public static final String ORDER_ID = "orderid";
	public static final String ORDER_TYPE = "ordertype";
	private static final String PAY_STATUS_PAID = "paid";
	
	private static final String PAY_STATUS_SUCCESS = "success";
	private static final String PAY_STATUS_REFUND = "refund";
	private static final String PAY_STATUS_NEW = "new";
	
	private final int LOGIN_REQUEST_CODE = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		
		findViews();
		initViews();
		// Runs after the views are found, because a finished load fills them.
		initData();
	}
	
	private void findViews() {
		
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextBtn = (Button) findViewById(R.id.btn_next);
		
		orderDetailLayout = (LinearLayout) findViewById(R.id.llOrderItemDetail);
		
		findOrderDetailLayout();
		
	}
	
	//订单详细布局的子View元素
	private void findOrderDetailLayout() {
	
		imgOrderLogo = (ImageView)findViewById(R.id.imgOrderLogo);
		rlOrderLogo = (RelativeLayout)findViewById(R.id.rlOrderLogo);
		tvOrderMovieName = (TextView)findViewById(R.id.tvOrderMovieName);
		tvOrderCinemaName = (TextView)findViewById(R.id.tvOrderCinemaName);
		tvOrderDateTime = (TextView)findViewById(R.id.tvOrderMpiDateTime);
		tvOrderTimeLeft = (TextView)findViewById(R.id.tvOrderMpiTimeLeft);
		tvOrderSeatInfo = (TextView)findViewById(R.id.tvOrderSeatInfo1);
		tvOrderGoodsInfo = (TextView)findViewById(R.id.tvOrderGoodsInfo1);
		tvOrderTrafficInfo = (TextView)findViewById(R.id.tvOrderTrafficInfo1);
		tvOrderAddressInfo = (TextView)findViewById(R.id.tvOrderAddressInfo1);
		tvOrderTicketMsg = (TextView)findViewById(R.id.tvOrderTicketSMSInfo1);
		tvOrderOrderNumber = (TextView)findViewById(R.id.tvOrderIDInfo1);
		tvOrderAddTime = (TextView)findViewById(R.id.tvOrderAddTimeInfo1);
		tvOrderStatus = (TextView)findViewById(R.id.tvOrderStatusInfo1);
		
		rlPosPosition = (RelativeLayout) findViewById(R.id.rlOrderPosPosition);
		rlOrderGoods = (RelativeLayout)findViewById(R.id.rlOrderGoods);
		rlOrderTraffic = (RelativeLayout)findViewById(R.id.rlOrderTraffic);
		rlOrderAddress = (RelativeLayout)findViewById(R.id.rlOrderAddress);
		rlOrderTicketSMS = (RelativeLayout)findViewById(R.id.rlOrderTicketSMS);
		rlOrderID = (RelativeLayout)findViewById(R.id.rlOrderID);
		rlOrderAddTime = (RelativeLayout)findViewById(R.id.rlOrderAddTime);
		rlOrderStatus = (RelativeLayout)findViewById(R.id.rlOrderStatus);
		
		more_order_btn_ll = (LinearLayout) findViewById(R.id.more_order_btn_ll);
		
		rlOrderSeatInfo = (RelativeLayout) findViewById(R.id.rlOrderSeatInfo);
	}
	
	private void initData() {
		
		orderId = getIntent().getStringExtra(ORDER_ID);
		orderType = getIntent().getStringExtra(ORDER_TYPE);
		if(isLogin()) {
			new LoadOrderTask().execute();
		}
		else {
			// When not logged in, LoginChecker runs on a new thread. A positive check loads the
			// order; otherwise the login screen opens for a result.
			LoginChecker.LoginCallback loginCallback = new LoginChecker.LoginCallback() {
				public void onChecked(boolean islogin) {
					if(islogin) {
						new LoadOrderTask().execute();
					}
					else {
						Intent intent = new Intent(OrderDetailActivity.this, LoginActivity.class);
						startActivityForResult(intent, LOGIN_REQUEST_CODE);
					}
				}
			};
			
			LoginChecker loginChecker = new LoginChecker(this, loginCallback);
			Thread thread = new Thread(loginChecker);
			thread.start();
		}
	}
	
	private void initViews() {
		backBtn.setVisibility(View.INVISIBLE);
		topTitle.setText(R.string.more_account_manager_order);
		nextBtn.setVisibility(View.INVISIBLE);
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	private Order mOrder;
	/**
	 * Branches on the order type from the response ("ticket" or "goods"); an empty type closes the
	 * screen. The status section then sets which rows stay visible.
	 */
	private void doShowOrderStatusDetail(final Order order) {
		orderDetailLayout.setVisibility(View.VISIBLE);
		// Clears the previous logo first; the tag records which URL this view is loading.
		imgOrderLogo.setImageBitmap(null);
		
		if(StringUtils.isNotEmpty(order.getMovielogo())){
			imgOrderLogo.setTag(order.getMovielogo());
			imageLoader.displayImage(order.getMovielogo(), this, imgOrderLogo);
		}else{
			rlOrderLogo.setVisibility(View.GONE);
		}
		
		String orderType = order.orderType;
		if(StringUtils.isEmpty(orderType)) {
			showToast("订单有误");
			finish();
			return;
		}
		if(orderType.equals("ticket")) {
			
			// Adds the title marks only when missing, e.g. X becomes 《X》 and 《X》 is left as is.
			if(order.movieName.startsWith("《"))
				tvOrderMovieName.setText(order.movieName);
			else 
				tvOrderMovieName.setText("《" + order.movieName + "》");
			tvOrderCinemaName.setText(order.cinemaName);
			
			try {
				Calendar cal= Calendar.getInstance();
				// Appends the weekday, e.g. " (周一)" for a Monday. If openTime fails to parse, the
				// catch shows it without the weekday.
				cal.setTime(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(order.openTime));
				int w= cal.get(Calendar.DAY_OF_WEEK);
				String weekStr = "";
				switch (w) {
					case Calendar.MONDAY:
						weekStr = "周一";
						break;
					case Calendar.TUESDAY:
						weekStr = "周二";
						break;
					case Calendar.WEDNESDAY:
						weekStr = "周三";
						break;
					case Calendar.THURSDAY:
						weekStr = "周四";
						break;
					case Calendar.FRIDAY:
						weekStr = "周五";
						break;
					case Calendar.SATURDAY:
						weekStr = "周六";
						break;
					case Calendar.SUNDAY:
						weekStr = "周日";
						break;
				}
				tvOrderDateTime.setText(order.openTime + " (" + weekStr + ")");
				
			} catch (Exception e) {
				tvOrderDateTime.setText(order.openTime);
			}
			
			String playDate = TimeHelper.CountTimeLeft(order.openTime);
			if (StringUtils.isNotBlank(playDate)) {
				tvOrderTimeLeft.setText("距离放映：" + playDate);
			} else {
				tvOrderTimeLeft.setVisibility(View.GONE);
			}

			rlOrderSeatInfo.setVisibility(View.VISIBLE);
			tvOrderSeatInfo.setText(order.seat);
			
			// All three fields must be non-blank. unitprice and quantity must also be numeric
			// strings, because parsing throws otherwise.
			if(StringUtils.isNotBlank(order.unitprice) && StringUtils.isNotBlank(order.quantity)
				&& StringUtils.isNotBlank(order.goodsname)) {
				// Shows the total, e.g. unitprice "15" and quantity "2" give "name*2份 30元".
				tvOrderGoodsInfo.setText(order.goodsname + "*" + order.quantity +
						"份 " + new BigDecimal(order.unitprice.trim()).multiply(new BigDecimal(order.quantity.trim())).stripTrailingZeros().toPlainString() + "元");
			}
			else {
				rlOrderGoods.setVisibility(View.GONE);
			}
			
			// A line name takes precedence over the free-text transport; with neither, the row is
			// hidden.
			if(StringUtils.isNotEmpty(order.linename)) {
				tvOrderTrafficInfo.setText(order.linename + "(" + order.stationname + order.exitnumber +")");
			}
			else if(StringUtils.isNotEmpty(order.transport) ) {
				tvOrderTrafficInfo.setText(order.transport);
			}
			else {
				rlOrderTraffic.setVisibility(View.GONE);
			}
			
			if(StringUtils.isNotEmpty(order.address)) {
				tvOrderAddressInfo.setText(order.address);
				rlOrderAddress.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							// Coordinates are parsed only on tap. A missing or non-numeric value
							// falls into the catch and shows a toast instead of the map.
							doOpenMapAddress(order.cinemaName,order.address, Double.valueOf(order.pointx), Double.valueOf(order.pointy));
						}
						catch(Exception ex) {
							showToast("影院坐标信息不全，无法找到影院地址");						
						}
					}
				});
			}
			else {
				rlOrderAddress.setVisibility(View.GONE);
			}
			
			String passMsg = order.passmsg;
			
			// Highlights an 8-digit number: the text before it, the number in orange, then the
			// rest passed through execStringFor8bit. The number is also used as the split
			// separator.
			String eightMsg = StringUtils.get8bitNumberInString(passMsg);
			if(StringUtils.isNotEmpty(eightMsg)) {
				// 取票信息有几率出现8位数的数字
				String[] eightMsgArr = passMsg.split(eightMsg, 2);
				String tempMsg = "";
				tempMsg = eightMsgArr[0];
				tempMsg += "<font color='#e36a35'>" + eightMsg + "</font>";
				String execStr = StringUtils.execStringFor8bit(eightMsgArr[1]);
				tempMsg += execStr;
				passMsg = tempMsg;
			}
			if(StringUtils.isNotEmpty(passMsg)) {
				// Parsed as HTML so the font tag above renders as color.
				tvOrderTicketMsg.setText(Html.fromHtml(passMsg));
			}
			else {
				tvOrderTicketMsg.setText("无内容");
			}
			
			tvOrderOrderNumber.setText(order.tradeNo);
			tvOrderAddTime.setText(order.addTime);
		}
		else if(orderType.equals("goods")) {
			tvOrderMovieName.setText(order.goodsname);
			tvOrderCinemaName.setText("数量:" + order.quantity);
			tvOrderDateTime.setText(Html.fromHtml("金额:<font color='#e36a35'>"+order.unitprice+"</font>"));
			
			String playDate = TimeHelper.CountTimeLeft(order.openTime);
			if (StringUtils.isNotBlank(playDate)) {
				tvOrderTimeLeft.setText("距离放映：" + playDate);
			} else {
				tvOrderTimeLeft.setVisibility(View.GONE);
			}

			if(StringUtils.isNotEmpty(order.linename)) {
				tvOrderTrafficInfo.setText(order.linename + "(" + order.stationname + order.exitnumber +")");
			}
			else if(StringUtils.isNotEmpty(order.transport) ) {
				tvOrderTrafficInfo.setText(order.transport);
			}
			else {
				rlOrderTraffic.setVisibility(View.GONE);
			}

			rlOrderSeatInfo.setVisibility(View.GONE);
			
			if(StringUtils.isNotEmpty(order.address)) {
				tvOrderAddressInfo.setText(order.address);
				rlOrderAddress.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							doOpenMapAddress(order.cinemaName,order.address, Double.valueOf(order.pointx), Double.valueOf(order.pointy));
						}
						catch(Exception ex) {
							showToast("影院坐标信息不全，无法找到影院地址");						
						}
					}
				});
			}
			else {
				rlOrderAddress.setVisibility(View.GONE);
			}
			
			String passMsg = order.passmsg;
			// Unlike the ticket branch, this one checks for a blank message before looking for the
			// 8-digit number.
			if(StringUtils.isNotBlank(passMsg)) {
				String eightMsg = StringUtils.get8bitNumberInString(passMsg);
				if(StringUtils.isNotEmpty(eightMsg)) {
					// 取票信息有几率出现8位数的数字
					String tempMsg = "";
					String[] eightMsgArr = passMsg.split(eightMsg, 2);
					tempMsg = eightMsgArr[0];
					tempMsg += "<font color='#e36a35'>" + eightMsg + "</font>";
					String execStr = StringUtils.execStringFor8bit(eightMsgArr[1]);
					tempMsg += execStr;
					passMsg = tempMsg;
				}
				tvOrderTicketMsg.setText(Html.fromHtml(passMsg));
			}
			else {
				tvOrderTicketMsg.setText("无内容");
			}
			
			tvOrderOrderNumber.setText(order.tradeNo);
			tvOrderAddTime.setText(order.addTime);
		}
		else {
			showToast("无法解析的订单");
			finish();
		}
		
		// Hidden by default; only a success or refund order with a non-empty passmsg shows it
		// again.
		this.rlOrderTicketSMS.setVisibility(View.GONE);
		
		// An unpaid ("new") order shows the action buttons, hides traffic and machine position,
		// and starts the seat-share fetch.
		if(PAY_STATUS_NEW.equals(order.status)) {

			// 取票分享信息
			doGetSeatInfo(order);

			tvOrderStatus.setText(Html.fromHtml("<font color='#d23900'>" + getString(R.string.more_order_unpay)));
			more_order_btn_ll.setVisibility(View.VISIBLE);
			rlOrderTraffic.setVisibility(View.GONE);
			rlOrderID.setVisibility(View.VISIBLE);
			rlOrderAddTime.setVisibility(View.VISIBLE);
			rlOrderStatus.setVisibility(View.VISIBLE);
			rlPosPosition.setVisibility(View.GONE);
			
		}
		else if(PAY_STATUS_SUCCESS.equals(order.status) || PAY_STATUS_REFUND.equals(order.status)){
			if(PAY_STATUS_REFUND.equals(order.status)){
				tvOrderStatus.setText(Html.fromHtml("<font color='#10a30c'>" + getString(R.string.more_order_payrefund)));
			}else{
				tvOrderStatus.setText(Html.fromHtml("<font color='#10a30c'>" + getString(R.string.more_order_paysuccess)));
			}
			more_order_btn_ll.setVisibility(View.GONE);
			if(StringUtils.isNotEmpty(order.passmsg)) {
				this.rlOrderTicketSMS.setVisibility(View.VISIBLE);
			}
			rlOrderTraffic.setVisibility(View.VISIBLE);
			rlOrderAddTime.setVisibility(View.VISIBLE);
			rlOrderStatus.setVisibility(View.VISIBLE);
			rlPosPosition.setVisibility(View.VISIBLE);
			rlOrderID.setVisibility(View.VISIBLE);
		}
		else {
			tvOrderStatus.setText(Html.fromHtml("<font color='#10a30c'>" + getString(R.string.more_order_paid)));
			more_order_btn_ll.setVisibility(View.GONE);
			rlOrderID.setVisibility(View.GONE);
			rlOrderAddTime.setVisibility(View.GONE);
			rlOrderStatus.setVisibility(View.GONE);
			rlPosPosition.setVisibility(View.GONE);
		}
		
		// Runs after the status block, so an order without diaryid never shows the machine
		// position row, whatever its status.
		if(StringUtils.isEmpty(order.diaryid)){
			rlPosPosition.setVisibility(View.GONE);
		}
		
		rlPosPosition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(OrderDetailActivity.this, MachinePositionActivity.class);
				intent2.putExtra("diary_id", order.diaryid);
				startActivity(intent2);
			}
		});
		
	}

	@Override
	protected void reDo(int doWhat) {
		switch (doWhat) {
		
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10 from the login screen reloads; any other result closes this screen,
		// so the detail never shows without login.
		if(requestCode == LOGIN_REQUEST_CODE){
			if(resultCode == 10){
				new LoadOrderTask().execute();
			}else{
				finish();
			}
		}
	}
	
	public void doGetSeatInfo(Order sOrder) {

		if (sOrder == null) {
			return;
		}

		// 优先判断是否全局上下文已经含有分享的电影票信息
		if (app.seatInfoFeed == null && !StringUtils.isEmpty(sOrder.mpid)) {
			PlayFeedFetcher.getSeatInfo(new FeedCallbacks.FeedCallback() {
				@Override
				public void onLoad(Feed feed) {
					try {
						// A failed cast is ignored and leaves the cached field unchanged.
						app.seatInfoFeed = (SeatInfoFeed) feed;
					} catch (Exception e) {
					}
				}
				@Override
				public void onPostCommon() {
				}
				@Override
				public void preLoad() {
				}
				@Override
				public void error() {
				}
				@Override
				public void toast(String tip) {
				}
			}, sOrder.mpid, (String) getAppSession().get("memberEncode"));
		}
	}
	
	Html.ImageGetter imageGetter = new HtmlImageGetter(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			default:
				break;

		}
	}
	
	private void doOpenMapAddress(String cinemaName, String address , double pointX , double pointY) {
		Utils.Log(TAG, "打开地图，影院地址  X:" + pointX + " Y:" + pointY);
		Intent intent = new Intent(OrderDetailActivity.this, CinemaMapsActivity.class);
		intent.putExtra("cinemaName", cinemaName);
		intent.putExtra("address", address);
		intent.putExtra("pointX", pointX);
		intent.putExtra("pointY", pointY);
		startActivity(intent);
	}
	
	class LoadOrderTask extends MyAsyncTask<String, Void, Integer> {

		
		/**
		 * Parses with the "ticketOrder" root unless orderType is exactly "goods"; a null or blank
		 * type counts as a ticket.
		 */
		private boolean ticketOrder = true;
		@Override
		protected void onPreExecute() {
			showWatingDialog();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			
			HashMap<String, String> paramsHashMap = new HashMap<String, String>();
			
			paramsHashMap.put("tradeNo", orderId);
			paramsHashMap.put("method", "com.calrevex.mobile.order.orderDetail");
			paramsHashMap.put("memberEncode", (String)getAppSession().get("memberEncode"));
			
			if(StringUtils.isNotBlank(orderType)) { 
				if(orderType.equals("goods"))
					ticketOrder = false;
			}

			
			paramsHashMap = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(paramsHashMap);
			
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.API_URL,
						paramsHashMap, null, new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(InputStream stream,
									int resultCode) {
								if (stream != null) {
									mOrder = (Order) XmlParser.parse(Order.class, 
											Order.getParserPropertyMap(),ticketOrder==true?"ticketOrder":"goodsOrder", stream);
								}
							}
						},1);
				
				// If the response gave no order, this turns it into the same -2 result as a
				// network error.
				if(mOrder == null) 
					throw new IOException();
				
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			
			return 1;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			
			dismissWaitingDialog();
			
			// -2 only dismisses the dialog; the screen stays empty with no message.
			if(result == -2) {
				return ;
			}
			
			if(result == 1) {
				// An order without orderId is not shown either.
				if(mOrder != null && StringUtils.isNotEmpty(mOrder.orderId)) {
					doShowOrderStatusDetail(mOrder);
				}
			}
			
			super.onPostExecute(result);
		}
	}
}
