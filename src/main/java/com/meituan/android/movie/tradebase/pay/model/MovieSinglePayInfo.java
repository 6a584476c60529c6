package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

@Keep
public class MovieSinglePayInfo extends MoviePayInfoBase {


    public boolean success;
    public Error error;
    public String status;
    public String message;

    public String reason;

    @Keep
    public static class Error {
        public String type;
        public int code;
        public String message;
    }

    @Override
    public boolean isRequestSucceed() {
        // Only the success flag decides this; status and reason are not consulted.
        return success;
    }

    @Override
    public int getCode() {
        // Without an error object the code is -1 and the message is empty.
        return error != null ? error.code : -1;
    }

    @Override
    public String getMessage() {
        return error != null ? error.message : "";
    }

}
