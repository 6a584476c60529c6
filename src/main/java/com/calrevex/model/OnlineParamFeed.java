package com.calrevex.model;

import androidx.annotation.Keep;

import com.calrevex.net.my.model.Result;

import java.io.Serializable;

@Keep
public class OnlineParamFeed extends Result<String> implements Serializable {
    public static final String TAG = OnlineParamFeed.class.getSimpleName();

    /**
     * Returns getData() of the Result<String> base, already typed as String.
     */
    public String getOnlineParam(){
        return getData();
    };
}
