package com.calrevex.pay.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.pay.PayMethod;
import com.calrevex.pay.PayOrderActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatUtils;
import unnamed.HttpRequestManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Renders the order's pay methods as radio rows, putting the "ali" group in payMethodLayout and
 * all others in payMethodOtherLayout, and starts payment as soon as a row is tapped.
 */
public class PayMethodView extends LinearLayout implements View.OnClickListener{
	
	private LayoutInflater inflater;

	/**
	 * The value -1 means nothing is selected. Any other value indexes both payMethodList and
	 * selectors.
	 */
	private int mCurrentIndex = -1;
	private List<ImageView> selectors;
	private List<PayMethod> payMethodList;
	private PayOrderActivity payActivity;
	private PayMethod payMethod;
	private String payMethodAlias;
	private LinearLayout payMethodLayout;
	private LinearLayout payMethodOtherLayout;
	private RelativeLayout tip1;
	private RelativeLayout tip2;
	/**
	 * While true, taps only show a toast and never change the selection or start payment.
	 */
	private boolean lockSelector = false;
    private boolean isAliMember=false;
	/**
	 * When false, only the first four rows are built. Only the tip2 click sets it to true, and
	 * nothing in this class sets it back to false.
	 */
	private boolean isMore=false;

	public PayMethodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.simple_ver_linearlayout, this);
		payMethodLayout = (LinearLayout) findViewById(R.id.simple_linear_1);
		payMethodOtherLayout = (LinearLayout) findViewById(R.id.simple_linear_2);
		tip1 = (RelativeLayout) findViewById(R.id.simple_tip_1);
		tip2 = (RelativeLayout) findViewById(R.id.simple_tip_2);
	}

	public void init(PayOrderActivity payActivity, List<PayMethod> list, boolean isAliMember) {
		this.payActivity = payActivity;
		// The stored list never contains fcardPay rows. It is null, not empty, when the input is
		// null or empty.
		this.payMethodList = getNofcardPayList(list);
		this.isAliMember = isAliMember;

		if (getChildCount() ==0) {
			this.initContent();
		}
	}

	/**
	 * With isRemain set, the selection is cleared and the selector is locked. Otherwise the alias
	 * at index in the unfiltered list is marked as selected when the rows are rebuilt.
	 */
	public void updateList(List<PayMethod> list, int index, boolean isRemain) {
		payMethodList =getNofcardPayList(list);
		if (isRemain) {
			mCurrentIndex=-1;
			payMethodAlias = "";
		}else{
			mCurrentIndex=index;
			payMethodAlias = list.get(index).getPayAlias();
		}
		lockSelector = isRemain;
		initContent();
	}
	
	public void clearPayList() {
		payMethodLayout.removeAllViews();
		payMethodOtherLayout.removeAllViews();
		payMethodLayout.setVisibility(View.GONE);
		tip2.setVisibility(View.GONE);
		tip1.setVisibility(View.GONE);
	}

    /**
     * The empty alias matches no row, so the selection comes only from index when addPaymethod
     * finishes.
     */
    public void showDetail(int index, boolean isPayInfoExist) {
        if (isPayInfoExist){
        	mCurrentIndex = index;
            payMethodAlias = "";
            payMethod = null;
            initContent();
        }
    }

	/**
	 * Expects a current selection and a built row at index, because both selectors.get calls run
	 * unguarded.
	 */
	public void updateIndex(int index){
		if(index!=mCurrentIndex){
			selectors.get(mCurrentIndex).setImageResource(R.drawable.radio_off);
			mCurrentIndex=index;
			payMethod = payMethodList.get(mCurrentIndex);
			payMethodAlias = payMethod.getPayAlias();
			selectors.get(mCurrentIndex).setImageResource(R.drawable.radio_on);
		}
	}



	/**
	 * Returns 0 for non-members, so every row then goes to payMethodOtherLayout.
	 */
	public int getAliPayMethodSize(){
        int aliSize=0;
        if(isAliMember){
            for(int i=0;i<payMethodList.size();i++){
                String payAlias=payMethodList.get(i).getPayAlias();
                if(payAlias.contains("ali")){
                    aliSize++;
                }
            }

        }

        return aliSize;
    }
	//PayMethod 初始化
	private void initContent() {
		// Rebuilds from scratch. The new selectors list starts at 0 again so it stays in step with
		// the rows added below.
		payMethodLayout.removeAllViews();
		payMethodOtherLayout.removeAllViews();
		payMethodLayout.setVisibility(View.GONE);
		tip2.setVisibility(View.GONE);
		tip1.setVisibility(View.GONE);
		selectors = new ArrayList<ImageView>();
		if (payMethodList == null) {
			return;
		}

        int total=payMethodList.size();


        int aliPayMethodSize=getAliPayMethodSize();
        int otherPayMethodSize=total-aliPayMethodSize;


			// tip2 separates the two groups, so it is only shown when both groups have rows.
			if(aliPayMethodSize>0) {
				if (otherPayMethodSize > 0) {
					tip2.setVisibility(View.VISIBLE);
				}
				payMethodLayout.setVisibility(View.VISIBLE);
			}
        addPaymethod(total,aliPayMethodSize);
    }

	private void addPaymethod(int total, int aliPayMethodSize) {
		int i=0;
		int j=0;
		int otherPayMethodSize=total-aliPayMethodSize;
		for (int index = 0; index < total; index++) {
			// When collapsed, only indices 0 to 3 are built. With 6 methods, four rows show and
			// tip2 expands to all six.
			if (!isMore&&index > 3){
				break;
			}
			final PayMethod pm = payMethodList.get(index);
			if ("fcardPay".equalsIgnoreCase(pm.getPayAlias())) {
				continue;
			}
			
			View view = inflater.inflate(R.layout.order_pay_method_item, null);
			RelativeLayout linear = (RelativeLayout) view.findViewById(R.id.pay_method_item_layout);
			// onClick reads this tag back as the payMethodList index.
			linear.setTag(index);
			linear.setOnClickListener(this);
			View divider =linear.findViewById(R.id.list_divider);
			final ImageView selector = (ImageView) view.findViewById(R.id.selector);
			// Added before any later continue, so selectors.get(i) matches payMethodList.get(i)
			// for every built row. The fcardPay skip above cannot fire because the list was
			// already filtered.
			selectors.add(selector);
			// Restores the previous selection by alias across rebuilds.
			if (pm.getPayAlias().equals(payMethodAlias)) {
				mCurrentIndex = index;
				selector.setImageResource(R.drawable.radio_on);
			}
			
			ImageView imageView = (ImageView) view.findViewById(R.id.payicon);
			int res = getResByAlias(pm);
			// getResByAlias always returns -1, so the icon is always loaded from pm.paymethodIcon.
			if (res != -1) {
				imageView.setImageResource(res);
			} else {
				HttpRequestManager.getInstance(getContext()).loadImage(imageView, pm.paymethodIcon,
						R.drawable.pay_default, R.drawable.pay_default);
			}

			ImageView imgIcon = (ImageView) view.findViewById(R.id.imgRecommand);
			if(StringUtils.isNotEmpty(pm.iconflag)){
				if("q".equals(pm.iconflag)){
					imgIcon.setBackgroundResource(R.drawable.icon_qianga);
					imgIcon.setVisibility(View.VISIBLE);
				}
			}
			
			String payTitle = pm.getPayName();
			TextView label = (TextView) view.findViewById(R.id.paymethod_text);
			label.setText(Html.fromHtml(payTitle));
			TextView deslabel = (TextView) view.findViewById(R.id.paymethod_desc_text);
			if (StringUtils.isNotBlank(pm.getPayDesc())) {
				deslabel.setText(Html.fromHtml(pm.getPayDesc()));
			} else {
				deslabel.setVisibility(GONE);
				// With no description, a title like "A:B" becomes label A and description B. A
				// title with no colon or several colons is shown whole.
				String str[] = payTitle.split(":");
				if (str != null && str.length == 2) {
					label.setText(Html.fromHtml(str[0]));
					deslabel.setText(str[1]);
					deslabel.setVisibility(VISIBLE);
				}
			}
			// Every branch sets the same background. Only the divider differs: it appears on every
			// row of a group except the last. For 3 rows in a group, rows 1 and 2 get dividers. A
			// group of one row gets none.
			if(payMethodList.size()==1){
				linear.setBackgroundResource(R.drawable.bk_pay_list);
			}else if(aliPayMethodSize>0){
				if(pm.isAliPayMethod()){
					if(aliPayMethodSize==1){
						linear.setBackgroundResource(R.drawable.bk_pay_list);
					}else{
						if(i==0){
							linear.setBackgroundResource(R.drawable.bk_pay_list);
							divider.setVisibility(VISIBLE);
						}else if(i==aliPayMethodSize-1){
							linear.setBackgroundResource(R.drawable.bk_pay_list);
						}else{
							linear.setBackgroundResource(R.drawable.bk_pay_list);
							divider.setVisibility(VISIBLE);
						}
						i++;
					}
				}else{
					if(otherPayMethodSize==1){
						linear.setBackgroundResource(R.drawable.bk_pay_list);
					}else{
						if(j==0){
							linear.setBackgroundResource(R.drawable.bk_pay_list);
							divider.setVisibility(VISIBLE);
						}else if(j==otherPayMethodSize-1){
							linear.setBackgroundResource(R.drawable.bk_pay_list);
						}else{
							linear.setBackgroundResource(R.drawable.bk_pay_list);
							divider.setVisibility(VISIBLE);
						}
						j++;
					}
				}
			}else{
				if(index==0){
					linear.setBackgroundResource(R.drawable.bk_pay_list);
					divider.setVisibility(VISIBLE);
				}else if(index==payMethodList.size()-1){
					linear.setBackgroundResource(R.drawable.bk_pay_list);
				}else{
					linear.setBackgroundResource(R.drawable.bk_pay_list);
					divider.setVisibility(VISIBLE);
				}
			}
			// show Samsung Pay button
			String samsungPayAlias = "unionAppPay:0000@samsung";
			if (samsungPayAlias.equalsIgnoreCase(pm.getPayAlias())) {
				// 判断设备是否支持SPay 的功能
				if(!showSamsungPayButton()) {
					// The row is skipped after its selector was added, so selectors stay aligned,
					// but the view is never attached.
					continue;
				}
				imgIcon.setBackgroundResource(R.drawable.pay_applepay_icon);
				imgIcon.setVisibility(View.VISIBLE);
				((LayoutParams)imgIcon.getLayoutParams()).setMargins(85, 0, 0, 0);
			}
			// Row 3 turns tip2 into the "more" button, which rebuilds the list expanded.
			if(!isMore&&index==3){
				tip2.setVisibility(VISIBLE);
				tip2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						StatUtils.onEvent(view.getContext(), "PayOtherMethod", "点击");
						clearPayList();
						isMore=true;
						initContent();
					}
				});
			}else if(isMore){
				tip2.setVisibility(GONE);
			}
			if (aliPayMethodSize>0) {
                if(pm.isAliPayMethod()) {
                    payMethodLayout.addView(view);
                }else{
                    payMethodOtherLayout.addView(view);
                }
			}else{
				payMethodOtherLayout.addView(view);
			}
		}
		// Recomputes payMethod and the alias from the index chosen during the build.
		if (mCurrentIndex != -1 && payMethodList.size() > 0) {
			payMethod = payMethodList.get(mCurrentIndex);
			payMethodAlias = payMethod.getPayAlias();
			if (mCurrentIndex < selectors.size()) {
				selectors.get(mCurrentIndex).setImageResource(R.drawable.radio_on);
			}
		}
	}

	/**
	 * Drops fcardPay entries, matching case-insensitively. Returns null for a null or empty list.
	 */
	private List<PayMethod> getNofcardPayList(List<PayMethod> methodList){
		List<PayMethod> temp=null;
		if(methodList!=null && methodList.size()>=1){
			temp=new ArrayList<PayMethod>();
			for (int i=0;i<methodList.size();i++){
				final PayMethod pm= methodList.get(i);
				if ("fcardPay".equalsIgnoreCase(pm.getPayAlias())) {
					continue;
				}else {
					temp.add(pm);
				}
			}
			return temp;
		}else {
			return null;
		}
	}


	@Override
	public void onClick(final View view) {
        // The tag is a payMethodList index. The previous radio is cleared only when a selection
        // exists.
        if(lockSelector){
            ToastUtils.showToast(payActivity,"已足够支付");
        }else{
            if (view.getId() == R.id.pay_method_item_layout) {
                Integer index = (Integer) view.getTag();
                if (index != null) {
                    payMethod = payMethodList.get(index);
                    payMethodAlias = payMethod.getPayAlias();
                    if (mCurrentIndex >= 0 && mCurrentIndex < selectors.size()) {
                        selectors.get(mCurrentIndex).setImageResource(R.drawable.radio_off);
                    }

                    selectors.get(index).setImageResource(R.drawable.radio_on);
                    mCurrentIndex = index;
                    // Every tap starts payment immediately. There is no separate confirm step.
                    toPay(mCurrentIndex);
                }
            }
        }
	}
	
	private void toPay(int index) {
		payActivity.startPay(payMethod,index);
	}

	public static int getResByAlias(PayMethod pm) {
		int resId = -1;

		return resId;
	}
	
	/**
	 * 检查是否显示三星支付的按钮
	 */
	private boolean showSamsungPayButton() {
		final String androidId = "android";
		final String samsungPackageName = "com.samsung.android.spay";
		final String samsungService = "com.samsung.android.spay.sdk.v2" + ".service.SPaySDKV2Service";
		final String spayAgent = "com.skms.android.agent";
		boolean ret = false;
		// All of these must hold, or the result is false: the brand or manufacturer is Samsung,
		// the spay package is installed, the signature check passes, the SDK service exists, and
		// the agent package exists.
		if("Samsung".compareToIgnoreCase(Build.BRAND) == 0 ||
				"Samsung".compareToIgnoreCase(Build.MANUFACTURER) == 0) {
			try {
				payActivity.getPackageManager().getPackageInfo(samsungPackageName, PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				return ret;
			}
			// Compares spay's signature with the "android" platform package, so it must be signed
			// like the system.
			boolean signatureChecked =
					payActivity.getPackageManager().checkSignatures(androidId, samsungPackageName) ==
							PackageManager.SIGNATURE_MATCH;
			if(signatureChecked) {
				try {
					ComponentName componentName = new ComponentName(samsungPackageName, samsungService);
					payActivity.getPackageManager().getServiceInfo(componentName, PackageManager.GET_SERVICES);
					payActivity.getPackageManager().getPackageInfo(spayAgent,PackageManager.GET_SERVICES);
					ret = true;
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
		}
		return ret;
	}
}
