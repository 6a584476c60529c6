package com.calrevex.activity.movie.music;

import android.content.Context;

import unnamed.XiamiSdk;

public class XiamiSdkFactory {
    private static final String XIAMI_SDK_KEY = "YOUR_XIAMI_SDK_KEY";
    private static final String XIAMI_SDK_SECRET = "YOUR_XIAMI_SDK_SECRET";

    private static XiamiSdk mXmSdk;

    /**
     * Creates one shared instance lazily. Only the first caller's context is kept.
     */
    public static XiamiSdk getSDKInstance(Context context) {
        if (mXmSdk == null) {
            mXmSdk = new XiamiSdk(context, XIAMI_SDK_KEY, XIAMI_SDK_SECRET);
        }
        return mXmSdk;
    }
}
