package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.model.MovieMmcsResponse;

/**
 * The error text comes from this class's own message field.
 */
@Keep
public class GiftInfoListResult extends MovieMmcsResponse<GiftInfoListData> {

    public int status;
    public String message;

    @Override
    public String getErrorMessage() {
        return message;
    }

}
