package com.meituan.mars.android.libmain.provider;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.utils.LogUtils;

public class UrlParams {
    public static String userId;

    public static String uuid;

    /**
     * Appends userid and uuid only when they are non-empty. On any parsing failure the original
     * url is returned unchanged.
     */
    public static String appendParams(String url) {

        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (!TextUtils.isEmpty(userId)) {
                builder.appendQueryParameter("userid", userId);
            }
            if (!TextUtils.isEmpty(uuid)) {
                builder.appendQueryParameter("uuid", uuid);
            }
            return builder.build().toString();
        } catch (Throwable e) {
            LogUtils.log(e);
            return url;
        }

    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setUuid(String uuid) {
        UrlParams.uuid = uuid;
    }

}
