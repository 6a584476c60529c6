package com.calrevex.pay.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Feed;
import com.calrevex.model.pay.SpCode;
import com.calrevex.model.pay.SpCodeFeed;
import com.calrevex.model.pay.SpCodeUseFeed;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.HttpRequestManager;
import unnamed.IntentFactory;
import unnamed.ToastUtils;

public class PayCodeView extends ScrollView implements View.OnClickListener {
	/**
	 * -1 means no code is selected; any other value is a position in codes and a key in itemMap
	 * and iconMap.
	 */
	private int mCurrentIndex = -1;
	private LinearLayout container;
	private String tradeNo;
	private int parentIndex = 0;
	private IUseCodeListener mListener;
	private String discountId;
	private List<SpCode> codes;
	private HashMap<Integer, View> itemMap;
	private HashMap<Integer, ImageView> iconMap;
	private TextView mTips;
	private LayoutInflater inflater;
	private Context context;
	public PayCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	public void setIndex(int parentIndex) {
		this.parentIndex = parentIndex;
	}
	/**
	 * Clears old rows and the selection, so repeated setupDetail() calls start from a fresh
	 * layout.
	 */
	private void init() {
		this.removeAllViews();
		mCurrentIndex = -1;
		inflater.inflate(R.layout.pay_code_layout, this);
		container = (LinearLayout) findViewById(R.id.code_container);
		mTips = (TextView) findViewById(R.id.code_tip);
	}

	public void setupDetail(String discountId, String tradeNo) {
		this.tradeNo = tradeNo;
		this.discountId = discountId;
		init();
		getSpCode(discountId);
	}

	private SpannableString getContent() {
		String des = "您暂无参加该活动资格，请先前往【个人中心|我的钱包】绑定活动码。";
		String link = des + "立即前往绑定";
		SpannableString spanString = new SpannableString(link);
		// The clickable span covers only the appended link text, from des.length() to the end of
		// the string.
		spanString.setSpan(getClickSpan(), des.length(),
				des.length() + "立即前往绑定".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 激活点击事件
		spanString.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.movie_item_price)), des.length(), des.length()
				+ "立即前往绑定".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return spanString;
	}

	private ClickableSpan getClickSpan() {
		ClickableSpan span = new ClickableSpan() {// 点击事件
					@Override
					public void onClick(View widget) {
						getContext().startActivity(
								IntentFactory.createBindIntent(getContext()));
					}
				};
		return span;
	}

	/**
	 * A null list leaves the view unchanged. An empty list shows the bind tip with its link.
	 * Otherwise every row is rebuilt, keyed by its position in codes.
	 */
	private void setupContent(List<SpCode> codes) {
		this.codes = codes;
		if (this.codes != null) {
			itemMap = new HashMap<Integer, View>();
			iconMap = new HashMap<Integer, ImageView>();
			if (this.codes.size() == 0) {
				mTips.setText(getContent());
				// Without LinkMovementMethod the ClickableSpan in the tip would not receive taps.
				mTips.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				container.removeAllViews();
				int i = 0;
				for (SpCode code : this.codes) {
					View layout = inflater.inflate(R.layout.pay_code_item,
							null);
					TextView des = (TextView) layout.findViewById(R.id.code_des);
					TextView valid = (TextView) layout
							.findViewById(R.id.code_valid);
					ImageView icon = (ImageView) layout
							.findViewById(R.id.code_selector);
					itemMap.put(i, layout);
					iconMap.put(i, icon);
					des.setText(code.remark);
					valid.setText("过期：" + code.timeto);
					// onClick() reads this tag back as the position in codes.
					layout.setTag(i);
					layout.setOnClickListener(this);
					container.addView(layout);
					i++;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the selected row goes to cancelCode(); tapping any other row sends a use
		// request.
		int index = (Integer) v.getTag();
		if (index == mCurrentIndex) {
			cancelCode(index);
		} else {
			useCode(index);
		}
	}

	/**
	 * Only the row appearance changes here; no request is sent.
	 */
	private void cancelCode(final int index) {
		if (mCurrentIndex != -1) {
			itemMap.get(mCurrentIndex).setBackgroundResource(
					R.drawable.bkprint_unselect);
			iconMap.get(mCurrentIndex).setImageResource(
					R.drawable.print_unselect);
		}
		mCurrentIndex = -1;
	}

	private void getSpCode(String spId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("from", "0");
		params.put("maxnum", "100");
		params.put("spid", spId);
		params.put("method", "com.calrevex.mobile.member.getSpCodeList");
		ApiRequest request = new ApiRequest(69,
				params, new ApiListeners.ResponseListener<Feed>() {
					@Override
					public void onResponse(Feed result) {
						SpCodeFeed feed = (SpCodeFeed)result;
						if (feed.success()) {
							setupContent(feed.list);
						} else {
							mTips.setText("活动码加载失败");
						}
					}

					@Override
					public void onErrorResponse(ApiError exception) {
						mTips.setText("活动码加载失败");
					}

					@Override
					public void onStart() {
					}
				});
		HttpRequestManager.getInstance(context).addRequest(null, request, true);
	}
	private void useCode(final int index) {
		// An out-of-range index shows an error toast and sends no request.
		if (index >= 0 && index < codes.size()) {
			String spcode = codes.get(index).pass;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("tradeNo", tradeNo);
			params.put("cardPass", spcode);
			params.put("method", "com.calrevex.mobile.order.useSpcode");
			ApiRequest request = new ApiRequest(71,
					params, new ApiListeners.ResponseListener<Feed>() {
						@Override
						public void onResponse(Feed result) {
							// The loading indicator is dismissed before the result is checked, so
							// it is cleared on both success and failure.
							if(mListener != null) {
								mListener.dismissLoading();
							}
							SpCodeUseFeed feed = (SpCodeUseFeed)result;
							if (feed.success()) {
								// The row is highlighted only after the server accepts the code.
								// The listener then gets parentIndex, not the row position.
								freshLayout(index);
								if (mListener != null) {
									mListener.onUsed(parentIndex);
								}
							} else {
								ToastUtils.show(context, feed.error);
							}
						}

						@Override
						public void onErrorResponse(ApiError exception) {
							ToastUtils.show(context, "使用失败");
							if(mListener != null) {
								mListener.dismissLoading();
							}
						}

						@Override
						public void onStart() {
							if(mListener != null) {
								mListener.showLoading();
							}
						}
					});
			HttpRequestManager.getInstance(context).addRequest(null, request, true);
		}else {
			ToastUtils.show(context, "系统错误");
		}
	}
	/**
	 * Returns when no rows have been built yet. A negative position only clears the previous
	 * highlight: freshLayout(-1) leaves no code selected and sets mCurrentIndex to -1.
	 */
	public void freshLayout(int position) {
		if ((itemMap == null) || (iconMap == null) || itemMap.size() < position)
			return;
		if(position >= 0) {
			itemMap.get(position).setBackgroundResource(R.drawable.bkprint_select);
			iconMap.get(position).setImageResource(R.drawable.print_select);
			
		}
		if (mCurrentIndex != -1) {
			itemMap.get(mCurrentIndex).setBackgroundResource(
					R.drawable.bkprint_unselect);
			iconMap.get(mCurrentIndex).setImageResource(
					R.drawable.print_unselect);
		}
		mCurrentIndex = position;
	}
	public void setUserCodeListener(IUseCodeListener listener) {
		this.mListener = listener;
	}
	/**
	 * showLoading() and dismissLoading() bracket each use request. onUsed() receives the index
	 * given to setIndex().
	 */
	public interface IUseCodeListener {
		public void onUsed(int index);
		public void showLoading();
		public void dismissLoading();
	}
}
