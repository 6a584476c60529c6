package com.zalnovan.pay.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.base.AbstractBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalnovan.pay.activity.YPPayOrderActivity;

import java.util.List;

import unnamed.PayTypeItem;
import unnamed.PayTypeItemView;

/**
 * A vertical list of pay methods with single selection. currentPayTypeItem is the checked row.
 */
public class PayTypeListView extends LinearLayout {

    private List<PayTypeItem> payTypes;
    private Context context;
    private PayTypeItemView currentPayTypeItem;
    private String selectedGatewayCode;

    public PayTypeItemView getCurrentPayTypeItem() {
        return currentPayTypeItem;
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (v instanceof PayTypeItemView) {
                // Tapping the method whose gateway matches selectedGatewayCode shows the
                // redemption warning and leaves the selection as it is. The exit call before
                // return keeps trace enter and exit paired.
                if (!TextUtils.isEmpty(selectedGatewayCode) && selectedGatewayCode.equals(((PayTypeItemView)
                        v).getPayType().getGatewayCode())) {
                    YPPayOrderActivity.showRedemptionWarning(context);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (context != null && context instanceof AbstractBaseActivity) {
                    AbstractBaseActivity abstractBaseActivity = (AbstractBaseActivity) context;
                    abstractBaseActivity.doUmengCustomEvent("Movie_Pay_Method", "");
                }
                if (currentPayTypeItem != null) {
                    currentPayTypeItem.setItemChecked(false);
                }
                currentPayTypeItem = (PayTypeItemView) v;
                currentPayTypeItem.setItemChecked(true);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    public PayTypeListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PayTypeListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
    }


    /**
     * The raw List must hold PayTypeItem; anything else fails on the cast at get(i). Null or empty
     * input hides the view but keeps the old rows and selection.
     */
    public void setPayTypes(List payTypes, String selectedGatewayCode) {
        if(payTypes == null || payTypes.isEmpty()){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.selectedGatewayCode = selectedGatewayCode;
        this.payTypes = payTypes;
        // currentPayTypeItem is not reset, so it may still point to a removed row until a new one
        // is checked.
        removeAllViews();
        for (int i = 0; i < this.payTypes.size(); i++) {
            PayTypeItem payType = this.payTypes.get(i);
            if ("samsung".equalsIgnoreCase(payType.getMerchantCode()) && !isSamsungPaySupported()) {
                continue;
            }
            PayTypeItemView v = new PayTypeItemView(context, payType);
            // The tag is the index in payTypes, counting skipped Samsung entries, so tags can have
            // gaps.
            v.setTag(i);
            v.setOnClickListener(itemClickListener);
            // The divider test uses the full list size, so a skipped last entry leaves a divider
            // on the last shown row.
            v.showDivider(i != this.payTypes.size() - 1);
            addView(v);
            // A matching gateway wins over the default. If the match is at index 2, index 0 is
            // checked first and then unchecked. If index 0 is skipped and nothing matches, no row
            // is checked.
            if (!TextUtils.isEmpty(this.selectedGatewayCode) && this.selectedGatewayCode.equals(payType
                    .getGatewayCode())) {
                if (currentPayTypeItem != null) {
                    currentPayTypeItem.setItemChecked(false);
                }
                currentPayTypeItem = v;
                currentPayTypeItem.setItemChecked(true);
            } else if (i == 0) {
                currentPayTypeItem = v;
                currentPayTypeItem.setItemChecked(true);
            }

        }
    }

    /**
     * Returns true only when all checks pass: the brand or manufacturer is Samsung, Samsung Pay is
     * installed and signed like the "android" package, and both its SDK service and the SKMS agent
     * exist.
     */
    private boolean isSamsungPaySupported() {
        // 1. Checks brand and manufacturer.
        String build = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        if ("Samsung".compareToIgnoreCase(build) != 0 && "Samsung".compareToIgnoreCase
                (manufacturer) != 0) {
            return false;
        }
        // 2. Checks existence of Samsung Pay.
        try {
            context.getPackageManager().getPackageInfo("com.samsung.android.spay", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        // 3. Checks Samsung Pay's signature.
        boolean isGenuine = (context.getPackageManager().checkSignatures
                ("android", "com.samsung.android.spay") == PackageManager.SIGNATURE_MATCH);
        if (isGenuine) {
            // 4. Checks SDK Service
            ComponentName samsungPayServiceName = new ComponentName("com.samsung.android.spay",
                    "com.samsung.android.spay.sdk.v2.service.SPaySDKV2Service");
            try {
                context.getPackageManager().getServiceInfo(samsungPayServiceName, PackageManager.GET_SERVICES);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }

            // 5. Checks the SKMS agent
            try {
                context.getPackageManager().getPackageInfo("com.skms.android.agent", PackageManager
                        .GET_SERVICES);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return isGenuine;
    }

}
