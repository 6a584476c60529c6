package com.drarevel.android.pay.cashier.webpay;

import android.content.Context;
import android.text.TextUtils;

import com.drarevel.android.pay.cashier.R;
import com.drarevel.android.pay.cashier.model.CashierPayResult;

/**
 * Shared base for web pay handlers. It builds CashierPayResult objects stamped with the subclass's
 * channel and sends them to callback.
 */
public abstract class BasePayHandler implements PayHandler {
    public Context context;
    public PayResultCallback callback;
    public String tradeNum;

    public BasePayHandler(Context context, PayResultCallback callback, String tradeNum) {
        this.context = context;
        this.callback = callback;
        this.tradeNum = tradeNum;
    }

    /**
     * Every result carries this channel number. PayHandlerFactory selects handlers by the same
     * numbers.
     */
    public abstract int getPayChannel();


    /**
     * Reports a cancel (code 2) with empty raw fields and the trade number given at construction.
     */
    @Override
    public void onCancel() {
        CashierPayResult result = new CashierPayResult();
        result.setResultCode(2);
        result.setPayChannel(getPayChannel());
        result.setMessage(context.getString(R.string.cashier_pay_cancel));
        result.setRawResultCode("");
        result.setRawMessage("");
        result.setTradeNum(tradeNum);
        callback.onPayResult(result);
    }

    /**
     * Reports a failure (code 1). The reason goes into the raw message, not the displayed message.
     */
    @Override
    public void onFail(String reason) {
        CashierPayResult result = new CashierPayResult();
        result.setResultCode(1);
        result.setPayChannel(getPayChannel());
        result.setMessage(context.getString(R.string.cashier_pay_result_failed_txt));
        result.setRawResultCode("");
        result.setRawMessage(reason);
        result.setTradeNum(tradeNum);
        callback.onPayResult(result);
    }

    /**
     * Raw codes map as follows: "1" and "4" become 0 (success), "2" becomes 2 (cancel), "3"
     * becomes 1 (failure). rawResultCode must not be null, because the switch would throw.
     */
    public CashierPayResult buildResult(String tradeNum, String rawResultCode, String rawMsg) {
        int resultCode = -1;
        String message = null;
        // 结果码：0 成功，1 失败，2 取消
        switch (rawResultCode) {
            case "1":
                resultCode = 0;
                break;
            case "2":
                resultCode = 2;
                break;
            case "3":
                resultCode = 1;
                break;
            case "4":
                resultCode = 0;
                break;
        }
        switch (resultCode) {
            case 0:
                message = context.getString(R.string.cashier_pay_result_succeed_txt);
                break;
            case 2:
                message = context.getString(R.string.cashier_pay_cancel);
                break;
            case 1:
                message = context.getString(R.string.cashier_pay_result_failed_txt);
                break;
            // Unmatched raw codes, including "", leave resultCode at -1 and end up here as
            // failure.
            default:
                resultCode = 1;
                message = context.getString(R.string.cashier_pay_result_failed_txt);
                break;
        }
        CashierPayResult result = new CashierPayResult();
        result.setResultCode(resultCode);
        result.setPayChannel(getPayChannel());
        // A null or empty tradeNum falls back to the value given at construction.
        if (TextUtils.isEmpty(tradeNum)) {
            result.setTradeNum(this.tradeNum);
        } else {
            result.setTradeNum(tradeNum);
        }
        // The raw code is kept as received. For example, "4" stays "4" while the result code is 0.
        result.setRawResultCode(rawResultCode);
        result.setMessage(message);
        result.setRawMessage(rawMsg);
        return result;
    }
}
