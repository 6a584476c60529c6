package com.drarevel.android.pay.cashier.model;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

/**
 * Pay outcome passed between activities as JSON in one intent extra.
 */
@Keep
public class CashierPayResult {
    /**
     * resultCode defaults to 0, so a new object, or JSON without resultCode, reads as success
     * until set.
     */
    public static final int PAY_SUCCEEDED = 0;
    public static final int PAY_FAILED = 1;
    public static final int PAY_CANCELED = 2;

    public int resultCode;
    public String message;
    public int payChannel;
    public String tradeNum;
    public String rawMessage;
    public String rawResultCode;

    @Nullable
    public static CashierPayResult readFrom(@NonNull Intent intent) {
        String text = intent.getStringExtra("cashier_pay_result");
        return TextUtils.isEmpty(text) ? null : new Gson().fromJson(text, CashierPayResult.class);
    }

    public String getMessage() {
        return message;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public String getRawResultCode() {
        return rawResultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setRawMessage(String rawMessage) {
        this.rawMessage = rawMessage;
    }

    public void setRawResultCode(String rawResultCode) {
        this.rawResultCode = rawResultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    /**
     * Uses the same extra key as readFrom; renaming a field changes the JSON it reads back.
     */
    public void writeTo(@NonNull Intent intent) {
        intent.putExtra("cashier_pay_result", new Gson().toJson(this));
    }
}
