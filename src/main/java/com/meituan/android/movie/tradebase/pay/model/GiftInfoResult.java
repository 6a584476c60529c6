package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.model.MovieMmcsResponse;

/**
 * Single gift card response; the error text comes from this class's own message field.
 */
@Keep
public class GiftInfoResult extends MovieMmcsResponse<GiftInfo> {


    public int status;
    public String message;

    @Override
    public String getErrorMessage() {
        return message;
    }

}
