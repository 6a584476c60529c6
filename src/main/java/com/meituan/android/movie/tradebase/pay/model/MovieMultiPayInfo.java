package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MovieMultiPayInfo extends MoviePayInfoBase {
    public int errCode;
    public String errMsg;
    public int resultCode;

    public boolean success;

    /**
     * Gson reads either key when parsing and writes the first one when serializing.
     */
    @SerializedName(value = "all_need_pay", alternate = "allNeedPay")
    public float allNeedPay;
    @SerializedName(value = "mo_already_pay", alternate = "moAlreadyPay")
    public boolean seatAlreadyPay;
    @SerializedName(value = "go_already_pay", alternate = "goAlreadyPay")
    public boolean dealAlreadyPay;


    /**
     * Success is decided by the success flag alone. errCode and resultCode are not consulted.
     */
    @Override
    public boolean isRequestSucceed() {
        return success;
    }

    @Override
    public int getCode() {
        return errCode;
    }

    @Override
    public String getMessage() {
        return errMsg;
    }

}
