package com.meituan.android.movie.tradebase.indep.copywriter;

import android.content.Context;

import com.meituan.android.movie.tradebase.util.indep.CopywriterUtils;

public final class CopyWriterPrefs {
    public static int getVersion(Context context) {
        // Returns 0 when no version has been saved.
        return CopywriterUtils.getInt(context, "movie_copywriter_pre_version", 0);
    }

    public static void setVersion(Context context, int version) {
        CopywriterUtils.putInt(context, "movie_copywriter_pre_version", version);
    }

    public static int getAppId(Context context) {
        // No setter exists here, so this always reads the stored value or the default 9.
        return CopywriterUtils.getInt(context, "movie_copywriter_pre_appid", 9);
    }

    public static String getAppKey(Context context) {
        return CopywriterUtils.getString(context, "movie_copywriter_pre_appkey", "YOUR_APP_KEY");
    }

    public static void setAppKey(Context context, String appKey) {
        CopywriterUtils.putString(context, "movie_copywriter_pre_appkey", appKey);
    }
}
