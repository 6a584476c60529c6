package com.drarevel.android.pay.cashier.model;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public final class SEPayInfo {

    /**
     * SE types are compared as strings, so the leading zero in "02" and "04" matters.
     */
    public static final String SE_TYPE_SAMSUNG_PAY = "02";

    public static final String SE_TYPE_HUAWEI_PAY = "04";
    public static final String SE_TYPE_MI_PAY = "25";
    public static final String SE_TYPE_MEIZU_PAY = "27";
    public static final String SE_TYPE_OPPO_PAY = "29";

    public static final String SE_TYPE_LE_PAY = "30";
    public static final String SE_TYPE_SMARTISAN_PAY = "32";
    public static final String SE_TYPE_VIVO_PAY = "33";
    public static final String SE_TYPE_REALME_PAY = "35";
    public static final String SE_TYPE_ONEPLUS_PAY = "36";
    /**
     * Read the raw supported flag through isSupported, which adds further checks.
     */
    public String seName;
    public String seType;
    public int cardNumbers;
    public String errorCode;
    public String errorDesc;
    public Bundle bundle;
    public boolean supported;

    public Bundle getBundle() {
        return bundle;
    }

    public int getCardNumbers() {
        return cardNumbers;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getSeName() {
        return seName;
    }

    public String getSeType() {
        return seType;
    }

    /**
     * 是否支持SE支付：已标记支持、有SE类型且卡数量大于0
     */
    public boolean isSupported() {
        // All three checks are required. support() with zero cards or an empty type still reports
        // false.
        return supported && !TextUtils.isEmpty(seType) && cardNumbers > 0;
    }

    @Override
    public String toString() {
        return "SEPayInfo{" +
                "seName='" + seName + '\'' +
                ", seType='" + seType + '\'' +
                ", cardNumbers=" + cardNumbers +
                ", errorCode='" + errorCode + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", bundle=" + bundle +
                ", supported=" + supported +
                '}';
    }

    /**
     * Uses empty strings, not null, so toString prints '' and TextUtils.isEmpty(seType) holds.
     * cardNumbers stays 0 and bundle null.
     */
    public static SEPayInfo notSupport() {
        return notSupport("", "", "", "");
    }

    public static SEPayInfo notSupport(String seName, String seType, String errorCode, String errorDesc) {
        SEPayInfo payInfo = new SEPayInfo();
        payInfo.seName = seName;
        payInfo.seType = seType;
        payInfo.errorCode = errorCode;
        payInfo.errorDesc = errorDesc;
        payInfo.supported = false;
        return payInfo;
    }

    /**
     * Sets supported to true but does not check its arguments; isSupported does.
     */
    public static SEPayInfo support(String seName, String seType, int cardNumbers, Bundle bundle) {
        SEPayInfo payInfo = new SEPayInfo();
        payInfo.seName = seName;
        payInfo.seType = seType;
        payInfo.cardNumbers = cardNumbers;
        payInfo.bundle = bundle;
        payInfo.supported = true;
        return payInfo;
    }
}
