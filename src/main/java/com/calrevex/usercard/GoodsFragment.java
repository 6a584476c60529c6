package com.calrevex.usercard;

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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.model.Feed;
import com.calrevex.model.GoodsFeed;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleFeed;
import com.calrevex.model.pay.Order;
import com.calrevex.model.pay.Pay;
import com.calrevex.model.pay.PayFeed;
import com.calrevex.service.UserPartnerHelperService;
import com.calrevex.views.CustomBuyButton;
import com.calrevex.views.CustomScrollView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.List;

import unnamed.AlipayAppPayer;
import unnamed.AlipayHelper;
import unnamed.AlipayPayTask;
import unnamed.AlipayResult;
import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.DataCache;
import unnamed.DeviceUtils;
import unnamed.GoodsAdapter;
import unnamed.ImageLoader;
import unnamed.OrderErrorHandler;
import unnamed.PrefsManager;
import unnamed.ScreenUtils;
import unnamed.StatUtils;
import unnamed.StringChecker;
import unnamed.UiUtils;

/**
 * Card page that lists a cinema's goods, places a goods order and pays for it through Alipay,
 * WeChat or UnionPay. The result of each payment path ends in toSuccess().
 */
public class GoodsFragment extends BigCardBaseFragment {
	private final String TAG = GoodsFragment.class.getSimpleName();

	/**
	 * The schedule goes into the arguments under "userschedule" so it survives re-creation;
	 * onCreate reads it back from the same key.
	 */
	public static GoodsFragment newInstance(UserSchedule mCurSchedule) {
		GoodsFragment goodsFragment=new GoodsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("userschedule", mCurSchedule);
		goodsFragment.setArguments(bundle);
		return goodsFragment;
	}

	private View root;
	private View backShop,frontView,mainBackgroundView;
	private LinearLayout goodsListView;
	private MyBtnOnClickListener btnOnclickListener;
	private CustomBuyButton goodsBuyTV;
	private View payLayout;
	private View buyedBtn;
	private View payZfb;
	private View payWX;
	private View payUnion;
	public boolean isPayMethodShow=false;
	public boolean isPaying=false;
	private TextView goodsBuyedNumTV;
	private GoodsAdapter goodsAdapter;
	private PayFeed payFeed;
	private Order mOrder;
	private CustomScrollView goodsScrollView;
	private ImageView goodsTopImg,goodsTopFont;
	private boolean isAddGoods=false;
	private BroadcastReceiver brr;
	public class MyBtnOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.usercard_goods_btnbuy:
				goodsBuyTV.showProgress();
				addGoods();
				break;
			case R.id.usercard_goods_buyed:
				showBuyedList(true);
				break;
			case R.id.usercard_goods_pay_backshop:
				if(goodsAdapter!=null){
					goodsAdapter.setLocked(true);
				}
				showPayMethod(false);
				break;
			case R.id.usercard_goods_paymethod_zfb:
				payTask(mOrder.tradeNo,"aliAppPay");
				break;
			case R.id.usercard_goods_paymethod_wx:
				payTask(mOrder.tradeNo,"wxAppTenPay");
				break;
			case R.id.usercard_goods_paymethod_union:
				payTask(mOrder.tradeNo,"unionAppPay");
				break;
			default:
				break;
			}
		}
	}

	private View goodsListdown;
	private TextView goodsMobileNum;

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// These flags are reset on every new view because the fragment can outlive its view.
		isPayMethodShow=false;
		isAddGoods=false;
		root = inflater.inflate(R.layout.view_usercard_goods, null);
		findView(root);
		if(curSchedule!=null){
			initView();
		}
		return root;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle!=null){
			curSchedule=(UserSchedule) bundle.getSerializable("userschedule");
		}
		//微信回调广播注册
		brr = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null
						&& "WX_PAY_BROADCAST".equalsIgnoreCase(intent.getAction())) {
					// A missing extra defaults to -1, which toPaySuccess treats like a failure.
					int errCode=intent.getIntExtra("WX_PAY_RESULT", -1);
					toPaySuccess(errCode);
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("WX_PAY_BROADCAST");
		// From API 33 a receiver must declare whether it is exported. NOT_EXPORTED accepts only
		// broadcasts from this app, which is where the WeChat result is sent from.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(brr, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(brr, intentFilter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data !=null){
			Bundle bundle=data.getExtras();
			String result = bundle.getString("pay_result"); 
            if(result.equalsIgnoreCase("success")){
            	UiUtils.showToast(getActivity(), "支付成功！");
            	toSuccess();
            }else if(result.equalsIgnoreCase("fail")){
                //支付失败！
            	UiUtils.showToast(getActivity(), "支付失败");
            }else if(result.equalsIgnoreCase("cancel")){
            	UiUtils.showToast(getActivity(), "你已取消了本次订单的支付！");
            }
		}
	}
	
	/**
	 * WeChat results are acted on only while isPaying is set. 0 is success. -1 and -2 clear the
	 * flag and show a toast. Any other code leaves the state unchanged.
	 */
	private void toPaySuccess(int errCode) {
		if (isPaying) {
			switch (errCode) {
			case 0:
				// 支付成功
				toSuccess();
				break;
			case -1:
				isPaying = false;
				UiUtils.showToast(getActivity(), "微信支付失败，请尝试其他支付方式");
				break;
			case -2:
				isPaying = false;
				UiUtils.showToast(getActivity(), "微信支付失败或取消");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Requests tagged TAG are cancelled before the view goes away. Removing all handler
		// messages drops pending payment results and animation retries, so they cannot reach a
		// destroyed fragment.
		ImageLoader.getInstance(getActivity()).cancelAll(TAG);
		super.onDestroy();
		if(brr !=null){
			getActivity().unregisterReceiver(brr);
		}
		if(mHandler !=null){
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	private void findView(View v) {
		frontView=v.findViewById(R.id.usercard_goods_front);
		mainBackgroundView=v.findViewById(R.id.usercard_goods_mainlayout);
		goodsListView=(LinearLayout)v.findViewById(R.id.usercard_goods_listview);
		goodsBuyTV=(CustomBuyButton)v.findViewById(R.id.usercard_goods_btnbuy);
		payLayout=v.findViewById(R.id.usercard_goods_paylayout);
		backShop=v.findViewById(R.id.usercard_goods_pay_backshop);
		buyedBtn=v.findViewById(R.id.usercard_goods_buyed);
		payZfb=v.findViewById(R.id.usercard_goods_paymethod_zfb);
		payWX=v.findViewById(R.id.usercard_goods_paymethod_wx);
		payUnion=v.findViewById(R.id.usercard_goods_paymethod_union);
		goodsBuyedNumTV=(TextView)v.findViewById(R.id.goods_buyed_num);
		goodsScrollView=(CustomScrollView)v.findViewById(R.id.usercard_goods_list_scroll);
		goodsTopImg=(ImageView)v.findViewById(R.id.usercard_goods_top);
		goodsTopFont=(ImageView)v.findViewById(R.id.usercard_goods_font);
		goodsMobileNum=(TextView)v.findViewById(R.id.usercard_goods_mobilenum);
		goodsListdown=v.findViewById(R.id.usercard_goods_list_down);
	}

	private void initView() {
		if(isAnimTab){
			//如果是tab第一次切换显示启动动画
			frontView.setVisibility(View.VISIBLE);
		}
		
		RelativeLayout.LayoutParams lp_mainlayout=(RelativeLayout.LayoutParams) mainBackgroundView.getLayoutParams();
		// The main panel is 5/7 of the screen height, truncated. For example, 1920 px gives 1371
		// px.
		lp_mainlayout.height=(int) (ScreenUtils.getScreenHeight(getActivity())*5f/7f);
		mainBackgroundView.setLayoutParams(lp_mainlayout);

		btnOnclickListener=new MyBtnOnClickListener();
		goodsBuyTV.setOnClickListener(btnOnclickListener);
		buyedBtn.setOnClickListener(btnOnclickListener);
		backShop.setOnClickListener(btnOnclickListener);
		payZfb.setOnClickListener(btnOnclickListener);
		payWX.setOnClickListener(btnOnclickListener);
		payUnion.setOnClickListener(btnOnclickListener);
		// 默认不可点击
		goodsBuyTV.setClickable(false);
		if (curSchedule.isHasGoods) {
			loadGoods();
		}
		showBuyedBtn();
		//获取手机号码
		String phonenum=DeviceUtils.getPhoneNumber(getActivity());
		// Falls back to the remembered mobile number when the device reports none.
		if(StringChecker.isEmpty(phonenum)){
			phonenum=PrefsManager.getInstance(getActivity()).getString("REMEMBER_MOBILE");
		}
		goodsMobileNum.setText("取票手机号："+phonenum);
		
		// The "more below" hint is hidden on the first scroll and not shown again.
		goodsScrollView.setScrollViewListener(new CustomScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged() {
				if(goodsListdown.getVisibility()==View.VISIBLE){
					goodsListdown.setVisibility(View.GONE);
				}
			}
		});

	}

	
	@Override
	protected void showAnimFrontlayer(boolean isAnimStart, boolean cancleAnim) {
		Runnable animFrontRunnable = new Runnable() {
			@Override
			public void run() {
				showAnimFrontlayer(false, false);
			}
		};

		if (cancleAnim) {
			if (isAnimTab) {
				isAnimTab = false;
				if (frontView != null) {
					frontView.setVisibility(View.GONE);
				}
			}
			mHandler.removeCallbacks(animFrontRunnable);
			if (frontView != null) {
				frontView.clearAnimation();
			}
			return;
		}
		if (isAnimStart) {
			Animation a = new AlphaAnimation(0.0f, 1f);
			a.setDuration(200);
			a.setFillAfter(true);
			if (frontView != null) {
				frontView.startAnimation(a);
			}
		} else {
			// The view is not inflated yet. isAnimTab is set so initView shows the layer, and this
			// call is retried every 5 ms until frontView exists.
			if (frontView == null) {
				isAnimTab = true;
				mHandler.postDelayed(animFrontRunnable, 5);
				return;
			}
			if (isAnimTab) {
				isAnimTab = false;
				if (frontView != null) {
					frontView.setVisibility(View.GONE);
				}
			}
			Animation a = new AlphaAnimation(1f, 0.0f);
			a.setDuration(200);
			a.setStartOffset(200);
			if (frontView != null) {
				frontView.startAnimation(a);
			}
		}
	}

	private boolean isLoading=false;
	private void loadGoods(){
		// Skips the call while a request is in flight, and after a successful load, so reLoadData
		// does not fetch again.
		if(isLoading){
			return;
		}
		if(isDataLoadSuccess){
			return;
		}
		isLoading=true;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("cinemaid", curSchedule.cinemaId);
		params.put("method", "com.calrevex.mobile.goods.getMealListByCinemaid");

		ApiRequest request = new ApiRequest(51,
				params, new ApiListeners.ResponseListener<Feed>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(Feed response) {
						// Marked loaded before the null checks, so a null feed also counts as
						// loaded and is not requested again.
						isDataLoadSuccess = true;
						isLoading=false;
						GoodsFeed feed=(GoodsFeed)response;
						// Drops the result if the fragment has been detached meanwhile.
						if(feed==null || getActivity() ==null){
							return;
						}
						goodsAdapter = new GoodsAdapter(getActivity(),
								feed.goods,new GoodsAdapter.OnMoneyChangedListener() {
									@Override
									public void updateMoney(int money) {
										goodsBuyTV.setText(money);
									}
								});
						// With one item, the list shrinks to 3/4 of its height and the top image
						// moves down by 1/5 of the old height. For example, 800 px gives a 600 px
						// list and +160 px margin. With more than two items the scroll hint shows.
						// With exactly two, neither happens.
						if(feed.goods !=null && feed.goods.size()==1){
							RelativeLayout.LayoutParams lp_goodsSV=(RelativeLayout.LayoutParams) goodsScrollView.getLayoutParams();
							int scrollViewHeight=lp_goodsSV.height;
							lp_goodsSV.height=scrollViewHeight*3/4;
							goodsScrollView.setLayoutParams(lp_goodsSV);

							RelativeLayout.LayoutParams lp_top=(RelativeLayout.LayoutParams) goodsTopImg.getLayoutParams();
							lp_top.topMargin=lp_top.topMargin+scrollViewHeight/5;
							goodsTopImg.setLayoutParams(lp_top);
						}else if(feed.goods !=null && feed.goods.size()>2){
							goodsListdown.setVisibility(View.VISIBLE);
						}
						goodsAdapter.attachTo(goodsListView);
					}

					@Override
					public void onErrorResponse(ApiError error) {
						isDataLoadSuccess = false;
						isLoading=false;
					}
				});

		request.setTag(TAG);
		// 604800 = 7 × 24 × 3600.
		request.setCacheTime(604800);
		
		// The cache key is per cinema. A non-null return is applied right away with the same
		// layout rules as onResponse, so the two blocks must change together.
		Object response=ImageLoader.getInstance(getActivity()).request("userschedule_cinema_goodslist_"+curSchedule.cinemaId, request,false);
		if(response !=null){
			isDataLoadSuccess = true;
			isLoading=false;
			GoodsFeed feed=(GoodsFeed)response;
			if(feed!=null){
				goodsAdapter = new GoodsAdapter(getActivity(),
						feed.goods,new GoodsAdapter.OnMoneyChangedListener() {
							@Override
							public void updateMoney(int money) {
								goodsBuyTV.setText(money);
							}
						});
				if(feed.goods !=null && feed.goods.size()==1){
					RelativeLayout.LayoutParams lp_goodsSV=(RelativeLayout.LayoutParams) goodsScrollView.getLayoutParams();
					int scrollViewHeight=lp_goodsSV.height;
					lp_goodsSV.height=scrollViewHeight*3/4;
					goodsScrollView.setLayoutParams(lp_goodsSV);

					RelativeLayout.LayoutParams lp_top=(RelativeLayout.LayoutParams) goodsTopImg.getLayoutParams();
					lp_top.topMargin=lp_top.topMargin+scrollViewHeight/5;
					goodsTopImg.setLayoutParams(lp_top);
				}else if(feed.goods !=null && feed.goods.size()>2){
					goodsListdown.setVisibility(View.VISIBLE);
				}
				goodsAdapter.attachTo(goodsListView);
			}
		}
	}

	
	/**
	 * The common end of every payment path. It locks the adapter and clears its selection so the
	 * bought goods cannot be edited. It hides the pay panel and refreshes the bought list from the
	 * server.
	 */
	public  void toSuccess() {
		isPaying = false;
		showBuyOKList(true);
		if (goodsAdapter != null) {
			goodsAdapter.setLocked(true);
			goodsAdapter.clearSelection();
		}
		payLayout.setVisibility(View.GONE);
		goodsMobileNum.setVisibility(View.GONE);
		goodsBuyTV.moveToLeft();
		isPayMethodShow=false;
		updateBuyedList();
	}
	
	private void showBuyOKList(boolean showSuccess) {
		// Without an order, no success window is shown.
		if(mOrder!=null){
			new GoodsBuyOkWindow(getActivity(),mOrder).showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		
	}

	private void showBuyedList(boolean show) {
		new GoodsBuyedListMenuWindow(getActivity(), curSchedule.getItemData().goodsBuyedList).showAtLocation(root,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * After a purchase, this reloads the schedule feed. On success it passes the feed to
	 * UserPartnerHelperService, stores it under "user_card" and posts message 1002 to the parent.
	 */
	private void updateBuyedList() {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("method", "com.calrevex.mobile.order.orderScheduleV53");
		Log.d("orderScheduleV53", "goods-updateBuyedList");
		ApiRequest request = new ApiRequest(58, params,
				new ApiListeners.ResponseListener<Feed>() {
					@Override
					public void onStart() {}

					@Override
					public void onResponse(Feed response) {
						UserScheduleFeed mFeed = (UserScheduleFeed) response;
						// A failed or missing feed leaves the cache and parent untouched.
						if (mFeed == null || !mFeed.success()) {
							return;
						}

						Intent serviceStart = new Intent(getActivity(),UserPartnerHelperService.class);
						serviceStart.putExtra("USERPARTNER_FEED", response);
						getActivity().startService(serviceStart);

						DataCache.getInstance(getActivity())
								.put("user_card", mFeed);
						if(mParentHandler!=null){
							Message msg = new Message();
							msg.what = 1002;
							msg.obj = mFeed;
							mParentHandler.sendMessage(msg);
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
					}
				});
		request.setTag(TAG);
		request.setCacheTime(604800);
		
		ImageLoader.getInstance(getActivity()).request("user_card", request,
				true);
	}

	public void showBuyedBtn() {
		// The button and count appear only when something was bought. The button stays hidden
		// while the pay panel is open, but the count still updates.
		if(curSchedule.getItemData().goodsBuyedList.size()>0){
			if(!isPayMethodShow){
				buyedBtn.setVisibility(View.VISIBLE);
			}
			goodsBuyedNumTV.setText(curSchedule.getItemData().goodsBuyedList.size()+"");
		}
	}
	
	private void addGoods() {
		String phoneNum=DeviceUtils.getPhoneNumber(getActivity());
		if(StringChecker.isEmpty(phoneNum)){
			phoneNum=PrefsManager.getInstance(getActivity()).getString("REMEMBER_MOBILE");
		}
		if(goodsAdapter!=null){
			// Unlocked while the order is being placed. The failure paths lock it again.
			goodsAdapter.setLocked(false);
			for (int i = 0; i < goodsAdapter.getCount(); i++) {
				int goodsCount=goodsAdapter.getQuantity(i);
				if(goodsCount>0){
					addGoodsOrder(goodsAdapter.getGoodsId(i),goodsCount+"",phoneNum);
				}
			}
		}
	}
	
	
	private void addGoodsOrder(String goodid, String number,String mobile) {
		// Only one add-order request may be in flight. Calls made while one is pending return
		// without sending anything.
		if(isAddGoods){
			return;
		}
		isAddGoods=true;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("goodsid", goodid);
		params.put("quantity", number);
		params.put("mobile", mobile);
		params.put("method", "com.calrevex.mobile.goods.addGoodsOrder");
		ApiRequest request = new ApiRequest(61,
				params, new ApiListeners.ResponseListener<Feed>() {

					@Override
					public void onStart() {
					}
					@Override
					public void onResponse(Feed response) {
						isAddGoods=false;
						mOrder=(Order)response;
						if(mOrder !=null && mOrder.success()){
							mOrder.isGoodsOrder=true;
							showPayMethod(true);
						}else{
							goodsBuyTV.closeProgress();
							if(goodsAdapter!=null){
								goodsAdapter.setLocked(true);
							}
							if(response !=null){
								OrderErrorHandler.handle(getActivity(), response.getCode(), response.error);
							}
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
						isAddGoods=false;
						goodsBuyTV.closeProgress();
						if(goodsAdapter!=null){
							goodsAdapter.setLocked(true);
						}
						UiUtils.showToast(getActivity(), error.getMessage());
					}
				});
		request.setTag(TAG);
		// An order request is neither served from cache nor resent automatically, so one tap
		// cannot place an order twice.
		request.setShouldCache(false);
		request.setAllowRetry(false);
		ImageLoader.getInstance(getActivity()).request(null, request,true);
	}
	
	/***设置支付方式**/
	private void showPayMethod(boolean isShow) {
		isPayMethodShow=isShow;
		if(isShow){
			goodsMobileNum.setVisibility(View.VISIBLE);
			buyedBtn.setVisibility(View.GONE);
			payLayout.setVisibility(View.VISIBLE);
			// The panel and phone line slide in from their own width to the left over 400 ms. If
			// the panel is not laid out yet, the width is 0 and nothing moves.
			final Animation mShowAction = new TranslateAnimation(-payLayout.getWidth(), 0, 0, 0);
			mShowAction.setDuration(400);
			payLayout.startAnimation(mShowAction);

			final Animation mShowAction2 = new TranslateAnimation(-payLayout.getWidth(), 0, 0, 0);
			mShowAction2.setDuration(400);
			goodsMobileNum.startAnimation(mShowAction2);
			
			goodsBuyTV.moveToRight();
		}else{
			goodsMobileNum.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the panel's space in the layout while it slides
			// out.
			payLayout.setVisibility(View.INVISIBLE);
			final Animation mShowAction = new TranslateAnimation(0,-payLayout.getWidth(), 0, 0);
			mShowAction.setDuration(400);
			mShowAction.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The bought-list button returns only after the slide-out ends, and only if
					// the list is non-empty.
					if(curSchedule.getItemData().goodsBuyedList.size()>0){
						buyedBtn.setVisibility(View.VISIBLE);
					}
				}
			});
			payLayout.startAnimation(mShowAction);

			final Animation mShowAction2 = new TranslateAnimation(0,-payLayout.getWidth(), 0, 0);
			mShowAction2.setDuration(400);
			goodsMobileNum.startAnimation(mShowAction2);
			
			goodsBuyTV.moveToLeft();
		}
	}
	
	
	/**
	 * Receives payment results on the main thread. what 1 carries the Alipay result string, and
	 * 622890 carries a UnionPay result string.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String strRet;
			switch (msg.what) {
			case 1: // 支付宝支付
				isPaying = false;
				strRet = (String) msg.obj;
				String[] strRets = null;
				try {
					// Picks the "memo=" segment, strips braces and splits on "=", so strRets[1] is
					// the memo text. For example, "memo={abc}" becomes ["memo","abc"].
					strRets = strRet.split(";");
					String memo = "";
					for (String item : strRets) {
						item = item.trim();
						if (item.indexOf("memo=") >= 0) {
							memo = item.replace("{", "").replace("}", "");
						}
					}
					strRets = memo.split("=");
					AlipayResult ar = new AlipayResult(strRet);
					int rs = ar.getSignResult();
					boolean success = ar.isSuccess();
					// A sign-check result of 1 takes priority over success.
					if (rs == 1) {
						showDialog(getActivity(), "提示",
								getResources().getString(R.string.check_sign_failed));
					} else if (success) {
						toSuccess();
					} else if (strRets[1].contains("操作已经取消")) {
						showDialog(getActivity(), "提示", "支付宝快捷支付已经取消");
					} else {
						showDialog(getActivity(), "提示", strRets[1]);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// If parsing fails, the memo text is shown when it was found; otherwise the
					// message reads as a cancellation.
					String retStr="";
					if (strRets !=null && strRets.length>1) {
						if(strRets[1].contains("操作已经取消")){
							retStr="支付宝快捷支付已经取消";
						}else{
							retStr = strRets[1];
						}
					}else{
						retStr="支付宝快捷支付已经取消";
					}
					showDialog(getActivity(), "提示", retStr);
				}
				break;
			case 622890: // 银联支付
				isPaying = false;
				try {
					strRet = (String) msg.obj;
					String flag="<RESULT_MESSAGE>";
					int start=strRet.indexOf(flag);
					int end=strRet.indexOf("</RESULT_MESSAGE>");
					// Takes the text between the RESULT_MESSAGE tags. Only an exact "支付成功" counts
					// as success. A missing tag throws, and the catch swallows it without a
					// dialog.
					String retStr=strRet.substring(start+flag.length(),end);
					if(StringChecker.isNotEmpty(retStr)){
						if(retStr.equals("支付成功")){
							toSuccess();
						}else{
							showDialog(getActivity(), "提示", retStr);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Asks the server to bind the pay method to the trade, then starts the matching SDK by
	 * substring of the alias.
	 */
	private void payTask(final String tradeNo,final String payMethodAlias){
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("tradeNo", tradeNo);
		params.put("payMethod", payMethodAlias);
		StatUtils.onEvent(getActivity(),"MOVIE_PAY","支付方式-"+payMethodAlias);
		params.put("method", "com.calrevex.mobile.order.selectPayMethod");
		ApiRequest request = new ApiRequest(24,
				params, new ApiListeners.ResponseListener<Feed>() {

					@Override
					public void onStart() {
					}
					@Override
					public void onResponse(Feed response) {
						payFeed=(PayFeed)response;
						// An error from the server stops the flow before any payment SDK is
						// called.
						if(!StringChecker.isEmpty(payFeed.error)){
							UiUtils.showToast(getActivity(), payFeed.error);
							return;
						}
						if (payMethodAlias.contains("unionAppPay")) {
							doNewUnionPay();
						} else if (payMethodAlias.contains("aliSmartMobilePay")) {
							doAliPay();
						} else if (payMethodAlias.contains("aliAppPay")) {
							doAliAppPay();
						}else if (payMethodAlias.contains("wxAppTenPay")) {
							doWXAppPay();
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
					}
				});
		request.setTag(TAG);
		ImageLoader.getInstance(getActivity()).request(null, request,true);
	}
	
	private void doAliPay() {
		boolean success;
		AlipayHelper ah = new AlipayHelper(getActivity());

		// With FROM_ALIPAY and helper version 37 or above, the task gets true. Otherwise Alipay
		// must be installed, or nothing happens. The result comes back on mHandler as what 1.
		if (CalrevexApp.fromAlipayWallet && ah.getVersion() >= 37) {
			success = true;
		} else {
			if (!ah.isInstalled()) return;
			success = false;
		}
		
		List<Pay> pList = payFeed.getPayList();
		// Only the first pay entry is used.
		String mAlipay_Wap_Params = StringChecker.toAlipayParams(pList.get(0)
				.getPayParams());
		new AlipayPayTask(success).pay(mAlipay_Wap_Params, mHandler,
				1, getActivity());
	}
	
	public void doAliAppPay(){
		List<Pay> pList = payFeed.getPayList();
		String alipayInfo = StringChecker.toAlipayAppParams(pList.get(0)
				.getPayParams());
		AlipayAppPayer payer = new AlipayAppPayer();
		payer.pay(this.getActivity(), alipayInfo, new AlipayAppPayer.Callback() {
			
			@Override
			public void onSuccess(String msg) {
				UiUtils.showToast(getActivity(), msg);
				toSuccess();
			}
			
			@Override
			public void onLog(String msg) {
				UiUtils.showToast(getActivity(), msg);
			}
		});
		
	}
	
	/**
	 * 银联支付
	 */
	private void doNewUnionPay(){
		String serverMode = "00";// 连接生产环境
		String tn = payFeed.getPayValue("tn");
		UPPayAssistEx.startPay(this.getActivity(),null, null, tn, serverMode);
	}
	
	/**
	 * 微信APP支付
	 */
	private void doWXAppPay(){
		// The id given here must match req.appId. The outcome comes back as the WX_PAY_BROADCAST
		// handled by brr.
		IWXAPI api = WXAPIFactory.createWXAPI(this.getActivity(), "YOUR_WECHAT_APP_ID");
		if (api.isWXAppInstalled()) {
		    // do nothing
		} else {
		    UiUtils.showToast(this.getActivity(), "您还没有安装微信");
		    return ;
		}
		PayReq req = new PayReq();
		req.appId			= "YOUR_WECHAT_APP_ID";
		req.partnerId		=payFeed.getPayValue("partnerid");
		req.prepayId		= payFeed.getPayValue("prepayid");
		req.nonceStr		= payFeed.getPayValue("noncestr");
		req.timeStamp		= payFeed.getPayValue("timestamp");
		req.packageValue	= payFeed.getPayValue("package");
		// Every request field, including the signature, is taken as-is from the server feed. The
		// client signs nothing.
		req.sign			= payFeed.getPayValue("sign");
		
		isPaying = true;
		api.sendReq(req);
		UiUtils.showToast(this.getActivity(), "开始调用微信APP");
	}

	/*
	 * 弹出框
	 */
	private void showDialog(final Activity ctx, String title, String retStr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
				com.calrevex.R.style.AlertDialog);
		builder.setTitle(title);
		builder.setMessage(retStr);
		builder.setPositiveButton(com.calrevex.R.string.Ensure,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	@Override
	protected void onEndUpdateData() {
		// The bought button is refreshed only while the fragment is resumed.
		if(isResumed()){
			showBuyedBtn();
		}
		super.onEndUpdateData();
	}

	public boolean goodsListIsBottom() {
		if(goodsScrollView!=null){
			// With no scroll view, the list counts as being at the bottom, so the parent may take
			// the touch.
			return goodsScrollView.isToBottom();
		}
		return true;
	}
	
	@Override
	protected boolean isInterceptTouchEvent(MotionEvent event, float mX,float mY) {
		// Until the list reaches its bottom, touches are never intercepted, so the list keeps
		// scrolling.
		if(!goodsListIsBottom()){
			return false;
		}
		return super.isInterceptTouchEvent(event, mX, mY);
	}

	@Override
	protected void reLoadData() {
		// Reloads only while resumed. loadGoods itself does nothing after a successful load.
		if(isResumed()){
			loadGoods();
		}
	}

}
