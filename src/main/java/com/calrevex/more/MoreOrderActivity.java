package com.calrevex.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.cinema.CinemaMapsActivity;
import com.calrevex.pay.PayOrderActivity;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.MapUtils;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.FeedCallbacks;
import unnamed.HtmlImageGetter;
import unnamed.ImageLoader;
import unnamed.LoginChecker;
import unnamed.PlayFeedFetcher;
import unnamed.XmlParser;

public class MoreOrderActivity extends BaseActivity implements View.OnClickListener {

	private final int LOGIN_REQUEST_CODE = 1;
	/**
	 * This is the page size of each order-list request. It is also the step used for the paging
	 * offset.
	 */
	private static final Integer maxnum = 10;
	private Integer from = 0;
	private Integer orderCount = 0;
	private ListView orderLV;
	private ArrayList<Order> orderList;
	private ArrayList<Order> allOrderList;
	private TextView orderMoreTv;
	private OrderListAdapter orderAdapter;
	private String memberEncode;
	private Feed feed;
	private Button backBtn;
	private Button nextBtn;
	private TextView topTitle;

	private ImageLoader imageLoader;

	public static final String ORDER_TRADE_NO = "trade_no";
	private int SHOW_STATE_LIST_SINGLE = 1;
	private int SHOW_STATE_LIST_ALL = 2;
	private int SHOW_STATE_CHOOSE_SINGLE = 3;
	private int SHOW_STATE = SHOW_STATE_LIST_ALL;
	private boolean isFirstLoading = true;
	private boolean freshLoading = false;
	private String currentOrderTradeNo;

	private static final String PAY_STATUS_NEW = "new";
	private static final String PAY_STATUS_PAID = "paid";
	private static final String PAY_STATUS_SUCCESS = "success";
    private static final String PAY_STATUS_REFUND = "refund";

	private LinearLayout orderDetailLayout;
	private RelativeLayout rlOrderLogo;
	private ImageView imgOrderLogo;
	private TextView tvOrderMovieName;
	private TextView tvOrderCinemaName;
	private TextView tvOrderDateTime;
	private TextView tvOrderTimeLeft;
	private TextView tvOrderContent;
	private TextView tvOrderSeatInfo;
	private TextView tvOrderGoodsInfo;
	private TextView tvOrderTrafficInfo;
	private TextView tvOrderAddressInfo;
	private TextView tvOrderTicketMsg;
	private TextView tvOrderOrderNumber;
	private TextView tvOrderAddTime;
	private TextView tvOrderStatus;
	private TextView tvOrderPhone;
	private Button btnCheckAllOrder;
	private Button btnOrderCancel;
	private Button btnOrderPayNow;
	private RelativeLayout rlOrderSeatInfo;
	private RelativeLayout rlOrderTraffic;
	private RelativeLayout rlOrderAddress;
	private RelativeLayout rlOrderGoods;
	private RelativeLayout rlOrderTicketSMS;
	private RelativeLayout rlOrderID;
	private RelativeLayout rlOrderAddTime;
	private RelativeLayout rlPosPosition;
	private RelativeLayout rlOrderStatus;
    private RelativeLayout rlOrderPhone;
	private ImageView shareOrder;
	private Order mOrder;
	private LinearLayout llListAll;
    private LinearLayout more_order_btn_ll;
	Html.ImageGetter imageGetter = new HtmlImageGetter(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_order);
		memberEncode = (String) getAppSession().get("memberEncode");
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		// This replaces the list-all value from the field initializer, so the first load shows a
		// single order.
		SHOW_STATE = SHOW_STATE_LIST_SINGLE;
		isFirstLoading = true;
		// The trade number is null when no order was requested. The first loaded order is then
		// shown.
		currentOrderTradeNo = getIntent().getStringExtra(ORDER_TRADE_NO);
		findViews();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The session value is read again here, so a login finished on another screen is used by
		// later requests.
		memberEncode = (String) getAppSession().get("memberEncode");
	}

	private void findViews() {
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextBtn = (Button) findViewById(R.id.btn_next);
		orderLV = (ListView) findViewById(R.id.more_order_list);
		orderLV.setSelector(android.R.color.transparent);
		orderMoreTv = (TextView) findViewById(R.id.text_order_more);
		orderDetailLayout = (LinearLayout) findViewById(R.id.llOrderItemDetail);
		llListAll = (LinearLayout) findViewById(R.id.llAll0);
		findOrderDetailLayout();
		initOrderDetailLayout();
	}

	private void initOrderDetailLayout() {
		btnCheckAllOrder.setOnClickListener(this);
		btnOrderCancel.setOnClickListener(this);
		btnOrderPayNow.setOnClickListener(this);
	}

	private void findOrderDetailLayout() {
		imgOrderLogo = (ImageView) findViewById(R.id.imgOrderLogo);
		rlOrderLogo = (RelativeLayout) findViewById(R.id.rlOrderLogo);
		tvOrderMovieName = (TextView) findViewById(R.id.tvOrderMovieName);
		tvOrderCinemaName = (TextView) findViewById(R.id.tvOrderCinemaName);
		tvOrderDateTime = (TextView) findViewById(R.id.tvOrderMpiDateTime);
		tvOrderTimeLeft = (TextView) findViewById(R.id.tvOrderMpiTimeLeft);
		tvOrderContent = (TextView) findViewById(R.id.tvOrderContent);
		tvOrderSeatInfo = (TextView) findViewById(R.id.tvOrderSeatInfo1);
		tvOrderGoodsInfo = (TextView) findViewById(R.id.tvOrderGoodsInfo1);
		tvOrderTrafficInfo = (TextView) findViewById(R.id.tvOrderTrafficInfo1);
		tvOrderAddressInfo = (TextView) findViewById(R.id.tvOrderAddressInfo1);
		tvOrderTicketMsg = (TextView) findViewById(R.id.tvOrderTicketSMSInfo1);
		tvOrderOrderNumber = (TextView) findViewById(R.id.tvOrderIDInfo1);
		tvOrderAddTime = (TextView) findViewById(R.id.tvOrderAddTimeInfo1);
		tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatusInfo1);
		tvOrderPhone = (TextView) findViewById(R.id.tvOrderPhoneInfo1);
		btnCheckAllOrder = (Button) findViewById(R.id.btnOrderCheckAll);
		btnOrderCancel = (Button) findViewById(R.id.more_order_cancel);
		btnOrderPayNow = (Button) findViewById(R.id.more_order_confirm);
		rlOrderAddress = (RelativeLayout) findViewById(R.id.rlOrderAddress);
		rlPosPosition = (RelativeLayout) findViewById(R.id.rlOrderPosPosition);
		rlOrderGoods = (RelativeLayout) findViewById(R.id.rlOrderGoods);
		rlOrderTraffic = (RelativeLayout) findViewById(R.id.rlOrderTraffic);
		rlOrderAddress = (RelativeLayout) findViewById(R.id.rlOrderAddress);
		rlOrderTicketSMS = (RelativeLayout) findViewById(R.id.rlOrderTicketSMS);
		rlOrderID = (RelativeLayout) findViewById(R.id.rlOrderID);
		rlOrderAddTime = (RelativeLayout) findViewById(R.id.rlOrderAddTime);
        rlOrderPhone = (RelativeLayout) findViewById(R.id.rlOrderPhone);
		rlOrderStatus = (RelativeLayout) findViewById(R.id.rlOrderStatus);
		more_order_btn_ll = (LinearLayout) findViewById(R.id.more_order_btn_ll);
		rlOrderSeatInfo = (RelativeLayout) findViewById(R.id.rlOrderSeatInfo);
		shareOrder = (ImageView) findViewById(R.id.imgOrderShare);
	}


	private void initViews() {
		backBtn.setVisibility(View.INVISIBLE);
		topTitle.setText(R.string.more_account_manager_order);
		nextBtn.setVisibility(View.INVISIBLE);
		orderLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> viewparent, View view,
					int position, long id) {
				Order item = null;
				if (position <= allOrderList.size()) {
					item = allOrderList.get(position);
				}
				if (item != null) {
					new OrderDetailTask().execute(new String[] { item.tradeNo,
							SHOW_STATE_CHOOSE_SINGLE + "", item.orderType });
				}
			}
		});
		orderLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MoreOrderActivity.this);
				builder.setTitle("提示");
				builder.setMessage("是否要删除此订单")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Order item = null;
										if (position <= allOrderList.size()) {
											item = allOrderList.get(position);
										}
										if (item != null) {
											// Only orders whose delenable is "1" can be deleted.
											// Every other order gets a toast.
											if (StringUtils.isNotBlank(item.delenable) && item.delenable.equals("1")) {
												deleteOrder(item.orderId, item.tradeNo);
											} else {
												showToast("此订单无法被删除");
											}
										}
									}
								}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog exitDaiLog = builder.create();
				exitDaiLog.show();

				return true;
			}

		});

		orderLV.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// orderCount follows the adapter row count reported on each scroll. onPostExecute
				// also resets it to allOrderList.size(), so both places must keep agreeing with
				// the list.
				orderCount = totalItemCount;

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// A full page came back when from + maxnum equals the row count, so
						// another page may exist. With from 10 and 20 rows loaded, the next
						// request starts at 20. A short last page, such as 17 rows, never matches,
						// so paging stops by itself.
						if (from + maxnum == orderCount) {
							// freshLoading is set after a delete that left a multiple of maxnum
							// loaded. In that case the list is requested again from offset 0 with
							// orderCount + maxnum rows, so the result replaces allOrderList
							// instead of being appended to it.
							if (freshLoading) {
								from = 0;
								new OrderListTask().execute(new String[] { memberEncode,
										String.valueOf(from),
										(orderCount + maxnum) + "" });
							} else {
								from = orderCount;
								new OrderListTask().execute(new String[] { memberEncode,
										String.valueOf(from),
										String.valueOf(maxnum) });
							}
						}
					}
				}

			}
		});
		shareOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMessageToFriend();

			}

		});
		// When the session is not logged in, LoginChecker runs on its own thread. If the check
		// fails, the login screen opens, and its result is handled in onActivityResult.
		if (isLogin()) {
			new OrderListTask().execute(new String[] { memberEncode, String.valueOf(from),
					String.valueOf(maxnum) });
		} else {
			LoginChecker.LoginCallback callback = new LoginChecker.LoginCallback() {

				@Override
				public void onLoginChecked(boolean isLogin) {
					if (isLogin) {
						new OrderListTask().execute(new String[] { memberEncode,
								String.valueOf(from), String.valueOf(maxnum) });
					} else {
						Intent loginIntent = new Intent(MoreOrderActivity.this,
								LoginActivity.class);
						startActivityForResult(loginIntent, LOGIN_REQUEST_CODE);
					}
				}
			};
			LoginChecker checker = new LoginChecker(MoreOrderActivity.this, callback );
			new Thread(checker).start();
		}
	}

	private void sendMessageToFriend() {
		Intent sendIntent = new Intent();
        Intent it = new Intent(Intent.ACTION_VIEW);
		// mOrder is the last order detail loaded. Nothing is sent before one has arrived.
		if (mOrder != null) {
            it.putExtra("sms_body", "亲~我刚在乐影@电影客户端买好票了，" + mOrder.openTime + " " + mOrder.cinemaName + "/" + mOrder.movieName +"，不许迟到哦！");
            it.setType("vnd.android-dir/mms-sms");
            startActivity(it);
		}

	}

	private void deleteOrder(final String orderId, final String tradeNo) {


		PlayFeedFetcher.deleteOrder(new FeedCallbacks.FeedCallback() {

					@Override
					public void toast(String message) {
						showToast(message);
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
						// This check runs before the row is removed, so it reads the count as it
						// was loaded. For example, 20 rows with maxnum 10 sets freshLoading. Only
						// the first order with a matching orderId is removed, and the loop then
						// returns.
						if (orderCount % maxnum == 0) {
							freshLoading = true;
						}
						if (allOrderList != null) {
							for (int i = 0; i < allOrderList.size(); i++) {
								if (allOrderList.get(i).orderId.equals(orderId)) {
									allOrderList.remove(i);
									// The offset moves back with each removed row, so it keeps
									// matching the shorter list when paging.
									from--;
									if (orderAdapter != null) {
										orderAdapter.setOrders(allOrderList);
										orderAdapter.notifyDataSetChanged();
									}
									return;

								}
							}
						}

					}

					@Override
					public void error() {
						showToast("出错了");
					}

				}, tradeNo, (String) getAppSession().get("memberEncode"));
	}

	private void doShowOrderStatusDetail(final Order order, int showState) {
		// SHOW_STATE must be set first, because the status branches and the check-all button below
		// read it.
		SHOW_STATE = showState;
		orderDetailLayout.setVisibility(View.VISIBLE);
		llListAll.setVisibility(View.GONE);
		imgOrderLogo.setImageBitmap(null);
		String logourl = "";
		if (StringUtils.isNotEmpty(order.getMovielogo())) {
			logourl = order.getMovielogo();
		} else {
			logourl = order.getGoodsLogo();
		}
		if (StringUtils.isNotEmpty(logourl)) {
			rlOrderLogo.setVisibility(View.VISIBLE);
			imgOrderLogo.setTag(logourl);
			imageLoader.displayImage(logourl, this, imgOrderLogo);
		} else {
			rlOrderLogo.setVisibility(View.GONE);
		}
		String orderType = order.orderType;
		if (StringUtils.isEmpty(orderType)) {
			showToast("订单有误");
			finish();
			return;
		}
		shareOrder.setVisibility(View.GONE);
		tvOrderCinemaName.setVisibility(View.VISIBLE);


        //手机
        if(StringUtils.isNotBlank(order.mobile)){
            tvOrderPhone.setText(order.mobile);
            rlOrderPhone.setVisibility(View.VISIBLE);
        }else{
            rlOrderPhone.setVisibility(View.GONE);
        }

		if (orderType.equals("ticket")) {
			tvOrderContent.setVisibility(View.GONE);
			// Names that already start with 《 are shown as they are. All others get wrapped, so a
			// title is never bracketed twice.
			if (order.movieName.startsWith("《")) {
				tvOrderMovieName.setText(order.movieName);
			} else {
				tvOrderMovieName.setText("《" + order.movieName + "》");
			}
			tvOrderCinemaName.setVisibility(View.VISIBLE);
			tvOrderCinemaName.setText(order.cinemaName);
			tvOrderDateTime.setVisibility(View.VISIBLE);
			try {
				Calendar cal = Calendar.getInstance();
				// If openTime cannot be parsed, the catch below shows it without the weekday.
				cal.setTime(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
						.parse(order.openTime));
				// Calendar.DAY_OF_WEEK runs from 1, which is Sunday, to 7, which is Saturday. The
				// cases below follow that order.
				int dayOfWeek_i = cal.get(Calendar.DAY_OF_WEEK);
				String dayOfWeek = "";
				switch (dayOfWeek_i) {
				case 1:
					dayOfWeek = "周日";
					break;
				case 2:
					dayOfWeek = "周一";
					break;
				case 3:
					dayOfWeek = "周二";
					break;
				case 4:
					dayOfWeek = "周三";
					break;
				case 5:
					dayOfWeek = "周四";
					break;
				case 6:
					dayOfWeek = "周五";
					break;
				case 7:
					dayOfWeek = "周六";
					break;
				}
				tvOrderDateTime.setText(order.openTime + " (" + dayOfWeek + ")");
			} catch (Exception e) {
				tvOrderDateTime.setText(order.openTime);
			}

			String timeleft = TimeHelper.CountTimeLeft(order.openTime);
			if (StringUtils.isNotBlank(timeleft)) {
				tvOrderTimeLeft.setVisibility(View.VISIBLE);
				tvOrderTimeLeft.setText("距离放映：" + timeleft);
			} else {
				tvOrderTimeLeft.setVisibility(View.GONE);
			}
			rlOrderSeatInfo.setVisibility(View.VISIBLE);
			tvOrderSeatInfo.setText(order.seat);
			// Goods are shown only when price, quantity and name are all present. Price and
			// quantity must parse as numbers. For example, unitprice "15" and quantity "2"
			// give "*2份 30元".
			if (StringUtils.isNotBlank(order.unitprice)
					&& StringUtils.isNotBlank(order.quantity)
					&& StringUtils.isNotBlank(order.goodsname)) {
				tvOrderGoodsInfo.setText(order.goodsname + "*" + order.quantity
						+ "份 "
						+ new BigDecimal(order.unitprice.trim()).multiply(new BigDecimal(order.quantity.trim()))
								.stripTrailingZeros().toPlainString() + "元");
				rlOrderGoods.setVisibility(View.VISIBLE);
			} else {
				rlOrderGoods.setVisibility(View.GONE);
			}
			// The traffic row is shown by default. It is hidden only when there is neither a line
			// name nor a transport text. New orders hide it again further down.
			rlOrderTraffic.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(order.linename)) {
				tvOrderTrafficInfo.setText(order.linename + "("
						+ order.stationname + order.exitnumber + ")");
			} else if (StringUtils.isNotEmpty(order.transport)) {
				tvOrderTrafficInfo.setText(order.transport);
			} else {
				rlOrderTraffic.setVisibility(View.GONE);
			}
			if (StringUtils.isNotEmpty(order.address)) {
				rlOrderAddress.setVisibility(View.VISIBLE);
				tvOrderAddressInfo.setText(order.address);
				rlOrderAddress.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// This pattern keeps up to six decimals and drops trailing zeros, so
							// 121.4737 stays "121.4737" and 31.0 becomes "31". selectMap takes y
							// before x. When it returns false, the in-app map opens instead.
							DecimalFormat decimalFormat = new DecimalFormat(
									"###.######");
							String posY = decimalFormat.format(Double
									.valueOf(order.pointy));
							String posX = decimalFormat.format(Double
									.valueOf(order.pointx));
							if (!MapUtils.selectMap(MoreOrderActivity.this,
									posY, posX, order.cinemaName)) {
								doOpenMapAddress(order.cinemaName,
										order.address,
										Double.valueOf(order.pointx),
										Double.valueOf(order.pointy));
							}
						} catch (Exception e) {
							showToast("影院坐标信息不全，无法找到影院地址");
						}
					}
				});
			} else {
				rlOrderAddress.setVisibility(View.GONE);
			}
			String passwordStr = order.passmsg;
			// The first eight-digit number in passmsg is wrapped in a coloured font tag. The text
			// after it goes through execStringFor8bit, and the result is rendered with
			// Html.fromHtml. split takes a regex, but a string of digits matches itself literally.
			String _8bitNumber = StringUtils.get8bitNumberInString(order.passmsg);
            if(StringUtils.isNotEmpty(_8bitNumber)){
                String[] array = order.passmsg.split(_8bitNumber, 2);
                passwordStr = array[0] + "<font color='#e36a35'>" + _8bitNumber + "</font>" + StringUtils.execStringFor8bit(array[1]);
            }
			if (StringUtils.isNotEmpty(passwordStr)) {
				tvOrderTicketMsg.setText(Html.fromHtml(passwordStr));
			} else {
				tvOrderTicketMsg.setText("无内容");
			}
			tvOrderOrderNumber.setText(order.tradeNo);
			tvOrderAddTime.setText(order.addTime);
		} else if (orderType.equals("goods")) {
			tvOrderContent.setVisibility(View.VISIBLE);
			tvOrderMovieName.setText(order.goodsname);
			tvOrderContent.setText(order.summary);
			tvOrderCinemaName.setVisibility(View.GONE);
			tvOrderDateTime.setVisibility(View.GONE);
			tvOrderTimeLeft.setVisibility(View.GONE);
			rlOrderTraffic.setVisibility(View.GONE);
			rlOrderSeatInfo.setVisibility(View.GONE);
			rlOrderGoods.setVisibility(View.GONE);
			rlOrderAddress.setVisibility(View.GONE);
			String passwordStr = order.passmsg;
			if (StringUtils.isNotBlank(passwordStr)) {
                String _8bitNumber = StringUtils.get8bitNumberInString(passwordStr);
                if(StringUtils.isNotEmpty(_8bitNumber)){
                    String[] array = passwordStr.split(_8bitNumber, 2);
                    passwordStr = array[0] + "<font color='#e36a35'>" + _8bitNumber + "</font>" + StringUtils.execStringFor8bit(array[1]);
                }

				tvOrderTicketMsg.setText(Html.fromHtml(passwordStr));

			} else {
				tvOrderTicketMsg.setText("无内容");
			}
			tvOrderOrderNumber.setText(order.tradeNo);
			tvOrderAddTime.setText(order.addTime);
		} else {
			showToast("无法解析的订单");
			finish();
		}
		// The SMS row is hidden by default. Only a success or refund status with a non-empty
		// passmsg turns it back on.
		rlOrderTicketSMS.setVisibility(View.GONE);
		// A new order is unpaid. It prefetches seat info, wires the pay and cancel buttons to this
		// order, and shows the button bar. Every other status hides the bar.
		if (PAY_STATUS_NEW.equals(order.status)) {
			doGetSeatInfo(order);
			btnOrderPayNow
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									MoreOrderActivity.this,
									PayOrderActivity.class);
							intent.putExtra("order", order);
							startActivity(intent);

						}
					});
			btnOrderCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new CancelOrderTask().execute(new String[] { memberEncode, order.orderId,
							order.tradeNo });

				}
			});
			tvOrderStatus.setText(Html
					.fromHtml("<font color='#d23900'>"
							+ getString(R.string.more_order_unpay)));
			more_order_btn_ll.setVisibility(View.VISIBLE);
			rlOrderTraffic.setVisibility(View.GONE);
			rlOrderID.setVisibility(View.VISIBLE);
			rlOrderAddTime.setVisibility(View.VISIBLE);
			rlOrderStatus.setVisibility(View.VISIBLE);
			rlPosPosition.setVisibility(View.GONE);
		} else if (PAY_STATUS_SUCCESS.equals(order.status) || PAY_STATUS_REFUND.equals(order.status)) {
            
            if(PAY_STATUS_REFUND.equals(order.status)){
                
                tvOrderStatus.setText(Html.fromHtml("<font color='#10a30c'>"
               					+ getString(R.string.more_order_payrefund)));
            }else{
                tvOrderStatus.setText(Html.fromHtml("<font color='#10a30c'>"
               					+ getString(R.string.more_order_paysuccess)));
            }
            
			more_order_btn_ll.setVisibility(View.GONE);
			if (StringUtils.isNotEmpty(order.passmsg)) {
				rlOrderTicketSMS.setVisibility(View.VISIBLE);
			}
			// The compact single-list view of a paid ticket hides add time, status and order id.
			// Goods orders and the list-all state match neither branch, so they keep the
			// visibility set before.
			if (SHOW_STATE == SHOW_STATE_LIST_SINGLE && !"goods".equals(order.orderType)) {
				rlOrderAddTime.setVisibility(View.GONE);
				rlOrderStatus.setVisibility(View.GONE);
				rlPosPosition.setVisibility(View.VISIBLE);
				rlOrderID.setVisibility(View.GONE);
			} else if (SHOW_STATE == SHOW_STATE_CHOOSE_SINGLE) {
				rlOrderAddTime.setVisibility(View.VISIBLE);
				rlOrderStatus.setVisibility(View.VISIBLE);
				rlPosPosition.setVisibility(View.VISIBLE);
				rlOrderID.setVisibility(View.VISIBLE);
			}

			if (orderType.equals("ticket")) {
				shareOrder.setVisibility(View.VISIBLE);
			}
		} else {
			// Statuses other than new, success and refund fall here and show the paid label.
			tvOrderStatus.setText(Html.fromHtml("<font color='#10a30c'>"
					+ getString(R.string.more_order_paid)));
			more_order_btn_ll.setVisibility(View.GONE);
			if (!"goods".equals(order.orderType)) {
				rlOrderID.setVisibility(View.GONE);
				rlOrderAddTime.setVisibility(View.GONE);
				rlOrderStatus.setVisibility(View.GONE);
			}
			rlPosPosition.setVisibility(View.GONE);
		}

		// The list-all state leaves the check-all button as it was.
		if (SHOW_STATE == SHOW_STATE_LIST_SINGLE) {
			btnCheckAllOrder.setVisibility(View.VISIBLE);
		} else if (SHOW_STATE == SHOW_STATE_CHOOSE_SINGLE) {
			btnCheckAllOrder.setVisibility(View.GONE);
		}

		// This runs after the status branches on purpose. An order without a diary id never shows
		// the position row, whatever those branches set.
		if(StringUtils.isEmpty(order.diaryid)){
			rlPosPosition.setVisibility(View.GONE);
		}

		rlPosPosition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(MoreOrderActivity.this, MachinePositionActivity.class);
				it.putExtra("diary_id", order.diaryid);
				startActivity(it);
			}
		});

	}

	private void doShowOrderList() {
		SHOW_STATE = SHOW_STATE_LIST_ALL;
		orderDetailLayout.setVisibility(View.GONE);
		llListAll.setVisibility(View.VISIBLE);
		setOrderListAdapter();
	}


	@Override
	protected void reDo(int id) {
		switch (id) {

		}
	}


	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		if (requestCode == LOGIN_REQUEST_CODE) {

			// 登录成功时的结果码为 10
			if (resultCode == 10) {
				memberEncode = (String) getAppSession().get("memberEncode");
				new OrderListTask().execute(new String[] { memberEncode, String.valueOf(from),
						String.valueOf(maxnum) });
			} else {
				finish();
			}
		}
	}

	/**
	 * The adapter is created on first use. After that, only its list is swapped and the view is
	 * refreshed.
	 */
	private void setOrderListAdapter() {
		if (orderAdapter == null) {
			orderAdapter = new OrderListAdapter(MoreOrderActivity.this,
					allOrderList);
			orderLV.setAdapter(orderAdapter);
		} else {
			orderAdapter.setOrders(allOrderList);
			orderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The parameters are memberEncode, the start offset and the row count, all as strings.
	 */
	class OrderListTask extends MyAsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... param) {
			return loadOrderList(param);
		}

		@Override
		protected void onPreExecute() {
			showWatingDialog();
			super.onPreExecute();
		}

		protected Integer loadOrderList(String... params) {

			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("key", "YOUR_APP_KEY");
			paramsMap.put("encryptCode",
					StringUtils.md5("YOUR_APP_KEY" + "YOUR_PRIVATE_KEY"));
			paramsMap.put("version", "1.0");
			paramsMap.put("appVersion", (String) getAppSession().get("version"));
			paramsMap.put("memberEncode", params[0]);
			paramsMap.put("from", params[1]);
			paramsMap.put("maxnum", params[2]);
			paramsMap.put("ordertype", "ticket,goods");
			paramsMap.put("method", "com.calrevex.mobile.order.myTicketOrderList");
			paramsMap = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(paramsMap);

			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.ORDER_LIST,
						paramsMap, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(InputStream is, int i) {
								if (is != null) {
									orderList = XmlParser
											.parseList(Order.class,
													Order.getParserPropertyMap(),
													"order", is);
								}
							}
						}, 1);
				// A null list after the request is reported as -2, the same as a network failure,
				// and shows dialog -3.
				if (orderList == null) {
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer res) {
			dismissWaitingDialog();
			if (res == -2) {
				showDialog(-3);
			} else {
				if (res == 1) {
					freshLoading = false;
					// Any from above 0 means a further page, so the rows are appended. A from of 0
					// means the first page or a full reload, so the whole list is replaced by the
					// parsed result, and from moves to the start of its last page.
					if (from > 0) {
						allOrderList.addAll(orderList);
					} else {
						allOrderList = orderList;
						from = Math.max(0, orderList.size() - maxnum);
					}
					orderCount = allOrderList.size();
					if (orderCount == 0) {
						orderMoreTv.setVisibility(View.VISIBLE);
						orderMoreTv.setText("暂无订单信息！");
						doShowOrderList();
					} else {
						orderMoreTv.setVisibility(View.GONE);
						// Only the first successful load opens a detail view. It opens the order
						// whose trade number came in the intent, with the chosen-single state, or
						// else the first order, with the single-list state. Later loads only
						// refresh the list.
						if (isFirstLoading) {
							int displayState = SHOW_STATE_LIST_SINGLE;
							Order loadOrder = null;
							if (null != currentOrderTradeNo) {
								for (Order order : allOrderList) {
									if (currentOrderTradeNo
											.equals(order.tradeNo)) {
										loadOrder = order;
										displayState = SHOW_STATE_CHOOSE_SINGLE;
										break;
									}
								}
							}

							if (loadOrder == null) {
								loadOrder = allOrderList.get(0);
							}

							new OrderDetailTask().execute(new String[] { loadOrder.tradeNo,
									String.valueOf(displayState),
									loadOrder.orderType });
							isFirstLoading = false;
						} else {
							setOrderListAdapter();
						}
					}
				}
				super.onPostExecute(res);
			}
		}
	}

	/**
	 * 显示订单详细信息
	 */
	class OrderDetailTask extends MyAsyncTask<String, Void, Integer> {
		int showState = SHOW_STATE_LIST_SINGLE;
		boolean isTicketOrder = true;

		@Override
		protected Integer doInBackground(String... param) {
			return loadOrderDetail(param);
		}

		@Override
		protected void onPreExecute() {
			showWatingDialog();
			super.onPreExecute();
		}

		protected Integer loadOrderDetail(String... params) {

			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("tradeNo", params[0]);
			// showState is parsed here in the background and read later in onPostExecute to choose
			// the detail layout.
			showState = Integer.valueOf(params[1]);
			String orderType = params[2];
			// Only "goods" selects the goodsOrder root element. A blank or any other order type is
			// parsed as a ticket order.
			if (StringUtils.isNotBlank(orderType) && orderType.equals("goods")) {
				isTicketOrder = false;
			}
			paramsMap.put("method", "com.calrevex.mobile.order.orderDetail");
			paramsMap.put("memberEncode",
					(String) getAppSession().get("memberEncode"));
			paramsMap = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(paramsMap);

			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.ORDER_DETAIL,
						paramsMap, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(InputStream is,
									int i) {
								if (is != null) {
									mOrder = XmlParser.parseObject(Order.class,
											Order.getParserPropertyMap(),
											isTicketOrder ? "ticketOrder"
													: "goodsOrder", is);
								}
							}
						}, 1);
				if (mOrder == null) {
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer res) {
			dismissWaitingDialog();
			if (res != -2) {
				// A detail without an orderId is not shown. Only the waiting dialog is dismissed.
				if (res == 1 && mOrder != null
						&& StringUtils.isNotEmpty(mOrder.orderId)) {
					doShowOrderStatusDetail(mOrder, showState);
				}
				super.onPostExecute(res);
			}
		}
	}

	public void doGetSeatInfo(final Order order) {

		// Seat info is fetched at most until app.seatInfoFeed is set, and it is shared across the
		// app. Orders without an mpid are skipped. Failures and a feed of the wrong type are
		// ignored without any message.
		if (order != null && app.seatInfoFeed == null) {
			if(StringUtils.isEmpty(order.mpid)){
				return;
			}
			PlayFeedFetcher.loadSeatInfo(new FeedCallbacks.FeedCallback() {

				@Override
				public void toast(String message) {

				}

				@Override
				public void preLoad() {

				}

				@Override
				public void onPostCommon() {

				}

				@Override
				public void onLoad(Feed feed) {
					try {
						SeatInfoFeed seat = (SeatInfoFeed) feed;
						app.seatInfoFeed = seat;
					} catch (Exception e) {

					}

				}

				@Override
				public void error() {

				}

			}, order.mpid, (String) getAppSession().get("memberEncode"));
		}

	}

	/**
	 * Results come back as an Object and are cast to Integer in onCancelResult: 1 means success,
	 * -1 is a server error, -2 is a network failure.
	 */
	class CancelOrderTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] param) {
			return cancelOrder((String[]) param);
		}

		@Override
		protected void onPostExecute(Object result) {
			onCancelResult((Integer)result);
		};

		@Override
		protected void onPreExecute() {
			showWatingDialog();
			super.onPreExecute();
		};

		protected Integer cancelOrder(String... params) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("key", "YOUR_APP_KEY");
			paramsMap.put("encryptCode",
					StringUtils.md5("YOUR_APP_KEY" + "YOUR_PRIVATE_KEY"));
			paramsMap.put("version", "1.0");
			paramsMap.put("appVersion", (String) getAppSession().get("version"));
			paramsMap.put("memberEncode", params[0]);
			paramsMap.put("orderid", params[1]);
			paramsMap.put("tradeNo", params[2]);
			paramsMap.put("method", "com.calrevex.mobile.order.cancelOrder");
			paramsMap = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(paramsMap);
			feed = null;

			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(
						ApiUrls.CANCEL_ORDER, paramsMap, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(InputStream is, int i) {
								if (is != null) {
									feed = XmlParser
											.parseObject(Feed.class,
													Feed.getParserPropertyMap(),
													"data", is);
								}
							}
						}, 1);
				// A non-blank error field in the response returns -1. onCancelResult then shows
				// that error text to the user.
				if (feed == null) {
					return -2;
				}
				if (StringUtils.isNotBlank(feed.error)) {
					return -1;
				}
			} catch (IOException e) {
				return -2;
			}
			return 1;
		}

		protected void onCancelResult(Integer res) {
			dismissWaitingDialog();
			if (res == -2) {
				showDialog(-3);
			} else {
				if (res == -1) {
					new AlertDialog.Builder(MoreOrderActivity.this).setTitle(
							R.string.exit_title).setMessage(feed.error)
							.setPositiveButton(R.string.confirm,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
				} else if (res == 1) {
					// isFirstLoading is cleared so the reload after a cancel refreshes the list
					// instead of opening an order's detail.
					isFirstLoading = false;
					new AlertDialog.Builder(MoreOrderActivity.this).setTitle(
							R.string.exit_title).setMessage(
							R.string.more_order_cancelsuccess).setPositiveButton(
							R.string.confirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Paging restarts from 0 and the old rows are cleared before
									// the reload. The list is then shown while the request runs.
									from = 0;
									allOrderList.clear();
									new OrderListTask()
											.execute(new String[] { memberEncode,
													from + "",
													maxnum + "" });
									doShowOrderList();
								}
							}).setCancelable(false).show();
				}
				super.onPostExecute(res);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOrderCheckAll:
			doShowOrderList();
			break;
		}
	}

	/**
	 * X is the order's pointx and Y its pointy, passed through unchanged.
	 */
	private void doOpenMapAddress(String cinemaName, String address, double X,
			double Y) {
		Utils.Log(TAG, "打开地图，影院地址  X:" + X + " Y:" + Y);
		Intent cinemaMapIntent = new Intent(this, CinemaMapsActivity.class);
		cinemaMapIntent.putExtra("cinemaName", cinemaName);
		cinemaMapIntent.putExtra("address", address);
		cinemaMapIntent.putExtra("pointX", X);
		cinemaMapIntent.putExtra("pointY", Y);
		startActivity(cinemaMapIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Back from a chosen order returns to the list. An order opened by trade number from the
		// intent closes the activity instead. So do the list and the single-list detail.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (SHOW_STATE == SHOW_STATE_LIST_ALL) {
				consumed = super.onKeyDown(keyCode, event);
			} else if (SHOW_STATE == SHOW_STATE_CHOOSE_SINGLE) {
				if (currentOrderTradeNo != null) {
					consumed = super.onKeyDown(keyCode, event);
				} else {
					// 从单个订单详情返回到订单列表
					SHOW_STATE = SHOW_STATE_LIST_ALL;
					orderDetailLayout.setVisibility(View.GONE);
					llListAll.setVisibility(View.VISIBLE);
					consumed = true;
				}
			} else {
				consumed = super.onKeyDown(keyCode, event);
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	class OrderItemHolder {
		ImageView logoImage;
		TextView movieNameView;
		TextView cinemaNameView;
		TextView orderTimeView;
		TextView statusView;
		View logoLayout;
	}

	class OrderListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<Order> orders;
		private Activity activity = null;

		public OrderListAdapter(Activity activity, ArrayList<Order> orders) {
			this.orders = orders;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.activity = activity;
		}

		/**
		 * Only the reference is replaced here. The caller must call notifyDataSetChanged.
		 */
		public void setOrders(ArrayList<Order> orders) {
			this.orders = orders;
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		/**
		 * This returns the position, not the Order. Callers read allOrderList directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			OrderItemHolder holder;
			// A recycled row reuses the holder stored in its tag. Its views are found again on
			// every call, and the tag is stored at the end.
			if (convertView == null) {
				v = inflater.inflate(R.layout.order_list_item, null);
				holder = new OrderItemHolder();
			} else {
				v = convertView;
				holder = (OrderItemHolder) v.getTag();
			}

			holder.logoImage = (ImageView) v.findViewById(R.id.imgOrderLogo);
			holder.movieNameView = (TextView) v.findViewById(R.id.tvMovieName);
			holder.cinemaNameView = (TextView) v
					.findViewById(R.id.tvCinemaName);
			holder.orderTimeView = (TextView) v.findViewById(R.id.tvOrderTime);
			holder.statusView = (TextView) v.findViewById(R.id.tvOrderStatus);
			holder.logoLayout = v.findViewById(R.id.llOrderLogo);
			Order item = orders.get(position);
			String orderType = item.orderType;
			holder.cinemaNameView.setVisibility(View.VISIBLE);
			if (orderType.equals("ticket")) {
				if (item.movieName.startsWith("《")) {
					holder.movieNameView.setText(item.movieName);
				} else {
					holder.movieNameView.setText("《" + item.movieName + "》");
				}
				holder.cinemaNameView.setText(item.cinemaName);
				holder.orderTimeView.setText(item.openTime);
			} else {
				holder.movieNameView.setText(item.goodsname);
				holder.cinemaNameView.setText("数量 ：" + item.quantity);
				holder.orderTimeView.setText(item.addTime);
			}

			if (StringUtils.isNotEmpty(item.getMovielogo())) {
				holder.logoImage.setTag(item.getMovielogo());
				imageLoader.displayImage(item.getMovielogo(), activity,
						holder.logoImage);
				holder.logoLayout.setVisibility(View.VISIBLE);
			} else if (StringUtils.isNotEmpty(item.getGoodsLogo())) {
				holder.logoImage.setTag(item.getGoodsLogo());
				imageLoader.displayImage(item.getGoodsLogo(), activity,
						holder.logoImage);
				holder.logoLayout.setVisibility(View.VISIBLE);
			} else {
				holder.logoLayout.setVisibility(View.GONE);
			}
			// Each unpaid row that is bound also tries the seat-info prefetch. It does nothing
			// once app.seatInfoFeed is set.
			if (PAY_STATUS_NEW.equals(item.status)) {
				doGetSeatInfo(item);
				holder.statusView
						.setText(Html.fromHtml(getString(R.string.more_order_status)
								+ "<font color='#d23900'>"
								+ getString(R.string.more_order_unpay)));
			} else if (PAY_STATUS_SUCCESS.equals(item.status)) {
				holder.statusView.setText(Html.fromHtml(getString(R.string.more_order_status)
								+ "<font color='#10a30c'>"
								+ getString(R.string.more_order_paysuccess)));
			} else if (PAY_STATUS_REFUND.equals(item.status)) {
                holder.statusView.setText(Html.fromHtml(getString(R.string.more_order_status)
                						+ "<font color='#10a30c'>"
                						+ getString(R.string.more_order_payrefund)));
            }
             else {
				holder.statusView
						.setText(Html.fromHtml(getString(R.string.more_order_status)
								+ "<font color='#10a30c'>"
								+ getString(R.string.more_order_paid)));
			}
			v.setTag(holder);
			return v;
		}
	}
}
