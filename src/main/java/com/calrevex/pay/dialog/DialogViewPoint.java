package com.calrevex.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.pay.PayOrderFeed;
import com.calrevex.pay.PayOrderActivity;

import unnamed.ToastUtils;

public class DialogViewPoint extends LinearLayout implements View.OnClickListener {
	private Button submit;
	/**
	 * Points are converted at 100 points per yuan. Usable amounts are whole hundreds.
	 */
	public static int MIN_INPUT = 500;
	public static int MAX_INPUT = 10000;
	private int pointUsed;
	private TextView tvPointUsedInfo;
	private TextView tvPointTotalInfo;
	private TextView tvPointTotal;
	private int pointValue;
	private int leftPrice;
	private int usedPoint = 0;
	private LayoutInflater inflater;
	private PayOrderFeed orderFeed;
	private PayOrderActivity payActivity;
	private TextView tvTitle;
	private RelativeLayout rlPayPointLayout;
	private ImageView imageSelect;

	public DialogViewPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(PayOrderActivity payActivity,int point,int left,int usedPoint,PayOrderFeed feed){
		this.payActivity  = payActivity;
		pointValue = point;
		leftPrice = left;
		this.usedPoint = usedPoint;
		removeAllViews();
		inflater = payActivity.getLayoutInflater();
		this.orderFeed = feed;
		inflater.inflate(R.layout.view_order_point, this);
		initContent();
	}

	private void initContent() {
		rlPayPointLayout = (RelativeLayout)findViewById(R.id.pay_point_layout);
		imageSelect = (ImageView)findViewById(R.id.pay_point_selector);
		tvPointUsedInfo = (TextView)findViewById(R.id.pay_order_point_useinfo);
		tvPointTotalInfo = (TextView)findViewById(R.id.pay_order_point_totalinfo);
		tvPointTotal = (TextView)findViewById(R.id.pay_order_point_total);
		rlPayPointLayout.setOnClickListener(this);
		tvTitle = (TextView)findViewById(R.id.pay_order_point_title);
		submit = (Button)findViewById(R.id.pay_order_point_confirm);
		submit.setOnClickListener(this);
		// Below 500 points, which equals MIN_INPUT, only the shortage message is shown.
		if(pointValue < 500){
			tvTitle.setText(payActivity.getResources().getString(R.string.point_unless,pointValue));
			tvTitle.setVisibility(View.VISIBLE);
			rlPayPointLayout.setVisibility(View.GONE);
			submit.setVisibility(View.GONE);
		}else {
			// 进行使用积分金额的初始化
			if (usedPoint == 0) {
				// If less than 5 yuan is left, pointUsed is not recomputed and keeps its earlier
				// value.
				if(leftPrice >= 5)
					if(pointValue >= MAX_INPUT){
						//点数限额，不足限额取满点数
						pointUsed = leftPrice >=100? 10000:leftPrice*100;
					}else{
						//总金额大于等于100，不能超过上限，不足100，按照整百取点
						pointUsed = leftPrice >= 100? (pointValue - (pointValue % 100)):((leftPrice*100 > pointValue)?(pointValue-(pointValue % 100)):leftPrice*100);
					}
			} else {
				// usedPoint is in yuan, so 12 becomes 1200 points.
				pointUsed = usedPoint * 100;
				setUsed();
			}
			if(payActivity.jfNum == 0){
				tvTitle.setText(R.string.point_unable_user);
				tvTitle.setVisibility(View.VISIBLE);
				rlPayPointLayout.setVisibility(View.GONE);
				submit.setVisibility(View.GONE);
			}else {
				tvPointTotalInfo.setText(pointUsed + "可兑换" + (pointUsed / 100) + "元");
				tvPointUsedInfo.setText("可用积分" + pointValue
						+ "点，本场次可使用" + pointUsed + "，可抵用现金"
						+ (pointUsed / 100) + "元");
				int pointTotal = pointUsed/100;
				tvPointTotal.setText(pointTotal + "");
			}
		}
	}

	private void doUsePoint(){
		payActivity.doPointPay(pointUsed,leftPrice);
	}

	/**
	 * Same amount as doUsePoint, sent through the activity's alternate pay call. It is reached
	 * only through pointPay.
	 */
	private void doUsePointEx(){
		payActivity.doPointPayEx(pointUsed,leftPrice);
	}

	/**
	 * Shows the points as used: the row is selected, but the button is gray and cannot be clicked.
	 */
	public void setUsed() {
		submit.setText("已使用");
		submit.setClickable(false);
		setSelectors();
		setBtnConfrimBg(false);
	}

	/**
	 * pointUsed is kept, so using the points again sends the same amount.
	 */
	public void reset() {
		submit.setClickable(true);
		submit.setText("使用");
		setUnSelectors();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_point_layout:
			if(!rlPayPointLayout.isSelected()){//选择
				setSelectors();
			}else {
				// The button label is the only record of whether points are in use. Cancelling
				// used points cancels all discounts in the activity.
				if(submit.getText().toString().equalsIgnoreCase("已使用")){
					payActivity.cancelAllDiscount();
					setUnSelectors();
				}else {
					setUnSelectors();
				}
			}
			break;
		case R.id.pay_order_point_confirm:
			if(rlPayPointLayout.isSelected()){
				doUsePoint();
			}else {
				ToastUtils.showToast(v.getContext(), "请选择");
			}
			break;
		default:
			break;
		}
	}

	private void setSelectors(){
		rlPayPointLayout.setSelected(true);
		rlPayPointLayout.setBackgroundResource(R.drawable.bg_select);
		imageSelect.setImageResource(R.drawable.icon_discount_checkbox);
		setBtnConfrimBg(true);
	}

	private void setUnSelectors(){
		rlPayPointLayout.setSelected(false);
		rlPayPointLayout.setBackgroundResource(R.drawable.bg_unselect);
		imageSelect.setImageResource(R.color.transparent);
		setBtnConfrimBg(false);
	}

	public void setBtnConfrimBg(boolean bool){
		if(bool){
			submit.setTextColor(Color.WHITE);
			submit.setBackgroundResource(R.drawable.btn_order_red_selector);
		}else {
			submit.setBackgroundResource(R.drawable.btn_gray_xml);
		}
	}

	public void pointPay() {
		doUsePointEx();
	}
}
