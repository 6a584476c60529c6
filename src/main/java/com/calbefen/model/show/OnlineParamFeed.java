package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

@Keep
public class OnlineParamFeed extends Result<String> implements Serializable {
    public static final String TAG = OnlineParamFeed.class.getSimpleName();

    /**
     * Returns the payload string as sent, with no parsing.
     */
    public String getOnlineParam() {
        return getData();
    }
}
