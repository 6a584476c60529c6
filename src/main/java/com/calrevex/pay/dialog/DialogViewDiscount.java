package com.calrevex.pay.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.usercenter.UserBindMobile;
import com.calrevex.model.pay.Discount;
import com.calrevex.pay.PayOrderActivity;
import com.calrevex.pay.PaySPCodeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DialogUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/** 优惠信息 */
public class DialogViewDiscount extends LinearLayout implements View.OnClickListener,PayCodeView.IUseCodeListener{

	private  List<ImageView> selectors;
	private  List<TextView> disTxtList;
	private  List<Discount> discountList;

	/**
	 * Keyed by row index, holding the discount id confirmed for that row. A key being present is
	 * what marks a row as already used.
	 */
	private  HashMap<Integer,String> btnDiscountList = new HashMap<Integer, String>();
	private  TextView discountConfrim,noDiscount;
	private  HashMap<Integer,View> discountItemList;
	private  LayoutInflater inflater; 
	private  PayOrderActivity payActivity;
	private  String discountId = "";
	private  List<View> disItemList;
	/**
	 * -1 means no row is selected. setSelectors is the main place that moves it.
	 */
	private  int mDiscountIndex = -1;
	private  LinearLayout discountLL;
	private  View loading;
	private String discountName ="";
	private String tradeNo = "";
	private boolean isSelect = false;

	public DialogViewDiscount(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before any other method, because it fills in the views and the activity the rest
	 * relies on. Calling it again clears and re-inflates everything.
	 */
	public void init(PayOrderActivity payActivity,List<Discount> list,String trade){
		this.payActivity = payActivity;
		discountList = list;
		tradeNo = trade;
		inflater = payActivity.getLayoutInflater();
		removeAllViews();
		inflater.inflate(R.layout.view_order_discount, this);
		discountLL = (LinearLayout)findViewById(R.id.pay_order_discount_ll);
		loading = findViewById(R.id.pay_order_discount_loading);
		loading.setOnClickListener(this);
		discountConfrim = (TextView)findViewById(R.id.btn_confitm_order_discount);
		discountConfrim.setOnClickListener(this);
		noDiscount = (TextView)findViewById(R.id.no_discount);
		initContent();
	}

	public void updateList(List<Discount> list){
		discountList=list;
		initContent();
	}

	/**
	 * Rebuilds every row from discountList. A null or empty list only shows the empty text and
	 * hides the confirm button. If huoDongNum is 0, no rows are built at all.
	 */
	private void initContent(){
		discountLL.removeAllViews();
		if(discountList != null && discountList.size() != 0){
			if(payActivity.huoDongNum == 0){
				noDiscount.setVisibility(View.VISIBLE);
				noDiscount.setText(R.string.discount_unable_user);
				discountConfrim.setVisibility(View.GONE);
			}else {
				noDiscount.setVisibility(View.GONE);
				discountConfrim.setVisibility(View.VISIBLE);
				discountId = "";
				mDiscountIndex=-1;
				discountItemList = new HashMap<Integer, View>();
				disItemList = new ArrayList<View>();
				selectors = new ArrayList<ImageView>();
				disTxtList = new ArrayList<TextView>();
				int j = 0;
				for (int i = 0; i < discountList.size(); i++) {
					final Discount item = discountList.get(i);
					//活动或优惠或抵扣券
					View view = inflater.inflate(R.layout.order_discount_item, null);
					disItemList.add(view);
					ImageView selector = (ImageView) view.findViewById(R.id.select_discount_selector);
					selectors.add(selector);
					RelativeLayout discountItem = (RelativeLayout) view.findViewById(R.id.discount_item_layout);
					discountItemList.put(i, discountItem);
					TextView discText = (TextView)view.findViewById(R.id.discount_text);
					TextView disTDes = (TextView)view.findViewById(R.id.discount_des);
					TextView discTitle = (TextView)view.findViewById(R.id.discount_title);
					discText.setText(item.getTitle());
					disTDes.setText(item.getDescription());
					TextView disRemind = (TextView)view.findViewById(R.id.discount_remind);
					if(item.isReminder()){
						disRemind.setText(item.remind);
						disRemind.setVisibility(View.VISIBLE);
					}
					disTxtList.add(discText);
					discountLL.addView(view);
					// j advances together with i, so each row's id equals its list index.
					// itemOnclick finds the clicked row by comparing its id with the index.
					discountItem.setId(j++);


					//构建SPCode
					if(!StringUtils.isNotEmpty(item.getId())){}else{
						PayCodeView payCodeView = (PayCodeView)view.findViewById(R.id.discount_codeview);
						payCodeView.setIndex(i);
						if(item.hasSpCode()){
							payCodeView.setupDetail(item.getId(),tradeNo);
							payCodeView.setUserCodeListener(this);
						}
					}
					// An item the server already marks as used is preselected and confirmed. If
					// several are marked, the last one wins. The confirm button is set back to
					// gray after setSelectors so the same discount cannot be submitted again.
					if(StringUtils.isNotEmpty(item.usedDiscountId)){
						mDiscountIndex = i;
						discountId = item.usedDiscountId;
						btnDiscountList.put(i, discountId);
						payActivity.onSelectDiscount(discountId);
						setSelectors(mDiscountIndex);
						setDiscountConfrimBg(false);
					}
					// A disabled item stays clickable only when it is the one already in use, so
					// the user can still cancel it.
					if(!item.getIsenable()){//item无效时变灰不可点,反之可点
						//判断是否有优惠被使用
						if(mDiscountIndex!=-1 && mDiscountIndex == i){
							discountItem.setOnClickListener(this);
						}else{
							view.setClickable(false);
							discTitle.setTextColor(getResources().getColor(R.color.pay_discoount_des_unless));
							disTDes.setTextColor(getResources().getColor(R.color.pay_discoount_des_unless));
							selector.setImageResource(R.color.transparent);
						}
					}else{
						discountItem.setOnClickListener(this);
					}
				}
			}
		}else {
			noDiscount.setVisibility(View.VISIBLE);
			discountConfrim.setVisibility(View.GONE);
		}
	}

	@Override
	public void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismissLoading() {
		loading.setVisibility(View.GONE);
	}
	private void showBindMobileDialog() {
		DialogUtils.getInstance().showDialog(getContext(),"提示", "使用该特价活动需要绑定手机号",new DialogUtils.Callback(){
			public void reDo(){
				Intent intent = new Intent(getContext(),UserBindMobile.class);
				getContext().startActivity(intent);
			}
			public void cancelDo() {
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Rows have no fixed ids, so every id not matched here is treated as a row. Taps on the
		// loading overlay are taken and ignored.
		switch (v.getId()) {
		case R.id.btn_confitm_order_discount:
			if(isSelect){
				useDiscount(discountId);
			}else{
				ToastUtils.showToast(v.getContext(), "请选择优惠一个活动");
			}
			break;
		case R.id.pay_order_discount_loading:
			break;
		default:
			itemOnclick(v);
			break;
		}
	}

	/** 监听用户点击优惠、活动、抵扣券的Item事件 */
	private void itemOnclick(View v) {
		for (int i = 0; i < discountList.size(); i++) {
			if(v.getId() == i){
				if(mDiscountIndex<0){
					if(discountList.get(i).hasSpCode()){
						//有特价时显示SPCode页面
						disItemList.get(i).findViewById(R.id.discount_codeview).setVisibility(View.VISIBLE);
					}else{
						mDiscountIndex = i;
						discountId = discountList.get(mDiscountIndex).getId();
						discountName = discountList.get(mDiscountIndex).getTitle();
						setSelectors(i);//设置选择样式
						//活动或优惠添加逻辑
						String url = discountList.get(mDiscountIndex).validUrl;
						if(StringUtils.isNotEmpty(url)){
							toZhuantiPage(url,discountList.get(mDiscountIndex).getId());
						}else{
							//设置确认btn背景色
							setDiscountConfrimBg(true);
						}
					}
				}else{
					// While the selected row is confirmed, taps on other rows do nothing. The user
					// must first cancel by tapping the confirmed row.
					if(i != mDiscountIndex){
						if(!btnDiscountList.containsKey(mDiscountIndex)){//未确认使用
							if(discountList.get(mDiscountIndex).hasSpCode()){
								//隐藏之前选中项的SPCode页面
								disItemList.get(mDiscountIndex).findViewById(R.id.discount_codeview).setVisibility(View.GONE);
							}
							if(discountList.get(i).hasSpCode()){
								//有特价时显示SPCode页面
								disItemList.get(i).findViewById(R.id.discount_codeview).setVisibility(View.VISIBLE);
							}else{
								setunSelectors(mDiscountIndex);
								setSelectors(i);
								// setSelectors(i) has just set mDiscountIndex to i, so these reads
								// come from the newly tapped item.
								discountId = discountList.get(mDiscountIndex).getId();
								discountName = discountList.get(mDiscountIndex).getTitle();
								//活动或优惠添加逻辑
								String url = discountList.get(mDiscountIndex).validUrl;
								if(StringUtils.isNotEmpty(url)){
									toZhuantiPage(url,discountList.get(mDiscountIndex).getId());
								}else{
									//设置确认btn背景色
									setDiscountConfrimBg(true);
								}
							}
						}
					}else{
						// Tapping the confirmed row again cancels it, both here and in the
						// activity.
						if(btnDiscountList.containsKey(mDiscountIndex)){//已确认使用
							setDiscountConfrimBg(false);
							btnDiscountList.remove(mDiscountIndex);
							payActivity.cancelAllDiscount();
						}else{
							if(discountList.get(mDiscountIndex).hasSpCode()){
								//切换SPCode页面的显示状态
								int result = (disItemList.get(mDiscountIndex).findViewById(R.id.discount_codeview).getVisibility()==View.VISIBLE)?View.GONE:View.VISIBLE;
								disItemList.get(mDiscountIndex).findViewById(R.id.discount_codeview).setVisibility(result);
							}else{
								if(discountItemList.get(mDiscountIndex).isSelected()){//取消选中
									//发送取消优惠接口
									if(StringUtils.isNotEmpty(discountList.get(mDiscountIndex).usedDiscountId)){
										payActivity.goCancelDiscount();
									}
									setunSelectors(mDiscountIndex);
								}else if(!discountItemList.get(mDiscountIndex).isSelected()){//选中
									setSelectors(mDiscountIndex);
								}
							}
						}
					}
				}
				break;
			}
		}
	}

	/** 用户点击使用优惠*/
	private void useDiscount(String discountId2) {
		// Records which row was confirmed, so later taps know to offer a cancel.
		btnDiscountList.put(mDiscountIndex, discountId2);
		payActivity.doUseDiscount(discountId2,discountName);
	}

	/**
	 * 重置优惠选择状态
	 */
	public void reset() {
		// The size check guards against an index left over from an older, longer list.
		if (mDiscountIndex != -1 && mDiscountIndex < selectors.size()) {
			setunSelectors(mDiscountIndex);
			if(discountList.get(mDiscountIndex).hasSpCode()){
				((PayCodeView)disItemList.get(mDiscountIndex).findViewById(R.id.discount_codeview)).freshLayout(-1);
				((PayCodeView)disItemList.get(mDiscountIndex).findViewById(R.id.discount_codeview)).setVisibility(View.GONE);
			}
			mDiscountIndex=-1;
			discountId = "";
			discountName ="";
		}
		btnDiscountList = new HashMap<Integer, String>();
	}

	/**
	 * The result comes back to the activity under request code 5. The discount panel is hidden
	 * while that page is open.
	 */
	private void toZhuantiPage(String url,String id) {
		Intent intent = new Intent(payActivity,PaySPCodeActivity.class);
		intent.putExtra("PAY_URL", url);
		intent.putExtra("TRADENO", tradeNo);
		payActivity.startActivityForResult(intent,5);
		payActivity.hideDiscount();
	}
	/**
	 * 优惠码使用后选中对应项并使用优惠
	 */
	@Override
	public void onUsed(int index) {
		// The index comes from the PayCodeView, which was given its row index in initContent.
		// setSelectors also updates mDiscountIndex, so the reads below use the new row.
		if(mDiscountIndex < 0){
			setSelectors(index);
		}else if(index != mDiscountIndex){
			discountItemList.get(mDiscountIndex).setBackgroundResource(R.drawable.bkprint_unselect);
			selectors.get(mDiscountIndex).setImageResource(R.color.transparent);
			if(discountList.get(mDiscountIndex).hasSpCode()){
				((PayCodeView)disItemList.get(mDiscountIndex).findViewById(R.id.discount_codeview)).freshLayout(-1);
			}
			setSelectors(index);
		}
		discountId = discountList.get(mDiscountIndex).getId();
		discountName = discountList.get(mDiscountIndex).getTitle();
		// After a code is used, "-1" is sent as the id, not the item's id.
		useDiscount("-1");
	}

	/**
	 * Besides styling the row, this moves mDiscountIndex to i and enables the confirm button.
	 */
	private void setSelectors(int i){
		mDiscountIndex = i;
		discountItemList.get(mDiscountIndex).setBackgroundResource(R.drawable.bg_select);
		discountItemList.get(i).setSelected(true);
		selectors.get(mDiscountIndex).setImageResource(R.drawable.icon_discount_checkbox);
		setDiscountConfrimBg(true);
	}

	/**
	 * Leaves mDiscountIndex unchanged, so the row still counts as current for the next tap.
	 */
	private void setunSelectors(int i){
		discountItemList.get(i).setBackgroundResource(R.drawable.bg_unselect);
		selectors.get(i).setImageResource(R.color.transparent);
		discountItemList.get(i).setSelected(false);
		setDiscountConfrimBg(false);
	}

	/**
	 * isSelect is the only gate for the confirm button. The text colour is set only on the enabled
	 * path.
	 */
	public void setDiscountConfrimBg(boolean bool){
		if(bool){
			discountConfrim.setTextColor(Color.WHITE);
			discountConfrim.setBackgroundResource(R.drawable.btn_order_red_selector);
			isSelect = bool;
		}else{
			discountConfrim.setBackgroundResource(R.drawable.btn_gray_xml);
			isSelect = bool;
		}
	}

	/**
	 * 刷新SPCode的布局
	 */
	public void reloadSpCode(){
		//根据参数加载或刷新SPCode布局
		for(int i = 0 ; i<discountList.size(); i++){
			Discount item = discountList.get(i);
			View view = disItemList.get(i);
			if(!StringUtils.isNotEmpty(item.getId())){}else{
				PayCodeView payCodeView = (PayCodeView)view.findViewById(R.id.discount_codeview);
				if(item.hasSpCode()){
					payCodeView.setupDetail(item.getId(),tradeNo);
					payCodeView.setUserCodeListener(this);
				}
			}
		}
	}
}
