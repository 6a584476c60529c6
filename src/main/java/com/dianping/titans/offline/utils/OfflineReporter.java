package com.dianping.titans.offline.utils;

import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/** Reports whether a page's resource was answered from an offline bundle, through Babel. */
public final class OfflineReporter {

    private OfflineReporter() {
    }

    /**
     * pageUrl: the page; url: the resource; code: 2 answered offline, 3 the cached file was
     * gone, negative codes say why offline was not tried.
     */
    public static void reportUsingOffline(String pageUrl, String url, int code) {
        Map<String, Object> optional = new HashMap<>();
        optional.put("page", pageUrl);
        optional.put("url", url);
        optional.put("code", code);
        BabelReporter.report(new Log.Builder("").tag("titans_offline_use").value(code).optional(optional).build());
    }
}
