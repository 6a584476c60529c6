package com.drarevel.android.pay.cashier.codelog;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.drarevel.android.pay.cashier.model.CardBinCheckResultWrapper;
import com.drarevel.android.pay.cashier.model.SubmitPayResultWrapper;

/**
 * Collects one payment attempt's outcome. report() logs only when the last recorded event was a
 * success.
 */
public final class PayResultTracker {

    public String source;
    public boolean succeeded = false;
    public Throwable error;
    public SubmitPayResultWrapper submitResult;
    public CardBinCheckResultWrapper cardBinResult;
    public String seType;
    public Gson gson = new Gson();


    public PayResultTracker(String source) {
        this.source = source;
    }

    public void onSubmitResult(SubmitPayResultWrapper result, @Nullable String seType) {
        succeeded = true;
        this.submitResult = result;
        this.seType = seType;
    }

    /**
     * Only the success flag is cleared; stored results and any error remain.
     */
    public void reset() {
        succeeded = false;
    }

    public void onCardBinResult(CardBinCheckResultWrapper result) {
        succeeded = true;
        this.cardBinResult = result;
    }

    /**
     * Earlier results are kept; only a later success makes report() log again.
     */
    public void onError(Throwable error) {
        this.succeeded = false;
        this.error = error;
    }

    public void report() {
        if (succeeded) {
            int payType = 0;
            // submitResult takes priority over cardBinResult. With no data on either, payType
            // stays 0 and the label is "channelId:0".
            if (submitResult != null) {
                if (submitResult.data != null) {
                    payType = submitResult.data.paymentType;
                }
            } else if (cardBinResult != null && cardBinResult.data != null) {
                payType = cardBinResult.data.paymentType;
            }
            LogContext logContext = new LogContext(source, LogContext.CATEGORY_SDK_CALL, LogContext.channelLabel(payType, seType));
            String resultText = "null";
            if (submitResult != null) {
                resultText = gson.toJson(submitResult);
            }
            // error may still hold an earlier failure, since success never clears it.
            CashierCodeLog.e(PayResultTracker.class, logContext,
                    "channelId=" + payType + ", seType=" + seType + ", SubmitPayResultWrapper=" + resultText, error, null);
        }
    }



}
