package com.calrevex.pay.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Feed;
import com.calrevex.model.pay.CancelDiscountFeed;
import com.calrevex.model.pay.CancelPayCardFeed;
import com.calrevex.model.pay.PayCard;
import com.calrevex.model.pay.PayCardFeed;
import com.calrevex.model.pay.PayOrderFeed;
import com.calrevex.model.pay.UseCardFeed;
import com.calrevex.pay.PayOrderActivity;
import com.calrevex.pay.PaySPCodeActivity;
import com.calrevex.views.EditDialog;
import com.calrevex.views.ResizeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ApiError;
import unnamed.ApiListeners.ResponseListener;
import com.calrevex.net.ApiRequest;
import unnamed.ErrorCodeHandler;
import unnamed.HttpRequestManager;
import unnamed.StringUtils;
import unnamed.TimeUtils;
import unnamed.ToastUtils;

public class DialogViewCard extends LinearLayout implements View.OnClickListener,
		ResizeLayout.OnResizeListener {
	/**
	 * Message codes for mSizeHandler, consecutive from 3001: HIDE = 3001, SHOW = 3002,
	 * REQUEST_CARDLIST = 3003.
	 */
	private static final int HIDE = 3001;
	private static final int SHOW = HIDE + 1;
	private static final int REQUEST_CARDLIST = SHOW + 1;
	/**
	 * These maps are keyed by the card's position in cardFeed's list. They are rebuilt in
	 * initContent, so an index is only valid for the list currently shown.
	 */
	private HashMap<Integer, View> cardItemList;
	private HashMap<Integer, ImageView> cardSelectorList;
	/**
	 * Index of each applied card mapped to its discountId. A tap on an index present here cancels
	 * that card instead of applying it.
	 */
	private HashMap<Integer, String> btnCardList = new HashMap<Integer, String>();
	/**
	 * Marks applied indices (the value is always ""), so reset(true) knows which rows to restore
	 * to the unselected look.
	 */
	private HashMap<Integer, String> cardUsedIndexMap = new HashMap<Integer, String>();
	private TextView mCardBind, mReload;
	private LinearLayout mCardLayout;
	private String tradeNo;
	private PayOrderActivity payActivity;
	private PayCardFeed cardFeed;
	private CancelPayCardFeed cancelPayCardFeed;
	private UseCardFeed useCardFeed;
	private LayoutInflater inflater;
	private PayOrderFeed orderFeed;
	private TextView unableTxt;
	private View progress;
	private Button confirmBtn;
	private ResizeLayout resizeView;
	/**
	 * Set to false when a use or cancel request starts; set back to true only by toPay and
	 * reset(true).
	 */
	public boolean confirmed = true;
	/**
	 * True from a request's onStart until its response or error. onClick rejects every tap while
	 * it is set.
	 */
	private boolean inUse = false;
	private int leftPrice;
	
	private View parentRoot;
	/**
	 * Every message is dropped while the "unable" text is showing. HIDE has no branch here, so it
	 * changes nothing.
	 */
	private Handler mSizeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			if(unableTxt.getVisibility() == View.VISIBLE){
				return;
			}
			if (msg.what == SHOW) {
				confirmBtn.setVisibility(View.VISIBLE);
			} else if (msg.what == REQUEST_CARDLIST) {
				getCardList();
			}
		}
	};
	
	
	public DialogViewCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before any other method, because the child views are null until the layout is
	 * inflated. setVisibility can be called earlier because it returns while orderFeed is null.
	 */
	public void init(final PayOrderActivity payActivity,View view,
			final int leftPrice,String tradeNo, final PayOrderFeed orderFeed) {
		this.payActivity = payActivity;
		this.parentRoot = view;
		inflater = payActivity.getLayoutInflater();
		this.leftPrice = leftPrice;
		this.tradeNo = tradeNo;
		this.orderFeed = orderFeed;
		// Clears earlier children so a repeated init does not add a second copy of the layout.
		removeAllViews();
		inflater.inflate(R.layout.view_order_card, this);
		mCardBind = (TextView) this.findViewById(R.id.pay_order_card_bind);
		mCardBind.setOnClickListener(this);
		mReload = (TextView) this.findViewById(R.id.pay_order_card_retry);
		mCardLayout = (LinearLayout) this.findViewById(R.id.pay_order_card);
		confirmBtn = (Button)this.findViewById(R.id.pay_order_card_use);
		confirmBtn.setOnClickListener(this);
		unableTxt = (TextView) this.findViewById(R.id.pay_order_card_unable);
		unableTxt.setOnClickListener(this);
		progress = this.findViewById(R.id.pay_order_card_loading);
		progress.setOnClickListener(this);
		resizeView = (ResizeLayout)this.findViewById(R.id.pay_order_card_resizelayout);				
		resizeView.setOnResizeListener(this);		
		initViews();
		initContent(true);
	}

	private void initViews() {
		getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}
	/**
	 * 屏幕适配
	 * <p>
	 * 键盘弹起时布局上移，键盘收起时布局下移 <br>
	 * 使用ViewTreeObserver监听界面的改变<br>
	 * <hr>
	 * 键盘弹起时 <br>
	 * 上移<br>
	 * <hr>
	 * 键盘收起<br>
	 * 下移<br>
	 */
	private void handleGlobalLayout() {
		Rect visibleDisplayFrame = new Rect();
		//获取Window的可视区域。
		getWindowVisibleDisplayFrame(visibleDisplayFrame);
		int[] location = new int[2];
		int top = location[1];
		// Height of the window hidden below the visible frame. For example, a 1920 px root with
		// the visible bottom at 1100 gives 820. Anything over 100 is treated as the keyboard being
		// up.
		int bottom = getRootView().getHeight() - visibleDisplayFrame.bottom;//根视图高度（全屏） - 可视区域底部
		if (bottom > 100) {
			// Animates only when the covered height changes, not on every layout pass.
			if (previousHeightDifference != bottom) {
				previousHeightDifference = bottom;
				if (top > visibleDisplayFrame.bottom) {
					moveViewUp(top - visibleDisplayFrame.bottom);
				}
			}
		} else {
			if (previousHeightDifference != bottom) {
				previousHeightDifference = bottom;
				moveViewDown();
			}
		}
	}
	
	
	private float distance = 0;
	private void moveViewUp(float movey) {
		// Remembered so moveViewDown animates back from the same offset to 0.
		this.distance = movey;
		Animator animator = ObjectAnimator.ofFloat(parentRoot,
				"translationY", 0.0f, -distance);
		animator.setDuration(200);
		animator.start();
	}

	/**
	 * 动画 还原到初始
	 */
	private void moveViewDown() {
		Animator animator = ObjectAnimator.ofFloat(parentRoot,
				"translationY", -distance, 0);
		animator.setDuration(200);
		animator.start();
	}
	
	private void initContent(boolean isloading) {
		// Row views and selector maps are rebuilt from scratch because indices follow the new list
		// order.
		mCardLayout.removeAllViews();
		cardItemList = new HashMap<Integer, View>();
		cardSelectorList = new HashMap<Integer, ImageView>();
		unableTxt.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		if (cardFeed == null){
			if (isloading) {
				progress.setVisibility(View.VISIBLE);
			} else {
				showReload();
			}
		} else {
			mCardLayout.setVisibility(View.VISIBLE);
			List<PayCard> payCardList = cardFeed.getPayCardList();
			confirmBtn.setVisibility(View.VISIBLE);
			for(int i = 0;i<payCardList.size();i++){
				PayCard card = payCardList.get(i);
				View payBill = inflater.inflate(
						R.layout.pay_bill_item_new, null);
				RelativeLayout cardLayout = (RelativeLayout) payBill
						.findViewById(R.id.card_item_layout);
				TextView type = (TextView) payBill
						.findViewById(R.id.card_type);
				TextView name = (TextView) payBill
						.findViewById(R.id.card_name);
				TextView usage = (TextView) payBill
						.findViewById(R.id.card_usage);
				TextView endTime = (TextView) payBill
						.findViewById(R.id.card_endtime);
				TextView timedesc = (TextView) payBill
						.findViewById(R.id.card_dayleft);
				
				cardLayout.setOnClickListener(this);
				cardItemList.put(i, cardLayout);
				cardSelectorList.put(i, (ImageView)payBill.findViewById(R.id.card_selector));
				cardLayout.setTag(i);
				// A card that already carries a discountId is applied on the server. It is shown
				// as selected and recorded, so tapping it sends a cancel.
				if(StringUtils.isNotEmpty(card.discountId)){
					cardLayout.setBackgroundResource(R.drawable.bg_select);
					cardSelectorList.get(i).setImageResource(R.drawable.icon_discount_checkbox);
					btnCardList.put(i, card.discountId);
					cardUsedIndexMap.put(i, "");
				}
				endTime.setText(getTimerString(card.timeto));
				timedesc.setText(card.timedesc);
				usage.setText(card.usage);
				name.setText(card.desc);
				
				// A name with a leading ¥ loses that first character, e.g. "¥20" shows "20".
				// Exchange type "G" gets a fixed label in smaller text.
				if (StringUtils.isNotEmpty(card.name) && card.name.startsWith("¥")) {
					type.setText(card.name.substring(1));
				} else if("G".equalsIgnoreCase(card.exchangetype)){
					type.setText("仅需支付");
					type.setTextSize(14);
				} else{
					type.setText(card.name);
				}
				mCardLayout.addView(payBill);
				
			}
		}
	}
	
	/**
	 * Reformats "yyyy-MM-dd HH:mm:ss" as "yyyy.MM.dd". If parsing throws, including on null, the
	 * raw value is shown after the same prefix.
	 */
	private static String getTimerString(String timeto) {
		try {
			SimpleDateFormat smft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = smft.parse(timeto);
			SimpleDateFormat smft1 = new SimpleDateFormat("yyyy.MM.dd");
			return "有效期至" + smft1.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "有效期至" + timeto;
	}

	/**
	 * Days are truncated, then 1 is added: 36 hours left gives 1 + 1 = 2. Returns "" when the
	 * clock reads 0, when time has run out, or when parsing fails.
	 */
	private static String getTimeLeft(String timeto) {
		try {
			SimpleDateFormat smft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = smft.parse(timeto);
			long now = TimeUtils.getCurrentTime();
			if (now == 0) {
				return "";
			}
			long left = date.getTime() - now;
			if (left > 0) {
				long days = left / 1000 / 3600 / 24;
				return days + 1 + "天后过期";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	@Override
	public void onClick(View v) {
		// Order matters: the busy check comes first, so no tap gets through while a request is
		// pending.
		if(inUse){
			ToastUtils.show(payActivity, "请稍后再试");
			return;
		}
		if(orderFeed == null){
			return;
		}
		if(!orderFeed.canUseCardPay || v.getId() == R.id.pay_order_card_unable){
			ToastUtils.show(payActivity, "暂时不能使用卡券");
			return;
		}
		if(v.getId() == R.id.card_item_layout){
			try {
				int index = (Integer) v.getTag();
				PayCard payCard = cardFeed.getPayCardList().get(index);
				String cardNo = payCard.cardNo;
				// A tap toggles the card. Applying is refused once leftPrice is already 0.
				if(btnCardList.containsKey(index)){
					String useDiscountId = btnCardList.get(index);
					setConfrimBtnBg(false);
					cancelCard(index, useDiscountId);
					
				}else{
					if (leftPrice == 0) {
						payActivity.showToast("应付总额已经为0元，不必再使用票券");
						return;
					}
					setConfrimBtnBg(true);
					useCard(cardNo,index);
				}
			} catch (Exception e) {
				ToastUtils.show(payActivity, "出错了...");
			}
		
		}else if(v.getId() == R.id.pay_order_card_use){
			// Paying by card requires at least one applied card.
			if(btnCardList.size() == 0){
				payActivity.showToast("请选择票券!");
			}else{
				toPay();
			}
		}
		else if(v.getId() == R.id.pay_order_card_loading){
			return;
		}else if(v.getId() == R.id.pay_order_card_bind){
			final EditDialog inputDialog = new EditDialog(
					(PayOrderActivity) v.getContext(), R.style.DetailDiaLog,"请输入票券密码","请输入12位票券密码");
			inputDialog.setConfirmClickListener(new EditDialog.OnConfirmClickListener() {
				
				@Override
				public void onClick(String number) {
					handleConfirmClick(number);
				}
			});
			inputDialog.show();
		}
	}
	
	
	public  void handleConfirmClick(String useDiscountCode) {
		hideKeyboard();
		useCard(useDiscountCode);
	}
	
	private void toPay(){
		confirmed = true;
		payActivity.doCardPay(leftPrice);
	}
	
	private void setUpPrice(){
		
	}
	
	
	public boolean hasUsedCard(){
		return btnCardList.size() > 0;
	}
	
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (orderFeed == null){ 
			return;
		}
		// Cards are also disabled when piaoQunNum is 0.
		if(!orderFeed.canUseCardPay || payActivity.piaoQunNum == 0){
			progress.setVisibility(View.GONE);
			unableTxt.setVisibility(View.VISIBLE);
			confirmBtn.setClickable(false);
			confirmBtn.setText("不能使用");
			mCardBind.setVisibility(View.GONE);
		}else{
			// Loads the list 500 ms later. Earlier pending requests are removed first, so repeated
			// visibility changes send one fetch. Skipped while a fetch is in flight or the list is
			// already loaded.
			if(cardFeed == null && !inProcess){
				mCardLayout.setVisibility(View.GONE);
				mSizeHandler.removeMessages(REQUEST_CARDLIST);
				mSizeHandler.sendEmptyMessageDelayed(REQUEST_CARDLIST, 500);
			}
		}
	}

	public void setUserPonit(boolean visible){
		
	}
	
	/**
	 * With flag true, applied rows lose their selected look and the feed is dropped, so the next
	 * setVisibility refetches. Both branches replace the index maps.
	 */
	public void reset(boolean flag){
		if(flag){
			confirmed = true;
			Iterator<Integer> unUsedCardIt = cardUsedIndexMap.keySet().iterator();
			while(unUsedCardIt.hasNext()){
				int key = unUsedCardIt.next();
				cardItemList.get(key).setBackgroundResource(R.drawable.bg_unselect);
				cardSelectorList.get(key).setImageResource(R.color.transparent);
			}
			cardFeed = null;
		}
		btnCardList = new HashMap<Integer, String>();
		cardUsedIndexMap = new HashMap<Integer, String>();
	}
	
	/**
	 * Also sets inUse, which gates onClick.
	 */
	private void changeBtnState(boolean isUse) {
		inUse = isUse;
		if(isUse){
			confirmBtn.setClickable(false);
			confirmBtn.setText("确认中...");
			progress.setVisibility(View.VISIBLE);
		}else{
			confirmBtn.setClickable(true);			
			confirmBtn.setText("使用");
			progress.setVisibility(View.GONE);
		}
	}
	/**
	 * A non-empty validUrl means the card must be validated on a separate page rather than applied
	 * here.
	 */
	private boolean doDiscountWapPay(UseCardFeed feed) {
		return !StringUtils.isEmpty(feed.validUrl);
	}

	private void toSPUsePage(UseCardFeed feed) {
		Intent intent = new Intent(payActivity,
				PaySPCodeActivity.class);
		intent.putExtra("PAY_URL", feed.validUrl);
		intent.putExtra("TRADENO", tradeNo);
		payActivity.startActivityForResult(intent,
				5);
		payActivity.hideDiscount();
	}
	private void useCard(String cardNo,final int index){
		hideKeyboard();
		confirmed = false;
		HashMap<String ,String> map =  new HashMap<String, String>();
		map.put("tradeNo", tradeNo);
		map.put("cardNo", cardNo);
		map.put("method", "com.calrevex.mobile.order.useCard");
		ApiRequest request = new ApiRequest(26, map,new ResponseListener<Feed>() {
			@Override
			public void onStart() {
				changeBtnState(true);
			}

			@Override
			public void onResponse(Feed response) {
				changeBtnState(false);
				useCardFeed = (UseCardFeed)response;
				if(StringUtils.isNotEmpty(useCardFeed.error)){
					if(!ErrorCodeHandler.handle(payActivity,useCardFeed.getCode(), useCardFeed.error)){
						ToastUtils.show(payActivity, useCardFeed.error);
					}
				}else{
					if (doDiscountWapPay(useCardFeed)) {
						toSPUsePage(useCardFeed);
					} else {
						if (index >= 0) {
							cardItemList.get(index).setBackgroundResource(R.drawable.bg_select);
							cardSelectorList.get(index).setImageResource(R.drawable.icon_discount_checkbox);
						}
						// The remaining amount comes from the first entry's due, so the list must
						// not be empty on success.
						leftPrice = useCardFeed.getUseCardList().get(0).due;
						setUpPrice();
						String discountId = useCardFeed.getUseCardList().get(0).discountId;
						// Recorded so the next tap on this row cancels the card.
						btnCardList.put(index, discountId);
						cardUsedIndexMap.put(index, "");
					}
				}
			}

			@Override
			public void onErrorResponse(ApiError error) {
				changeBtnState(false);
			}
		});
		HttpRequestManager.getInstance(payActivity).addRequest(null, request, true);
	}
	
	private void cancelCard(final int index, final String useDiscountId) {
		confirmed = false;
		HashMap<String ,String> map =  new HashMap<String, String>();
		map.put("tradeNo", tradeNo);
		map.put("discountId", useDiscountId);
		map.put("method", "com.calrevex.mobile.order.cancelPayCard");
		ApiRequest request = new ApiRequest(27, map,new ResponseListener<Feed>() {

			@Override
			public void onStart() {
				changeBtnState(true);
			}

			@Override
			public void onResponse(Feed response) {
				changeBtnState(false);
				cancelPayCardFeed = (CancelPayCardFeed) response;
				// An empty result list counts as failure, because the new due is read from its
				// first entry.
				if (StringUtils.isNotEmpty(cancelPayCardFeed.error)
						|| cancelPayCardFeed.getCancelPayCardList().size() == 0) {
					if (!ErrorCodeHandler.handle(payActivity, cancelPayCardFeed.getCode(), cancelPayCardFeed.error)) {
						ToastUtils.show(payActivity, cancelPayCardFeed.error);
					}
				} else {
					if (index >= 0) {
						cardItemList.get(index).setBackgroundResource(R.drawable.bg_unselect);
						cardSelectorList.get(index).setImageResource(R.color.transparent);
						if(btnCardList.containsKey(index)){
							btnCardList.remove(index);
						}
					}
					leftPrice = cancelPayCardFeed.getCancelPayCardList().get(0).due;
					setUpPrice();
					cardUsedIndexMap.remove(index);
				}
			}

			@Override
			public void onErrorResponse(ApiError error) {
				changeBtnState(false);
			}
		});
		HttpRequestManager.getInstance(payActivity).addRequest(null, request, true);
	}
	
	/**
	 * Returns false and sends nothing when no card is applied. True only means the request was
	 * sent; state is reset on a successful response.
	 */
	public boolean cancelAllDiscount() {
		if(btnCardList.size() == 0){
			return false;
		}
		HashMap<String ,String> map =  new HashMap<String, String>();
		map.put("method", "com.calrevex.mobile.order.cancelAllDiscount");
		map.put("tradeNo", tradeNo);
		ApiRequest request = new ApiRequest(32, 
				map,new ResponseListener<Feed>() {
			@Override
			public void onStart() {
				changeBtnState(true);
			}
			@Override
			public void onResponse(Feed response) {
				changeBtnState(false);
				CancelDiscountFeed cdFeed = (CancelDiscountFeed) response;
				if (cdFeed.success()) {
					reset(true);
				} else {
					ToastUtils.show(payActivity, "操作失败");
				}
			}
			@Override
			public void onErrorResponse(ApiError error) {
				changeBtnState(false);
			}
		});
		HttpRequestManager.getInstance(payActivity).addRequest(null, request, true);
		return true;
	}
	

	private void getCardList() {
		progress.setVisibility(View.VISIBLE);
		mReload.setVisibility(View.GONE);
		HashMap<String ,String> map =  new HashMap<String, String>();
		map.put("tradeNo", tradeNo);
		map.put("method", "com.calrevex.mobile.order.memberPayCardList");
		ApiRequest request = new ApiRequest(25, 
				map,new ResponseListener<Feed>() {
			@Override
			public void onStart() {
				inProcess = true;
			}
			@Override
			public void onResponse(Feed response) {
				inProcess = false;
				// Any other response type leaves cardFeed null, so initContent(false) shows the
				// reload prompt.
				if (response != null && response instanceof PayCardFeed){
					cardFeed = (PayCardFeed)response;
				}else{
					cardFeed = null;
				}
				initContent(false);
			}

			@Override
			public void onErrorResponse(ApiError error) {
				inProcess = false;
				showReload();
			}
		});
		HttpRequestManager.getInstance(payActivity).addRequest(null, request, true);
	}

	private boolean inProcess = false;
	
	/**
	 * Binds a card by its password instead of by a listed row.
	 */
	private void useCard(String cardPass) {
		if (StringUtils.isEmpty(cardPass)) {
			ToastUtils.show(payActivity, "请输入有效的票券密码！");
			return;
		}
		hideKeyboard();
		confirmed = false;
		HashMap<String ,String> map =  new HashMap<String, String>();
		map.put("tradeNo", tradeNo);
		map.put("cardPass", cardPass);
		map.put("method", "com.calrevex.mobile.order.useCard");
		ApiRequest request = new ApiRequest(26, map,new ResponseListener<Feed>() {
			@Override
			public void onStart() {
				changeBtnState(true);
			}

			@Override
			public void onResponse(Feed response) {
				changeBtnState(false);
				useCardFeed = (UseCardFeed)response;
				if(StringUtils.isNotEmpty(useCardFeed.error)){
					if(!ErrorCodeHandler.handle(payActivity,useCardFeed.getCode(), useCardFeed.error)){
						ToastUtils.show(payActivity, useCardFeed.error);
					}
				}else{
					if (doDiscountWapPay(useCardFeed)) {
						toSPUsePage(useCardFeed);
					} else {
						ToastUtils.show(payActivity, "票券绑定成功！");
						leftPrice = useCardFeed.getUseCardList().get(0).due;
						setUpPrice();
						// Index maps are cleared without touching row visuals, since getCardList
						// rebuilds the rows and re-reads applied cards from each card's
						// discountId.
						reset(false);
						getCardList();
					}
				}
			}

			@Override
			public void onErrorResponse(ApiError error) {
				changeBtnState(false);
				ToastUtils.show(payActivity, "票券绑定失败=.=");
			}
		});
		HttpRequestManager.getInstance(payActivity).addRequest(null, request, true);
	}
	
	
	public void hideKeyboard(){
		if(confirmBtn.getVisibility() == View.VISIBLE){
		}
	}
	
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			handleGlobalLayout();
		}
	};
	private int previousHeightDifference = 0;
	/**
	 * A growing height posts SHOW and a shrinking one posts HIDE.
	 */
	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		Message msg = new Message();
		if (h > oldh) {
			msg.what = SHOW;
		} else {
			msg.what = HIDE;
		}
		mSizeHandler.sendMessage(msg);
	}
	
	private void showReload() {
		mReload.setText(getClickableSpan());
		mReload.setMovementMethod(LinkMovementMethod.getInstance()); // 开启后 TextView 中的 ClickableSpan 才能响应点击
		mCardLayout.setVisibility(View.GONE);
		mReload.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
	}
	
	private SpannableString getClickableSpan() {
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleReloadClick(view);
			}
		};
		SpannableString spanText = new SpannableString("票券加载失败，点击重试");
		int len = spanText.length();
		// Only the last two characters, "重试", are colored and clickable (len - 2 to len).
		spanText.setSpan(new ForegroundColorSpan(0xFF000000), len - 2, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new ClickListenerSpan(l), len - 2, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}

	
	/**
	 * Forwards span clicks to a plain View.OnClickListener.
	 */
	class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {
		private final OnClickListener mListener;

		public ClickListenerSpan(OnClickListener listener) {
			this.mListener = listener;
		}

		@Override
		public void onClick(View view) {
			mListener.onClick(view);
		}
	}

	public void handleReloadClick(View v) {
		progress.setVisibility(View.VISIBLE);
		mCardLayout.setVisibility(View.GONE);
		mReload.setVisibility(View.GONE);
		getCardList();
	}
	
	/**
	 * The disabled state changes the background only; the text color keeps its last value.
	 */
	public void setConfrimBtnBg(boolean clickable) {
		if (clickable) {
			confirmBtn.setClickable(true);
			confirmBtn.setTextColor(Color.WHITE);
			confirmBtn.setBackgroundResource(R.drawable.btn_order_red_selector);
		} else {
			confirmBtn.setClickable(false);
			confirmBtn.setBackgroundResource(R.drawable.btn_gray_xml);
		}
	}
}
