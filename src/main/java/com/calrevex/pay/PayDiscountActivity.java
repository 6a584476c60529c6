package com.calrevex.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.more.MoreCardInfoActivity;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.model.pay.CancelDiscountFeed;
import com.calrevex.model.pay.CancelPayCardFeed;
import com.calrevex.xml.model.Discount;
import com.calrevex.xml.model.DiscountFeed;
import com.calrevex.xml.model.DiscountLeftTime;
import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.model.pay.PayCard;
import com.calrevex.model.pay.PayCardFeed;
import com.calrevex.xml.model.PayMethodFeed;
import com.calrevex.model.pay.PointDiscount;
import com.calrevex.xml.model.StatisticFeed;
import com.calrevex.model.pay.UseCardFeed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.CollectRequest;
import unnamed.FeedCallbacks;
import unnamed.FeedParser;
import unnamed.PayDiscountHandler;
import unnamed.XmlParser;

public class PayDiscountActivity extends BaseActivity implements View.OnClickListener {

	private LayoutInflater mInflater;
	private Animation bottomInAnimation;
	private Animation bottomOutAnimation;

	private int layoutId = 0;// 子布局ID
	private boolean discountCancelable = true;// 已有的特价活动能否取消
	private int discountCard = 0;
	/**
	 * Index into disList and selectors of the chosen row. -1 means nothing is chosen. Code that
	 * reads selectors checks it against -1 first.
	 */
	private int mDiscountIndex = -1;

	public static final int DISCOUNT_SUCCESS_CODE = 10;

	// 积分抵值结果
	private StatisticFeed sfeed;
	// 优惠券用
	private UseCardFeed useCardFeed;
	private UseCardFeed useCardPwFeed;
	private PayCardFeed payCardFeed;

	private int pointInput; // 使用的积分
	private String pointValue = ""; // 可使用积分

	private String totalPrice;
	private String leftPrice;
	private String disPrice;
	private int status;

	private List<Discount> disList;// 存放优惠的list
	private List<View> disItemList;// 优惠相关的layout
	private List<View> cardItemList;
	private List<TextView> disTxtList;
	private List<ImageView> selectors;
	private List<ImageView> cardSelectorList;
	/**
	 * Each map holds exactly one entry, mapping a card row position to the discountId the server
	 * gave that applied card. Back-key cancellation reads it with keySet().toArray()[0]. A card
	 * row that appears here counts as applied, so clicking it again cancels it.
	 */
	private List<HashMap<Integer, String>> btnCardList = new ArrayList<HashMap<Integer, String>>();
	private LinearLayout discountll, cardListLayout, discountPointLayout;
	private RelativeLayout discountBillLayout;

	private Timer timer;
	private DiscountLeftTime leftTime;// 订单剩余支付时间
	private boolean countdown;// 是否显示倒计时

	private TextView totalPriceTextView, leftPriceTextView, discontPriceTextView, rangeTextView;
	private TextView LeftTimer0, selecTextView, bleftPriceTextView, btotalPriceTextView, bdisTextView;
	private TextView ptotalPriceTextView, pleftPriceTextView, pdiscountTextView, tvPointUsedInfo;// 积分相关的ui控件
	private TextView bindedbilltext;
	private EditText edtPointInput, cardPwEdit;
	private ImageView imgMin, imgMax;
	private static final int EXPIRED = 100; // 订单过期
	private static final int RE_SELECT = 101; // 重新选择
	private static final int CANCEL = 102;
	private static final int CANCEL_ERROR = 103;
	private boolean isBack = false;

	private Button discountBtn, toUseBillBtn;
	private View currentClicked;
	private Feed feed;

	public static int MAX_INPUT = 10000, MIN_INPUT = 500;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		setContentView(R.layout.pay_discount);

		bottomInAnimation = AnimationUtils.loadAnimation(PayDiscountActivity.this, R.anim.slide_in_from_bottom);// 底部进入动画处理
		bottomOutAnimation = AnimationUtils.loadAnimation(PayDiscountActivity.this, R.anim.slide_out_to_bottom);// 底部消失
		// Both panels are hidden only once the slide-out ends, so the animation stays visible. The
		// same animation object serves both panels.
		bottomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				discountBillLayout.setVisibility(View.GONE);
				discountPointLayout.setVisibility(View.GONE);
			}
		});
		findViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StartThread();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		EndThread();
		super.onDestroy();
	}

	private void resetSelector() {
		if (selectors != null && mDiscountIndex >= 0 && selectors.size() > mDiscountIndex)
			selectors.get(mDiscountIndex).setImageResource(R.drawable.radio_off);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open bottom panel before leaving the page. With the card panel open,
		// every applied card is cancelled (mode "true"), but only when card discounts are enabled.
		// With no card applied, only the row selection is cleared.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.mCardIndex = -1;
			if (discountBillLayout.getVisibility() == View.VISIBLE) {
				if (btnCardList.size() != 0) {
					isBack = false;
					if (discountFeed.isCardDiscountEnable()) {
						for (int i = 0; i < btnCardList.size(); i++) {
							Integer key = (Integer) btnCardList.get(i).keySet().toArray()[0];
							String discount = btnCardList.get(i).get(key);
							new CancelPayCardTask().execute(new String[] { discount, String.valueOf(key), "true" });
						}
					}
				} else {
					resetSelector();
					this.mDiscountIndex = -1;
				}
				discountBillLayout.startAnimation(bottomOutAnimation);
				return true;
			}
			// The points row stays selected only if the last point use succeeded. doPointPayError
			// starts true, so an untried points panel also clears the selection.
			if (discountPointLayout.getVisibility() == View.VISIBLE) {
				discountPointLayout.startAnimation(bottomOutAnimation);
				resetSelector();
				if (doPointPayError)
					mDiscountIndex = -1;
				return true;
			}
			// Leaving with a row still selected returns "keepvalue" so the caller keeps the
			// discount it already shows.
			if (mDiscountIndex != -1) {
				resetSelector();
				Intent i = new Intent();
				i.putExtra("keepvalue", true);
				setResult(DISCOUNT_SUCCESS_CODE, i);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 处理计时器及取消票券后发出的消息
	Handler handler = new PayDiscountHandler(this);
	/**
	 * Stays true until a UsePointTask gets an error-free reply. usePoint sets it back to true at
	 * the start of every attempt.
	 */
	private boolean doPointPayError = true;

	/**
	 * Posts what=0 to the handler every 1000 ms, starting at once. The timer thread is a daemon.
	 * An existing timer is cancelled first, so repeated onResume calls never leave two tickers
	 * running. The timer is only cancelled in onDestroy, so it keeps ticking while the page is
	 * paused.
	 */
	private void StartThread() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}

	private void EndThread() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/* 加载控件 */
	private void findViews() {
		((TextView) findViewById(R.id.top_title)).setText("选择优惠");
		LeftTimer0 = (TextView) findViewById(R.id.leftime);
		discountBtn = (Button) findViewById(R.id.pay_bottom_btn);
		discountBtn.setText("使用优惠");
		totalPriceTextView = (TextView) findViewById(R.id.totalprice);
		leftPriceTextView = (TextView) findViewById(R.id.leftprice);
		discontPriceTextView = (TextView) findViewById(R.id.discountprice);
		selecTextView = (TextView) findViewById(R.id.please_select_text);
		discountll = (LinearLayout) findViewById(R.id.discount_list_layout);
		discountPointLayout = (LinearLayout) findViewById(R.id.payPointLL);
		discountBillLayout = (RelativeLayout) findViewById(R.id.payBillLL);
		discountBtn.setOnClickListener(this);
	}

	/**
	 * Prices arrive as strings. discountCard > 0 means cards were already applied: their
	 * discountIds are restored, and setDiscountInfo preselects the card row by its name. The
	 * remaining-time request is only made for ticket orders.
	 */
	private void initData() {
		Intent intent = getIntent();
		totalPrice = intent.getStringExtra("totalprice");
		leftPrice = intent.getStringExtra("leftprice");
		disPrice = intent.getStringExtra("disprice");
		setUpPrice();

		discountCard = intent.getIntExtra("discountCard", 0);
		if (discountCard > 0) {
			usedCardMap = (HashMap<String, String>) intent.getSerializableExtra("discountCardMap");
			selectDiscountName = "票券抵值";
		}

		new DiscountListTask().execute(new String[] {});
		if (app.currentOrder != null && app.currentOrder.orderType.equals("ticket")) {
			new LeftTimeTask().execute(new String[] {});
		} else
			LeftTimer0.setVisibility(View.GONE);
	}

	/**
	 * Callback for the confirmation dialogs. RE_SELECT cancels the current choice so another row
	 * can be applied. Cards are cancelled with mode "true", and a special offer is cancelled with
	 * reload "false", which makes the cancel result call runDiscount on the row the user clicked.
	 * CANCEL uses mode "false" for cards and reload "true" for offers, which re-fetches the list.
	 * Card cancellations here pass an empty position, so no card row is redrawn.
	 */
	@Override
	protected void reDo(int requestCode) {
		switch (requestCode) {
		case EXPIRED:
			sendBroadcast(new Intent("ACTION_RESELECT"));
			setResult(3);
			finish();
			break;
		case RE_SELECT:
			if (this.discountCard > 0 && this.usedCardMap != null) {
				isBack = false;
				if (!discountFeed.isCardDiscountEnable())
					showToast("已确认的订单不能取消！");
				else
					for (Map.Entry<String, String> entry : this.usedCardMap.entrySet()) {
						new CancelPayCardTask().execute(new String[] { entry.getKey(), "", "true" });
					}
			} else {
				new CancelDiscountTask().execute(new String[] { this.discountId, "false" });
			}
			break;
		case CANCEL:
			if (this.discountCard > 0 && this.usedCardMap != null) {
				isBack = false;
				for (Map.Entry<String, String> entry : this.usedCardMap.entrySet()) {
					new CancelPayCardTask().execute(new String[] { entry.getKey(), "", "false" });
				}
			} else {
				new CancelDiscountTask().execute(new String[] { this.discountId, "true" });
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Re-applies a selection to the row stored in currentClicked, after a cancel started from a
	 * RE_SELECT dialog. It is reached through runDiscount once the old discount is gone. It does
	 * nothing if currentClicked is null or has no matching row id.
	 */
	private void doDiscount() {
		for (int i = 0; i < disList.size(); i++) {
			if (this.currentClicked != null && this.currentClicked.getId() == i) {
				if (mDiscountIndex >= 0)
					selectors.get(mDiscountIndex).setImageResource(R.drawable.radio_off);
				mDiscountIndex = i;
				selectors.get(mDiscountIndex).setImageResource(R.drawable.radio_on);
				if (disList.get(mDiscountIndex).getTitle().contains("票券抵值")) {
					discountTitle = "票券抵值";
					toCard();
				} else if (disList.get(mDiscountIndex).isPoint) {
					discountTitle = "积分抵值";
					toPointPay();
				} else {
					this.discountId = disList.get(this.mDiscountIndex).getId();
					this.discountTitle = "特价活动";
					this.discountDesc = disList.get(this.mDiscountIndex).getDescription();
					new PayMethodTask().execute(new String[] { discountId });
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Discount rows get view ids 0..n-1 from setDiscountInfo, so a click is matched to its row
		// by comparing the view id with the list index. This check runs before the fixed resource
		// ids below, so it relies on those ids never falling inside 0..n-1.
		for (int i = 0; i < disList.size(); i++) {
			if (view.getId() == i) {
				// The first pick applies at once. Picking a different row while one is selected
				// asks first, through RE_SELECT. Picking the same row reopens the card panel for
				// cards, and offers cancellation for everything else.
				if (mDiscountIndex < 0) {
					mDiscountIndex = i;
					selectors.get(mDiscountIndex).setImageResource(R.drawable.radio_on);
					if (disList.get(mDiscountIndex).getTitle().contains("票券抵值")) {
						discountTitle = "票券抵值";
						toCard();
					} else if (disList.get(mDiscountIndex).isPoint) {
						discountTitle = "积分抵值";
						toPointPay();
					} else {
						this.discountId = disList.get(this.mDiscountIndex).getId();
						this.discountTitle = "特价活动";
						this.discountDesc = disList.get(this.mDiscountIndex).getDescription();
						new PayMethodTask().execute(new String[] { discountId });
					}
				} else {
					if (i != mDiscountIndex) {
						if (mDiscountIndex != -1) {
							currentClicked = view;
							showDialog(RE_SELECT, "提示", "要取消" + discountTitle + "重新选择优惠吗？");
						} else {
							if (mDiscountIndex >= 0)
								selectors.get(mDiscountIndex).setImageResource(R.drawable.radio_off);
							mDiscountIndex = i;
							selectors.get(mDiscountIndex).setImageResource(R.drawable.radio_on);
						}
					} else {
						if (disList.get(mDiscountIndex).getTitle().contains("票券抵值")) {
							discountTitle = "票券抵值";
							toCard();
						} else
							// 使用过特价活动 点击再次进入可以取消使用
							showDialog(CANCEL, "提示", "要取消" + discountTitle + "吗？");
					}
				}
				return;
			}
		}

		// When the server reports a discount already in use, the bottom button cancels it (only if
		// cancelable) and reloads the list. Otherwise it applies the selected row.
		if (view.getId() == R.id.pay_bottom_btn) {
			if (hasUsedDiscount) {// 已经使用特价活动
				if (discountCancelable) // 可以取消
					new CancelDiscountTask().execute(new String[] { this.discountId, "true" });
			} else {
				if (mDiscountIndex == -1)
					showToast("请选择要使用的优惠");
				else {
					if (disList.get(mDiscountIndex).getTitle().contains("票券抵值"))
						toCard();
					else if (disList.get(mDiscountIndex).isPoint)
						toPointPay();
					else {
						this.discountId = disList.get(this.mDiscountIndex).getId();
						this.discountTitle = "特价活动";
						this.discountDesc = disList.get(this.mDiscountIndex).getDescription();
						new PayMethodTask().execute(new String[] { discountId });
					}
				}
			}
		} else if (view.getId() == R.id.btnPointAdd) {
			doPointChange(true);
		} else if (view.getId() == R.id.btnPointDel) {
			doPointChange(false);
		} else if (view.getId() == R.id.btnUsePoint) {
			// Clears special-offer fields so a points result is never labelled with an earlier
			// offer.
			discountId = "";
			discountDesc = "";
			discountTitle = "";
			doUsePoint();
		} else if (view.getId() == R.id.more_card_bind) {// 绑定优惠券
			String cardPw = cardPwEdit.getText().toString();
			if (StringUtils.isBlank(cardPw)) {
				showToast(getString(R.string.more_card_bind));
			} else {
				new BindCardTask()
						.execute(new String[] { (String) CalrevexApp.appSession.get("memberEncode"), cardPw });
			}
		} else if (view.getId() == R.id.bill_item_layout) {
			// The row tag is the card's position in payCardFeed. Clicking an applied card cancels
			// it with an empty mode, so no handler message is posted. New cards are refused once
			// leftPrice is "0".
			this.mCardIndex = (Integer) view.getTag();// 获取点击的当前位置
			this.cardNo = payCardFeed.getPayCardList().get(this.mCardIndex).cardNo;
			this.discountId = payCardFeed.getPayCardList().get(this.mCardIndex).discountId;
			this.discountDesc = payCardFeed.getPayCardList().get(this.mCardIndex).name;
			this.discountTitle = payCardFeed.getPayCardList().get(this.mCardIndex).name;
			for (int i = 0; i < btnCardList.size(); i++) {
				if (btnCardList.get(i).containsKey(this.mCardIndex)) {
					new CancelPayCardTask().execute(new String[] { btnCardList.get(i).get(this.mCardIndex),
							String.valueOf(this.mCardIndex), "" });
					return;
				}
			}
			if ("0".equals(leftPrice)) {
				showToast("应付总额已经为0元，不必再使用票券");
				return;
			}
			new UseCardTask().execute(new Void[] {});

		} else if (view.getId() == R.id.imgInfo) {
			startActivity(new Intent(this, MoreCardInfoActivity.class));
		} else if (view.getId() == R.id.card_to_pay_btn) {
			// A leftPrice of 0 or less means the cards cover the whole amount, so payment is
			// confirmed on the server here. A parse failure falls through to returning the card
			// result to the caller.
			if (btnCardList.size() == 0) {
				showToast("请选择票券!");
			} else {
				try {
					if (StringUtils.isNotBlank(leftPrice) && Integer.parseInt(leftPrice) <= 0) {
						new ConfirmCardPayTask().execute(new Void[0]);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent i = new Intent();
				i.putExtra("discountTitle", "票券抵值" + discountTitle + "元");
				i.putExtra("discountCard", discountCard);
				i.putExtra("discountCardMap", usedCardMap);
				setResult(DISCOUNT_SUCCESS_CODE, i);
				finish();
			}
		}

	}

	/**
	 * Runs after a new card is bound. btnCardList is cleared because initCardList rebuilds it from
	 * the reloaded list.
	 */
	private void refreshAll() {
		this.cardPwEdit.setText("");
		isBack = false;
		cardNo = "";
		cardPw = "";
		useCardPw = false;
		cardListLayout.removeAllViews();
		btnCardList.clear();
		this.mCardIndex = -1;
		cardItemList.clear();
		cardSelectorList.clear();
		new PayCardListTask().execute(new String[] {});
	}

	/**
	 * Goods orders with more than 15*60*1000 left show a whole-hours message and no countdown.
	 * Everything else shows the countdown digits. countdown records which of the two is shown.
	 */
	private void setUpTimeTip() {
		if ((app.currentOrder.isGoodsOrder || "goods".equals(app.currentOrder.orderType))
				&& app.getLeftTime() > 15 * 60 * 1000) {
			this.countdown = false;
			LeftTimer0.setBackgroundDrawable(null);
			LeftTimer0.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			LeftTimer0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			LeftTimer0.setTextColor(getResources().getColor(R.color.order_lefttime_tip));
			LeftTimer0.setText("请于" + Utils.getHour(app.getLeftTime()) + "小时内完成付款");
		} else {
			this.countdown = true;
			String left_time = Utils.getLeftTime((int) app.getLeftTime());
			Typeface face = Typeface.createFromAsset(getAssets(), "font/DS-DIGII.TTF");
			LeftTimer0.setTypeface(face,Typeface.BOLD);
			LeftTimer0.setText(left_time);
		}
		LeftTimer0.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds disList in a fixed order: the ticket card row first (when card discounts are
	 * enabled), then the points row, then the server's special offers. The order matters because
	 * each row's position becomes its view id and its selector index. Returns false, and shows
	 * "无优惠可用", when nothing is available.
	 */
	public boolean hasDiscount() {
		boolean isAvi = false;
		disList = new ArrayList<Discount>();
		List<Discount> list = new ArrayList<Discount>();
		if (discountFeed != null) {
			list = discountFeed.getDiscountList();
			Discount discount = new Discount();
			if (discountFeed.isCardDiscountEnable()) {
				discount.setTitle(getString(R.string.ticket_for_discount));
				discount.setDescription(getString(R.string.ticket_for_discount));
				disList.add(discount);
			}
			PointDiscount discountPoint = discountFeed.getPointDiscount();
			if (discountPoint != null) {
				Discount disPoint = new Discount();
				String title = discountPoint.getTitle();
				discountPoint.getDescription();
				if (StringUtils.isEmpty(title)) {
					title = "积分抵值";
				}
				disPoint.setTitle(title);
				disPoint.setCancelable(discountPoint.getCancelable());
				disPoint.setDescription(title);
				disPoint.setIsenable(discountPoint.getIsenable());
				disPoint.usedDiscountId = discountPoint.getUseDiscountId();
				disPoint.isPoint = true;
				disList.add(disPoint);
				// These static limits are overwritten from the server's point settings and are
				// shared by every instance. Non-numeric values throw from Integer.valueOf.
				MAX_INPUT = Integer.valueOf(discountPoint.getMaxpoint());
				MIN_INPUT = Integer.valueOf(discountPoint.getMinpoint());
			}
		}
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				disList.add(list.get(i));
			}
		}
		if (disList.size() == 0) {
			selecTextView.setText("无优惠可用");
		} else {
			isAvi = true;
		}
		return isAvi;
	}

	/**
	 * Updates the main prices and the panel prices, once those panels exist. discountTitle takes
	 * disPrice so the card result reads "票券抵值" + amount + "元".
	 */
	private void setUpPrice() {
		totalPriceTextView.setText(totalPrice + "元");
		leftPriceTextView.setText(leftPrice + "元");
		discontPriceTextView.setText(disPrice + "元");
		discountTitle = disPrice;
		if (btotalPriceTextView != null) {
			btotalPriceTextView.setText(totalPrice + "元");
			bleftPriceTextView.setText(leftPrice + "元");
			bdisTextView.setText(disPrice + "元");
		}
		if (ptotalPriceTextView != null) {
			ptotalPriceTextView.setText(totalPrice + "元");
			pleftPriceTextView.setText(leftPrice + "元");
			pdiscountTextView.setText(disPrice + "元");
		}
	}

	public void showPointLowDialog(Context context, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg).setIcon(android.R.drawable.ic_dialog_info).setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).create().show();
		builder.setCancelable(false);
	}

	/**
	 * A feed from the password path aborts with its error, before any redraw, if any card lacks a
	 * cardNo. discountCard is recounted from cards the server reports as applied (non-blank
	 * discountId). Each applied card is added to btnCardList and usedCardMap. disPrice is taken
	 * from an applied card only while it is still blank.
	 */
	private void initCardList(UseCardFeed feed) {
		if (feed != null) {
			for (int i = 0; i < feed.getUseCardList().size(); i++) {
				if (feed.getUseCardList().get(i).cardNo == null) {
					this.showToast(feed.error);
					return;
				}

			}
		}
		cardListLayout.removeAllViews();
		// 初始化票券条目与选择器列表
		cardItemList = new ArrayList<View>();
		cardSelectorList = new ArrayList<ImageView>();
		boolean isdiscount = false;
		if (payCardFeed.getPayCardList().size() > 0)
			bindedbilltext.setVisibility(View.VISIBLE);
		else
			bindedbilltext.setVisibility(View.GONE);
		discountCard = 0;// 初始化赋值
		for (int i = 0; i < payCardFeed.getPayCardList().size(); i++) {
			PayCard bill = payCardFeed.getPayCardList().get(i);
			View mView = mInflater.inflate(R.layout.pay_bill_item, null);
			RelativeLayout layout = (RelativeLayout) mView.findViewById(R.id.bill_item_layout);
			TextView cardno = (TextView) mView.findViewById(R.id.cardno_text);
			TextView cardfrom = (TextView) mView.findViewById(R.id.cardfrom_text);
			TextView cardto = (TextView) mView.findViewById(R.id.cardto_text);
			layout.setOnClickListener(this);
			cardItemList.add(layout);
			cardSelectorList.add((ImageView) mView.findViewById(R.id.selector));
			layout.setTag(i);
			if (StringUtils.isNotBlank(bill.discountId)) {
				layout.setBackgroundResource(R.drawable.bkprint_select);
				isdiscount = true;
				cardSelectorList.get(i).setImageResource(R.drawable.print_select);
				HashMap<Integer, String> map = new HashMap<Integer, String>();
				map.put(i, bill.discountId);
				btnCardList.add(map);
				discountCard++;
				usedCardMap.put(bill.discountId, "");
				if (bill.discountAmount != null && StringUtils.isBlank(disPrice)) {
					disPrice = bill.discountAmount;
				}
			}
			// cardno
			cardno.setText("票券号 : " + bill.cardNo);
			// period
			String from = bill.timefrom;
			String to = bill.timeto;
			cardfrom.setText("有效期 : " + getTimerString(from));
			cardto.setText(getTimerString(to));// (有效期限)
			// 特殊票券显示
			View specialLayout = mView.findViewById(R.id.speciall);
			View commonLayout = mView.findViewById(R.id.commonll);
			if (bill.cardType.equals("A")) {
				if (bill.edition != null) {
					if (bill.edition.equals("2D")) {
						specialLayout.setVisibility(View.VISIBLE);
						TextView cardType = (TextView) specialLayout.findViewById(R.id.cardtype);
						cardType.setText(bill.name);
						ImageView imgView = (ImageView) specialLayout.findViewById(R.id.cardimg);
						imgView.setImageResource(R.drawable.coupon_blue);
					} else if (bill.edition.equals("3D")) {
						specialLayout.setVisibility(View.VISIBLE);
						TextView cardType = (TextView) specialLayout.findViewById(R.id.cardtype);
						cardType.setText(bill.name);
						ImageView imgView = (ImageView) specialLayout.findViewById(R.id.cardimg);
						imgView.setImageResource(R.drawable.coupon_orange);
					} else if (bill.edition.equals("4D")) {
						specialLayout.setVisibility(View.VISIBLE);
						TextView cardType = (TextView) specialLayout.findViewById(R.id.cardtype);
						cardType.setText(bill.name);
						ImageView imgView = (ImageView) specialLayout.findViewById(R.id.cardimg);
						imgView.setImageResource(R.drawable.coupon_imax);
					} else if (bill.edition.equals("ALL")) {
						specialLayout.setVisibility(View.VISIBLE);
						TextView cardType = (TextView) specialLayout.findViewById(R.id.cardtype);
						cardType.setText(bill.name);
						ImageView imgView = (ImageView) specialLayout.findViewById(R.id.cardimg);
						imgView.setImageResource(R.drawable.coupon_orange);
					} else if (bill.edition.equals("IMAX")) {
						specialLayout.setVisibility(View.VISIBLE);
						TextView cardType = (TextView) specialLayout.findViewById(R.id.cardtype);
						cardType.setText(bill.name);
						ImageView imgView = (ImageView) specialLayout.findViewById(R.id.cardimg);
						imgView.setImageResource(R.drawable.coupon_imax);
					} else if (bill.edition.equals("IMAX4D")) {
						specialLayout.setVisibility(View.VISIBLE);
						TextView cardType = (TextView) specialLayout.findViewById(R.id.cardtype);
						cardType.setText(bill.name);
						ImageView imgView = (ImageView) specialLayout.findViewById(R.id.cardimg);
						imgView.setImageResource(R.drawable.coupon_imax);
					}
				} else {
					specialLayout.setVisibility(View.VISIBLE);
					TextView cardType = (TextView) specialLayout.findViewById(R.id.cardtype);
					cardType.setText(bill.name);
					ImageView imgView = (ImageView) specialLayout.findViewById(R.id.cardimg);
					imgView.setImageResource(R.drawable.coupon_orange);
				}
			} else if (bill.cardType.equals("B")) {
				specialLayout.setVisibility(View.VISIBLE);
				TextView cardType = (TextView) specialLayout.findViewById(R.id.cardtype);
				cardType.setText(bill.name);
				ImageView imgView = (ImageView) specialLayout.findViewById(R.id.cardimg);
				imgView.setImageResource(R.drawable.coupon_green);
			} else if (bill.cardType.equals("D") || bill.cardType.equals("C")) {
				TextView cardType = (TextView) commonLayout.findViewById(R.id.amount);
				cardType.setText(bill.amout);
				commonLayout.setVisibility(View.VISIBLE);
			}
			// add to layout
			cardListLayout.addView(mView);
		}
		// 为了避免重复计算总额，只要绑定的电子卡有一次使用者计算一次总额
		if (isdiscount)
			setUpPrice();
	}

	/**
	 * Rebuilds all rows and resets selection state. A row whose title contains selectDiscountName
	 * is preselected (first match only). A row carrying a server usedDiscountId then overrides
	 * that choice and sets hasUsedDiscount. Only the used row's "true"/"false" cancelable value
	 * changes discountCancelable.
	 */
	private void setDiscountInfo() {
		if (disList == null || disList.size() == 0) {
			this.discountBtn.setClickable(false);
			return;
		}
		discountll.removeAllViews();
		this.discountCancelable = true;
		this.hasUsedDiscount = false;
		this.discountId = "";
		this.discountDesc = "";
		this.discountTitle = "";
		this.mDiscountIndex = -1;

		layoutId = 0;// 子布局id
		disItemList = new ArrayList<View>();
		selectors = new ArrayList<ImageView>();
		disTxtList = new ArrayList<TextView>();
		// 加载优惠活动列表
		for (int i = 0; i < disList.size(); i++) {
			View mDisView = mInflater.inflate(R.layout.pay_discount_item, null);
			disItemList.add(mDisView);
			ImageView mSelector = (ImageView) mDisView.findViewById(R.id.select_discount_selector);
			if (this.mDiscountIndex == -1 && StringUtils.isNotBlank(this.selectDiscountName)
					&& disList.get(i).getTitle().contains(this.selectDiscountName)) {
				this.mDiscountIndex = i;
				mSelector.setImageResource(R.drawable.radio_on);
			}
			selectors.add(mSelector);
			final RelativeLayout item_layout = (RelativeLayout) mDisView.findViewById(R.id.discount_item_layout);
			item_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			// Picks the background that matches the row's place in the grouped list: single, top,
			// bottom or middle.
			if (disList.size() == 1) {
				item_layout.setBackgroundResource(R.drawable.more_item_xml);
			} else if (i == 0) {
				item_layout.setBackgroundResource(R.drawable.more_top_xml);
			} else if (i == disList.size() - 1) {
				item_layout.setBackgroundResource(R.drawable.more_bottom_xml);
			} else {
				item_layout.setBackgroundResource(R.drawable.more_middle_xml);
			}
			final TextView discount_text = (TextView) mDisView.findViewById(R.id.discount_text);
			discount_text.setText(disList.get(i).getTitle());
			disTxtList.add(discount_text);
			discountll.addView(mDisView);

			item_layout.setId(layoutId);
			String cancel = disList.get(i).getCancelable();
			if (StringUtils.isNotEmpty(cancel) && cancel.equals("true")) {
			}

			if (StringUtils.isNotBlank(disList.get(i).usedDiscountId)) {
				this.mDiscountIndex = i;
				this.hasUsedDiscount = true;
				this.discountId = disList.get(i).usedDiscountId;
				mSelector.setImageResource(R.drawable.radio_on);
			}
			if (StringUtils.isNotBlank(disList.get(i).usedDiscountId) && StringUtils.isNotEmpty(cancel) && cancel.equals("true")) {
				this.discountCancelable = true;
			} else if (StringUtils.isNotBlank(disList.get(i).usedDiscountId) && StringUtils.isNotEmpty(cancel) && cancel.equals("false")) {
				this.discountCancelable = false;
			}
			// Rows with isenable "0" stay clickable only when they are the current selection, so a
			// discount already in use can still be cancelled.
			if ("0".equals(disList.get(i).getIsenable())) {
				if (mDiscountIndex != -1 && mDiscountIndex == i) {
					item_layout.setOnClickListener(this);
				} else {
					mDisView.setClickable(false);
					discount_text.setTextColor(Color.GRAY);
					mSelector.setVisibility(View.GONE);
				}
			} else {
				item_layout.setOnClickListener(this);
			}
			layoutId++;
		}
		if (!this.hasUsedDiscount)
			this.discountBtn.setText("使用优惠");
	}

	/**
	 * Points are spent in multiples of 100, and 100 points equal 1 yuan, so 1500 points show as
	 * 15. Out-of-range input just clears the hint. Non-numeric text throws from Integer.valueOf.
	 * The minus and plus icons turn grey at MIN_INPUT and MAX_INPUT.
	 */
	private void setPointUsedInfo() {
		String str = edtPointInput.getText().toString();
		if (StringUtils.isEmpty(str))
			return;
		pointInput = Integer.valueOf(str);
		if (pointInput >= MIN_INPUT && pointInput <= MAX_INPUT) {
			if (pointInput % 100 != 0) {
				showToast("请输入100的整数倍");
				tvPointUsedInfo.setText("");
			} else {
				tvPointUsedInfo.setText(Html.fromHtml("可使用积分" + pointValue + "积分,现已使用" + pointInput + "积分,抵扣<font color='#e26609'>"
						+ pointInput / 100 + "</font>元"));
			}
		} else
			tvPointUsedInfo.setText("");

		imgMin.setBackgroundResource(pointInput <= MIN_INPUT ? R.drawable.icon_minus_grey : R.drawable.icon_minus_color);// 积分上下边界限制
		imgMax.setBackgroundResource(pointInput >= MAX_INPUT ? R.drawable.icon_plus_grey : R.drawable.icon_plus_color);
	}

	/**
	 * Steps by 100 and clamps to the range. With MIN_INPUT 500, pressing minus at 500 gives 400,
	 * which is clamped back to 500. The preview subtracts whole yuan: leftPrice "30" with 800
	 * points shows 22.
	 */
	private void doPointChange(boolean addOrMinus) {
		if (addOrMinus)
			pointInput += 100;
		else
			pointInput -= 100;
		pointInput = pointInput < MIN_INPUT ? MIN_INPUT : pointInput;
		pointInput = pointInput > MAX_INPUT ? MAX_INPUT : pointInput;
		edtPointInput.setText(pointInput + "");
		pdiscountTextView.setText(pointInput / 100 + "元");
		if (StringUtils.isNotBlank(leftPrice))
			try {
				pleftPriceTextView.setText((Integer.parseInt(leftPrice) - pointInput / 100) + "元");
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Checks run in this order: points the member holds, then range and step of 100, then order
	 * amount. Returns silently until loadMemberInfo has filled pointValue. A leftPrice that is not
	 * an integer throws from Integer.valueOf.
	 */
	private void doUsePoint() {
		Utils.Log(TAG, "使用积分抵扣：" + pointInput);
		if (StringUtils.isEmpty(this.pointValue))
			return;
		if (pointInput > Integer.valueOf(this.pointValue)) {
			showToast("输入的积分大于可用积分，请重新输入。");
			return;
		}
		if (pointInput > MAX_INPUT || pointInput < MIN_INPUT || pointInput % 100 != 0) {
			showToast("请输入100的整数倍，积分使用范围：" + MIN_INPUT + "~" + MAX_INPUT);
			return;
		}
		if (pointInput > Integer.valueOf(this.leftPrice) * 100) {
			showWarningDialog(this, "使用的积分抵值金额已大于订单金额，请重新输入。");
		} else
			new UsePointTask().execute(new Void[0]);
	}

	public void showWarningDialog(Context context, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg).setIcon(android.R.drawable.ic_dialog_info).setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Caps the input at exactly the amount due. For example, leftPrice "12" gives 1200
				// points.
				pointInput = Integer.valueOf(getLeftPrice(PayDiscountActivity.this)) * 100;
				edtPointInput.setText(pointInput + "");
				edtPointInput.setSelection(edtPointInput.getText().length());
			}
		}).create().show();
	}

	/**
	 * Views are bound on the first opening only; btotalPriceTextView being null marks it. The card
	 * list is fetched only on that first opening. Later openings reuse it until refreshAll reloads
	 * it.
	 */
	private void toCard() {
		if (btotalPriceTextView == null) {
			btotalPriceTextView = (TextView) discountBillLayout.findViewById(R.id.btotalprice);
			bleftPriceTextView = (TextView) discountBillLayout.findViewById(R.id.bleftprice);
			bdisTextView = (TextView) discountBillLayout.findViewById(R.id.bdiscountPrice);
			cardListLayout = (LinearLayout) discountBillLayout.findViewById(R.id.card_list);
			cardPwEdit = (EditText) discountBillLayout.findViewById(R.id.card_password_text);
			toUseBillBtn = (Button) discountBillLayout.findViewById(R.id.card_to_pay_btn);
			bindedbilltext = (TextView) discountBillLayout.findViewById(R.id.bindedbilltext);
			discountBillLayout.findViewById(R.id.imgInfo).setOnClickListener(this);
			findViewById(R.id.more_card_bind).setOnClickListener(this);
			toUseBillBtn.setOnClickListener(this);
			setUpPrice();
			// 显示所有可用的电子票券，需要加载绑定的card
			new PayCardListTask().execute(new String[] {});
		}
		discountBillLayout.setVisibility(View.VISIBLE);
		discountBillLayout.startAnimation(bottomInAnimation);
	}

	/**
	 * Views are bound on the first opening only; ptotalPriceTextView being null marks it. The
	 * default of 500 points shows "5元" and leftPrice minus 5. A leftPrice that is not an integer
	 * keeps leftpoint at -1 and is shown unchanged. The member's point balance is loaded here, so
	 * doUsePoint has pointValue.
	 */
	private void toPointPay() {
		if (ptotalPriceTextView == null) {
			ptotalPriceTextView = (TextView) discountPointLayout.findViewById(R.id.ptotalprice);
			pleftPriceTextView = (TextView) discountPointLayout.findViewById(R.id.pleftprice);
			pdiscountTextView = (TextView) discountPointLayout.findViewById(R.id.pdiscountprice);
			rangeTextView = (TextView) discountPointLayout.findViewById(R.id.range);
			tvPointUsedInfo = (TextView) discountPointLayout.findViewById(R.id.tvPointUsedInfo);
			edtPointInput = (EditText) discountPointLayout.findViewById(R.id.edtPointInput);
			imgMin = (ImageView) discountPointLayout.findViewById(R.id.imgMin);
			imgMax = (ImageView) discountPointLayout.findViewById(R.id.imgMax);
			discountPointLayout.findViewById(R.id.btnUsePoint).setOnClickListener(this);
			discountPointLayout.findViewById(R.id.btnPointAdd).setOnClickListener(this);
			discountPointLayout.findViewById(R.id.btnPointDel).setOnClickListener(this);
			pointInput = 500;
			edtPointInput.setText(pointInput + "");
			edtPointInput.setSelection(edtPointInput.getText().length());
			edtPointInput.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					setPointUsedInfo();
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
				}
			});

			ptotalPriceTextView.setText(this.totalPrice + "元");
			int leftpoint = -1;
			try {
				leftpoint = Integer.parseInt(this.leftPrice);
			} catch (Exception e) {
				e.printStackTrace();
			}
			pleftPriceTextView.setText((leftpoint < 0 ? this.leftPrice : leftpoint - 5) + "元");
			pdiscountTextView.setText("5元");
			rangeTextView.setText("积分抵值 (抵值范围" + MIN_INPUT + "~" + MAX_INPUT + "积分)");
			loadMemberInfo();
		}
		discountPointLayout.setVisibility(View.VISIBLE);
		discountPointLayout.startAnimation(bottomInAnimation);
	}

	/**
	 * Turns "yyyy-MM-dd HH:mm:ss" into "yyyy/MM/dd HH:mm". Text with fewer than two colons keeps
	 * its seconds part as is. Null or empty input gives "".
	 */
	public static String getTimerString(String mString) {
		String newStr = "";
		if (StringUtils.isNotEmpty(mString)) {
			newStr = mString.replaceAll("-", "/");
			if (newStr.split(":").length > 2) {
				newStr = newStr.substring(0, newStr.lastIndexOf(":"));
			}
		}
		return newStr;
	}

	private void setResult() {
		Intent intent = new Intent();
		intent.setAction("ACTION_FRESH_ORDER");
		sendBroadcast(intent);
	}

	private String cardNo;
	private String cardPw;
	private String selectDiscountName = "";
	private boolean useCardPw = false;
	private int mCardIndex = -1;
	/**
	 * Keys are the discountIds of applied cards. The values are always "". The map is returned to
	 * the caller as "discountCardMap" and read back in initData, so cards applied earlier survive
	 * reopening this page.
	 */
	private HashMap<String, String> usedCardMap = new HashMap<String, String>();// 使用过的优惠券集合

	/**
	 * 使用电子票券
	 */
	class UseCardTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			Integer ret = useCard((Void[]) params);
			return ret;
		}

		@Override
		protected void onPostExecute(Object result) {
			Integer ret = (Integer) result;
			handleUseCardResult(ret);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog(getString(R.string.load_title_using_card));
		}

		protected Integer useCard(Void... params) {
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("key", "YOUR_API_KEY");
			if (useCardPw)
				p.put("cardPass", cardPw);
			else
				p.put("cardNo", cardNo);
			if (app.currentOrder != null)
				p.put("tradeNo", app.currentOrder.tradeNo);
			p.put("method", "com.calrevex.mobile.order.useCard");
			p.put("memberEncode", (String) CalrevexApp.appSession.get("memberEncode"));
			HashMap<String, String> map = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(p);
			try {
				useCardFeed = null;
				useCardPwFeed = null;
				CommHttpClientUtil instance = CommHttpClientUtil.getInstance();
				instance.makeHTTPRequest(ApiUrls.USE_CARD,
						map, null, new CommHttpClientUtil.OnResponseReceivedListener() {

							@Override
							public void onResponseReceived(InputStream in, int resultCode) {
								// The feed is checked right after makeHTTPRequest returns. A null
								// feed is reported as -2.
								if (in != null) {
									FeedParser parser = new FeedParser();
									if (!useCardPw) {
										useCardFeed = (UseCardFeed) parser.parse(26, in);
									} else
										useCardPwFeed = (UseCardFeed) parser.parse(26, in);
								}
							}
						}, 1);
				if (!useCardPw && useCardFeed == null)
					throw new IOException();
				else if (useCardPw && useCardPwFeed == null)
					throw new IOException();
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		protected void handleUseCardResult(Integer ret) {
			super.onPostExecute(ret);
			dismissWaitingDialog();
			// After a failed request, the row selection is dropped only when no card is applied.
			if (ret == -2) {
				if (getDiscountCard(PayDiscountActivity.this) == 0)
					setDiscountIndex(PayDiscountActivity.this, -1);
			} else {
				if (!useCardPw && useCardFeed != null) {
					if (StringUtils.isNotBlank(useCardFeed.error)) {
						showErrorDialog(PayDiscountActivity.this, useCardFeed.error);
						return;
					}
					// Success marks the clicked row, takes the prices from the first entry of the
					// reply, and records the card in both maps.
					discountCard++;
					// 标记选中的票券
					if (mCardIndex >= 0) {
						cardItemList.get(mCardIndex).setBackgroundResource(R.drawable.bkprint_select);
						cardSelectorList.get(mCardIndex).setImageResource(R.drawable.print_select);
					}
					totalPrice = String.valueOf(useCardFeed.getUseCardList().get(0).totalAmount);
					disPrice = String.valueOf(useCardFeed.getUseCardList().get(0).discountAmount);
					leftPrice = String.valueOf(useCardFeed.getUseCardList().get(0).due);
					discountTitle = disPrice;
					setUpPrice();
					HashMap<Integer, String> map = new HashMap<Integer, String>();
					map.put(mCardIndex, useCardFeed.getUseCardList().get(0).discountId);
					usedCardMap.put(useCardFeed.getUseCardList().get(0).discountId, "");
					btnCardList.add(map);
				} else {
					if (StringUtils.isNotBlank(useCardPwFeed.error)) {
						showErrorDialog(PayDiscountActivity.this, useCardPwFeed.error);
						return;
					}
					// The password path redraws the whole list from the reply, since the card may
					// not have had a row yet.
					discountCard++;
					cardListLayout.removeAllViews();
					initCardList(useCardPwFeed);
					HashMap<Integer, String> map = new HashMap<Integer, String>();
					map.put(mCardIndex, useCardPwFeed.getUseCardList().get(0).discountId);
					btnCardList.add(map);
				}
				useCardPw = false;
			}
		}
	}

	/**
	 * 获取电子票券
	 */
	class PayCardListTask extends MyAsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			Integer ret = fetchPayCardList(params);
			return ret;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog("正在加载票券...");
		}

		protected Integer fetchPayCardList(String... params) {
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("key", "YOUR_API_KEY");
			if (app.currentOrder != null)
				p.put("tradeNo", app.currentOrder.tradeNo);
			p.put("memberEncode", (String) CalrevexApp.appSession.get("memberEncode"));
			p.put("method", "com.calrevex.mobile.order.memberPayCardList");
			HashMap<String, String> map = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(p);
			try {
				CommHttpClientUtil instance = CommHttpClientUtil.getInstance();
				instance.makeHTTPRequest(ApiUrls.MEMBER_PAY_CARD_LIST,
						map, null, new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(InputStream in, int resultCode) {
								if (in != null) {
									FeedParser parser = new FeedParser();
									payCardFeed = (PayCardFeed) parser.parse(25, in);
								}
							}
						}, 1);
				if (payCardFeed == null)
					throw new IOException();
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		/**
		 * On failure the card list is left as it was.
		 */
		@Override
		protected void onPostExecute(Integer ret) {
			dismissWaitingDialog();
			super.onPostExecute(ret);
			if (ret == -2) {
			} else {
				initCardList(null);
			}
		}

	}

	/**
	 * 绑定电子票券
	 * 
	 */
	class BindCardTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			Integer ret = bindCard((String[]) params);
			return ret;
		}

		@Override
		protected void onPostExecute(Object result) {
			Integer ret = (Integer) result;
			handleBindResult(ret);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog(getString(R.string.load_message));
		}

		protected Integer bindCard(String... params) {
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("key", "YOUR_API_KEY");
			p.put("encryptCode", StringUtils.md5("YOUR_ENCRYPT_KEY"));
			p.put("version", "1.0");
			p.put("appVersion", (String) CalrevexApp.appSession.get("version"));
			p.put("memberEncode", params[0]);
			p.put("cardPass", params[1]);
			p.put("method", "com.calrevex.mobile.member.bindCard");
			HashMap<String, String> map = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(p);
			try {
				feed = null;
				CommHttpClientUtil.getInstance().makeHTTPRequest(
						ApiUrls.BIND_CARD, map, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(InputStream in, int resultCode) {
								if (in != null) {
									feed = (Feed) XmlParser.parse(Feed.class, Feed.getParserPropertyMap(),
											"data", in);
								}
							}
						}, 1);
				if (feed == null)
					throw new IOException();
				if (StringUtils.isNotBlank(feed.error))
					return -1;
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		/**
		 * A successful bind clears the card state and reloads the list, so the new card appears.
		 */
		protected void handleBindResult(Integer ret) {
			dismissWaitingDialog();
			if (ret == -2) {
				showDialog(-3);
			} else {
				if (ret == 1) {
					showToast("绑定成功");
					refreshAll();
				} else if (ret == -1) {
					showErrorDialog(PayDiscountActivity.this, feed.error);
				}
				super.onPostExecute(ret);
			}
		}
	}

	/**
	 * 使用积分抵值
	 */
	class UsePointTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			Integer ret = usePoint((Void[]) params);
			return ret;
		}

		@Override
		protected void onPostExecute(Object result) {
			Integer ret = (Integer) result;
			handlePointResult(ret);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog("积分使用中...");
		}

		/**
		 * Marked as failed up front, so back clears the points selection unless this attempt
		 * succeeds.
		 */
		protected Integer usePoint(Void... params) {
			doPointPayError = true;
			HashMap<String, String> p = new HashMap<String, String>();
			if (app.currentOrder != null)
				p.put("tradeNo", app.currentOrder.tradeNo);
			p.put("memberEncode", (String) getAppSession().get("memberEncode"));
			p.put("pointvalue", pointInput + "");
			p.put("method", "com.calrevex.mobile.order.usePoint");
			HashMap<String, String> map = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(p);
			try {
				sfeed = null;
				CommHttpClientUtil instance = CommHttpClientUtil.getInstance();
				instance.makeHTTPRequest(ApiUrls.USE_POINT,
						map, null, new CommHttpClientUtil.OnResponseReceivedListener() {

							@Override
							public void onResponseReceived(InputStream in, int resultCode) {
								if (in != null) {
									FeedParser parser = new FeedParser();
									sfeed = (StatisticFeed) parser.parse(4, in);
								}
							}
						}, 1);
				if (sfeed == null)
					throw new IOException();
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		protected void handlePointResult(Integer ret) {
			super.onPostExecute(ret);
			dismissWaitingDialog();
			if (ret == -2) {
				Utils.Log(TAG, "pointdiscount pay failure");
				setDiscountIndex(PayDiscountActivity.this, -1);
			} else if (StringUtils.isNotBlank(sfeed.error))
				showErrorDialog(PayDiscountActivity.this, sfeed.error);
			else {
				doPointPayError = false;
				// The amount is paid in full when the points equal leftPrice*100. For example,
				// leftPrice "12" with 1200 points opens the success page directly. Any smaller use
				// returns DISCOUNT_SUCCESS_CODE to the caller.
				int oldprice = Integer.parseInt(getLeftPrice(PayDiscountActivity.this));
				if (pointInput == oldprice * 100) {// 全额抵值
					Intent i;
					if (app.currentOrder.isGoodsOrder)
						i = new Intent(PayDiscountActivity.this, OrderSuccessActivity.class);
					else
						i = new Intent(PayDiscountActivity.this, PayOrderSuccessActivity.class);
					i.putExtra("payPrice", getTotalPrice(PayDiscountActivity.this));
					startActivity(i);
				} else {
					Intent i = new Intent();
					setResult(DISCOUNT_SUCCESS_CODE, i);
					finish();
				}
			}
		}
	}

	// 供外部类访问本页面状态的静态方法
	public static int getDiscountCard(PayDiscountActivity activity) {
		return activity.discountCard;
	}

	public static int setDiscountIndex(PayDiscountActivity activity, int index) {
		activity.mDiscountIndex = index;
		return index;
	}

	public static String getTotalPrice(PayDiscountActivity activity) {
		return activity.totalPrice;
	}

	public static String getLeftPrice(PayDiscountActivity activity) {
		return activity.leftPrice;
	}

	public static String setLeftPrice(PayDiscountActivity activity, String leftPrice) {
		activity.leftPrice = leftPrice;
		return leftPrice;
	}

	public static TextView getLeftTimeView(PayDiscountActivity activity) {
		return activity.LeftTimer0;
	}

	public static String setDisPrice(PayDiscountActivity activity, String disPrice) {
		activity.disPrice = disPrice;
		return disPrice;
	}

	public static int getStatus(PayDiscountActivity activity) {
		return activity.status;
	}

	public static String setDiscountDesc(PayDiscountActivity activity, String discountDesc) {
		activity.discountDesc = discountDesc;
		return discountDesc;
	}

	public static String setDiscountId(PayDiscountActivity activity, String discountId) {
		activity.discountId = discountId;
		return discountId;
	}

	public static String setDiscountTitle(PayDiscountActivity activity, String discountTitle) {
		activity.discountTitle = discountTitle;
		return discountTitle;
	}

	public static TextView getLeftPriceTextView(PayDiscountActivity activity) {
		return activity.leftPriceTextView;
	}

	public static boolean isCountdown(PayDiscountActivity activity) {
		return activity.countdown;
	}

	public static Timer getTimer(PayDiscountActivity activity) {
		return activity.timer;
	}

	public static Timer setTimer(PayDiscountActivity activity, Timer newTimer) {
		activity.timer = newTimer;
		return newTimer;
	}

	public static String setSelectDiscountName(PayDiscountActivity activity, String selectDiscountName) {
		activity.selectDiscountName = selectDiscountName;
		return selectDiscountName;
	}

	public static boolean setHasUsedDiscount(PayDiscountActivity activity, boolean has) {
		activity.hasUsedDiscount = has;
		return has;
	}

	public static void showConfirmDialog(PayDiscountActivity context, int response, String title,
			String msg, boolean isOrder) {
		context.showDialog(response, title, msg, isOrder);
	}

	public static void runDiscount(PayDiscountActivity activity) {
		activity.doDiscount();
	}

	public static void clearSelector(PayDiscountActivity activity) {
		activity.resetSelector();
	}

	class LeftTimeTask extends MyAsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			return fetchValidTime(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Status becomes 1 on network failure, 2 once the time is stored, and 3 for an invalid
		 * order, which also closes the page. A result that does not parse as a long leaves status
		 * unchanged.
		 */
		protected Integer fetchValidTime(String... ticketType) {
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("key", "YOUR_API_KEY");
			p.put("encryptCode", StringUtils.md5("YOUR_ENCRYPT_KEY"));
			if (app.currentOrder != null)
				p.put("tradeNo", app.currentOrder.tradeNo);
			p.put("method", "com.calrevex.mobile.order.getValidTime");
			p.put("version", "1.0");
			p.put("appVersion", (String) CalrevexApp.appSession.get("version"));
			HashMap<String, String> map = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(p);
			try {
				CommHttpClientUtil instance = CommHttpClientUtil.getInstance();
				instance.makeHTTPRequest(ApiUrls.GET_VALID_TIME, map, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(InputStream in, int resultCode) {
								if (in != null) {
									leftTime = (DiscountLeftTime) XmlParser.parse(DiscountLeftTime.class,
											DiscountLeftTime.getParserPropertyMap(), "data", in);
								}
							}
						}, 1);
				if (leftTime == null)
					throw new IOException();
			} catch (IOException ex) {
				ex.printStackTrace();
				return -2;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer ret) {
			super.onPostExecute(ret);
			if (ret == -2) {
				status = 1;
			} else if (ret == 1) {
				if (StringUtils.isNotBlank(leftTime.result)) {
					try {
						long min = Long.parseLong(leftTime.result);
						app.setLeftTime(min);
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

	class PayMethodTask extends MyAsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			return fetchPayMethods(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog(getString(R.string.load_title_getting_paymethod));
		}

		/**
		 * discountId is sent only when it is not blank.
		 */
		protected Integer fetchPayMethods(String... discountId) {
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("key", "YOUR_API_KEY");
			p.put("encryptCode", StringUtils.md5("YOUR_ENCRYPT_KEY"));
			if (app.currentOrder != null)
				p.put("tradeNo", app.currentOrder.tradeNo);
			p.put("memberEncode", (String) CalrevexApp.appSession.get("memberEncode"));
			if (StringUtils.isNotBlank(discountId[0]))
				p.put("discountId", discountId[0]);
			p.put("method", "com.calrevex.mobile.order.showPayMethodList");
			p.put("version", "3.0");
			p.put("appVersion", (String) CalrevexApp.appSession.get("version"));
			HashMap<String, String> map = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(p);
			try {
				payMethodFeed = null;
				CommHttpClientUtil instance = CommHttpClientUtil.getInstance();
				instance.makeHTTPRequest(ApiUrls.SHOW_PAY_METHOD_LIST,
						map, null, new CommHttpClientUtil.OnResponseReceivedListener() {

							@Override
							public void onResponseReceived(InputStream in, int resultCode) {
								if (in != null) {
									FeedParser parser = new FeedParser();
									payMethodFeed = (PayMethodFeed) parser.parse(22, in);
								}
							}
						}, 1);
				if (payMethodFeed == null) {
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer ret) {
			super.onPostExecute(ret);
			dismissWaitingDialog();
			if (ret == -2) {
				Utils.Log(TAG, "GetPayMethodTask net error");
			} else {
				if (StringUtils.isNotBlank(payMethodFeed.error))
					showErrorDialog(PayDiscountActivity.this, payMethodFeed.error);
				else {
					// 交给下个页面解析
					Intent intent = new Intent();
					intent.putExtra("paymethod", payMethodFeed);
					intent.putExtra("discountId", discountId);
					intent.putExtra("discountTitle", discountTitle + "优惠" + payMethodFeed.discountAmount
							+ "元");
					intent.putExtra("discountDesc", discountDesc);
					intent.putExtra("discountCard", getDiscountCard(PayDiscountActivity.this));
					setResult(DISCOUNT_SUCCESS_CODE, intent);
					finish();
				}
			}
		}
	}

	private DiscountFeed discountFeed;
	private String discountId;
	private boolean hasUsedDiscount;
	private String discountTitle;
	private String discountDesc;
	private CancelDiscountFeed cancelDisFeed;
	PayMethodFeed payMethodFeed;

	public class DiscountListTask extends MyAsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return fetchDiscountList(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog(getString(R.string.load_title_getting_discount));
		}

		protected Integer fetchDiscountList(String... ticketType) {
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("key", "YOUR_API_KEY");
			p.put("encryptCode", StringUtils.md5("YOUR_ENCRYPT_KEY"));
			if (app.currentOrder != null)
				p.put("tradeNo", app.currentOrder.tradeNo);
			p.put("memberEncode", (String) CalrevexApp.appSession.get("memberEncode"));
			p.put("method", "com.calrevex.mobile.order.getDiscountList");
			HashMap<String, String> map = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(p);
			DiscountFeed lastFeed = discountFeed;
			try {
				CommHttpClientUtil instance = CommHttpClientUtil.getInstance();
				instance.makeHTTPRequest(ApiUrls.GET_DISCOUNT_LIST,
						map, null, new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(InputStream in, int resultCode) {
								if (in != null) {
									FeedParser parser = new FeedParser();
									discountFeed = (DiscountFeed) parser.parse(23, in);
								}
							}
						}, 1);
				if (discountFeed == null || discountFeed == lastFeed)
					throw new IOException();
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		/**
		 * Rows are rebuilt only when hasDiscount finds at least one discount.
		 */
		@Override
		protected void onPostExecute(Integer ret) {
			super.onPostExecute(ret);
			dismissWaitingDialog();
			if (ret == -2) {
				Utils.Log(TAG, "GetDiscountTask net error");
			} else {
				if (hasDiscount()) {
					setDiscountInfo();
				}
			}
		}
	}

	class ConfirmCardPayTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			Integer ret = confirmCardPay((Void[]) params);
			return ret;
		}

		@Override
		protected void onPostExecute(Object result) {
			Integer ret = (Integer) result;
			handleConfirmResult(ret);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog(getString(R.string.load_title_getting_paymethod));
		}

		protected Integer confirmCardPay(Void... params) {
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("key", "YOUR_API_KEY");
			if (app.currentOrder != null)
				p.put("tradeNo", app.currentOrder.tradeNo);
			p.put("memberEncode", (String) CalrevexApp.appSession.get("memberEncode"));
			p.put("method", "com.calrevex.mobile.order.confirmCardPay");
			p.put("version", "3.0");
			p.put("appVersion", (String) CalrevexApp.appSession.get("version"));
			HashMap<String, String> map = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(p);
			try {
				payMethodFeed = null;
				CommHttpClientUtil instance = CommHttpClientUtil.getInstance();
				instance.makeHTTPRequest(ApiUrls.CONFIRM_CARD_PAY,
						map, null, new CommHttpClientUtil.OnResponseReceivedListener() {

							@Override
							public void onResponseReceived(InputStream in, int resultCode) {
								if (in != null) {
									FeedParser parser = new FeedParser();
									payMethodFeed = (PayMethodFeed) parser.parse(22, in);
								}
							}
						}, 1);
				if (payMethodFeed == null) {
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		/**
		 * A due of "0" with status "success" means the order is fully paid. payPrice is then taken
		 * from the panel that is showing. Otherwise the pay methods go back to the caller to
		 * handle.
		 */
		protected void handleConfirmResult(Integer ret) {
			super.onPostExecute(ret);
			dismissWaitingDialog();
			if (ret == -2) {
			} else {
				if (StringUtils.isNotBlank(payMethodFeed.error))
					showErrorDialog(PayDiscountActivity.this, payMethodFeed.error);
				else {
					if ("0".equals(payMethodFeed.due) && "success".equals(payMethodFeed.status)) {
						Intent intent;
						if (app.currentOrder.isGoodsOrder)
							intent = new Intent(PayDiscountActivity.this, OrderSuccessActivity.class);
						else
							intent = new Intent(PayDiscountActivity.this, PayOrderSuccessActivity.class);
						if (discountBillLayout.getVisibility() == View.VISIBLE)
							intent.putExtra("payPrice", payMethodFeed.due);
						else if (discountPointLayout.getVisibility() == View.VISIBLE)
							intent.putExtra("payPrice", payMethodFeed.totalAmout);
						startActivity(intent);
					} else {
						// 交给下个页面解析
						Intent intent = new Intent();
						intent.putExtra("paymethod", payMethodFeed);
						intent.putExtra("discountId", discountId);
						intent.putExtra("discountTitle", discountTitle + payMethodFeed.discountAmount);
						intent.putExtra("discountDesc", discountDesc);
						setResult(DISCOUNT_SUCCESS_CODE, intent);
						finish();
					}
				}
			}
		}
	}

	/**
	 * 
	 * 取消使用电子票券
	 */
	class CancelPayCardTask extends AsyncTask {
		private String cardPosition;// 票券位置
		private String discountId;
		private String notifyMode;
		private CancelPayCardFeed cancelPayCardFeed;

		@Override
		protected Object doInBackground(Object[] params) {
			Integer ret = cancelPayCard((String[]) params);
			return ret;
		}

		@Override
		protected void onPostExecute(Object result) {
			Integer ret = (Integer) result;
			handleCancelPayCardResult(ret);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isBack)
				showWatingDialog(getString(R.string.load_title_cancling_card));
		}

		protected Integer cancelPayCard(String... params) {
			cardPosition = params[1];
			discountId = params[0];
			notifyMode = params[2];
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("key", "YOUR_API_KEY");
			if (app.currentOrder != null)
				p.put("tradeNo", app.currentOrder.tradeNo);
			p.put("memberEncode", (String) CalrevexApp.appSession.get("memberEncode"));
			p.put("discountId", params[0]);
			p.put("method", "com.calrevex.mobile.order.cancelPayCard");
			HashMap<String, String> map = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(p);
			try {
				CommHttpClientUtil instance = CommHttpClientUtil.getInstance();
				instance.makeHTTPRequest(ApiUrls.CANCEL_PAY_CARD,
						map, null, new CommHttpClientUtil.OnResponseReceivedListener() {

							@Override
							public void onResponseReceived(InputStream in, int resultCode) {
								if (in != null) {
									FeedParser parser = new FeedParser();
									cancelPayCardFeed = (CancelPayCardFeed) parser.parse(27, in);
								}
							}
						}, 1);
				if (cancelPayCardFeed == null)
					throw new IOException();
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		/**
		 * An empty cardPosition (from reDo) skips the row redraw. Only the first btnCardList entry
		 * holding this discountId is removed. Prices are replaced by the first entry of the server
		 * reply. notifyMode "true" posts what=2 and "false" posts what=1 to the handler; any other
		 * value posts nothing.
		 */
		protected void handleCancelPayCardResult(Integer ret) {
			super.onPostExecute(ret);
			dismissWaitingDialog();
			if (ret == -2) {
			} else {
				if (StringUtils.isNotBlank(cancelPayCardFeed.error))
					showErrorDialog(PayDiscountActivity.this, cancelPayCardFeed.error);
				else {
					if (StringUtils.isNotEmpty(cardPosition)) {
						cardItemList.get(Integer.parseInt(cardPosition)).setBackgroundResource(R.drawable.bkprint_unselect);
						cardSelectorList.get(Integer.parseInt(cardPosition)).setImageResource(R.drawable.print_unselect);
						for (int i = 0; i < btnCardList.size(); i++) {
							if (btnCardList.get(i).containsValue(discountId)) {
								btnCardList.remove(i);
								break;
							}
						}
					}
					usedCardMap.remove(discountId);
					discountCard--;
					totalPrice = String.valueOf(cancelPayCardFeed.getCancelPayCardList().get(0).totalAmount);
					disPrice = String.valueOf(cancelPayCardFeed.getCancelPayCardList().get(0).discountAmount);
					leftPrice = String.valueOf(cancelPayCardFeed.getCancelPayCardList().get(0).due);
					setUpPrice();

					if (StringUtils.isNotBlank(notifyMode)) {
						if ("true".equalsIgnoreCase(notifyMode)) {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						} else if ("false".equalsIgnoreCase(notifyMode)) {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}
				}
			}
		}
	}

	/**
	 * 
	 * 取消使用优惠
	 */
	class CancelDiscountTask extends AsyncTask {
		private String reloadAfterCancel;

		@Override
		protected Object doInBackground(Object[] params) {
			Integer ret = cancelDiscount((String[]) params);
			return ret;
		}

		@Override
		protected void onPostExecute(Object result) {
			Integer ret = (Integer) result;
			handleCancelDiscountResult(ret);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog(getString(R.string.load_title_cancling_card));
		}

		protected Integer cancelDiscount(String... params) {
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("key", "YOUR_API_KEY");
			p.put("encryptCode", StringUtils.md5("YOUR_ENCRYPT_KEY"));
			if (app.currentOrder != null)
				p.put("tradeNo", app.currentOrder.tradeNo);
			p.put("memberEncode", (String) CalrevexApp.appSession.get("memberEncode"));
			p.put("discountId", params[0]);
			reloadAfterCancel = params[1];
			p.put("method", "com.calrevex.mobile.order.cancelDiscount");
			p.put("version", "1.0");
			p.put("appVersion", (String) CalrevexApp.appSession.get("version"));
			HashMap<String, String> map = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(p);
			try {
				cancelDisFeed = null;
				CommHttpClientUtil instance = CommHttpClientUtil.getInstance();
				instance.makeHTTPRequest(ApiUrls.CANCEL_DISCOUNT,
						map, null, new CommHttpClientUtil.OnResponseReceivedListener() {

							@Override
							public void onResponseReceived(InputStream in, int resultCode) {
								if (in != null) {
									FeedParser parser = new FeedParser();
									cancelDisFeed = (CancelDiscountFeed) parser.parse(32, in);
								}
							}
						}, 1);
				if (cancelDisFeed == null)
					throw new IOException();
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		/**
		 * A successful cancel resets leftPrice to totalPrice, disPrice to "0" and all selection
		 * fields, then broadcasts a refresh. reload "true" re-fetches the list; otherwise
		 * runDiscount applies the row the user clicked.
		 */
		protected void handleCancelDiscountResult(Integer ret) {
			super.onPostExecute(ret);
			dismissWaitingDialog();
			if (ret == -2) {
				Utils.Log(TAG, "CancelDiscountTask net error");
			} else {
				if (StringUtils.isNotBlank(cancelDisFeed.error))
					showErrorDialog(PayDiscountActivity.this, cancelDisFeed.error);
				else {
					if (selectors != null && mDiscountIndex >= 0 && selectors.size() > mDiscountIndex)
						selectors.get(mDiscountIndex).setImageResource(R.drawable.radio_off);
					setLeftPrice(PayDiscountActivity.this, getTotalPrice(PayDiscountActivity.this));
					getLeftPriceTextView(PayDiscountActivity.this).setText(getLeftPrice(PayDiscountActivity.this) + "元");
					setDisPrice(PayDiscountActivity.this, "0");
					setDiscountIndex(PayDiscountActivity.this, -1);
					setHasUsedDiscount(PayDiscountActivity.this, false);
					setDiscountId(PayDiscountActivity.this, "");
					setDiscountDesc(PayDiscountActivity.this, "");
					setDiscountTitle(PayDiscountActivity.this, "");
					setSelectDiscountName(PayDiscountActivity.this, "");
					setUpPrice();
					// 通知刷新优惠信息
					Intent intent = new Intent();
					intent.setAction("ACTION_FRESH_DISCOUNT");
					sendBroadcast(intent);
					if ("true".equalsIgnoreCase(reloadAfterCancel))
						new PayDiscountActivity.DiscountListTask().execute(new String[] {});
					else
						runDiscount(PayDiscountActivity.this);

				}
			}
		}

	}

	/** 加载会员数据 */
	private void loadMemberInfo() {
		CollectRequest.loadMember(new FeedCallbacks.FeedCallback() {

			@Override
			public void toast(String msg) {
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
				Member member = (Member) feed;
				pointValue = member.pointValue;
				getAppSession().put("member_info", member);
				if (Integer.valueOf(member.pointValue) < MIN_INPUT)
					showPointLowDialog(PayDiscountActivity.this, "账户积分小于" + "500，请选择其他优惠.");
				else
					setPointUsedInfo();
			}

			@Override
			public void error() {
				showDialog(65537);
			}
		}, ((String) getAppSession().get("memberEncode")), (String) getAppSession().get("city_code"));
	}

}
