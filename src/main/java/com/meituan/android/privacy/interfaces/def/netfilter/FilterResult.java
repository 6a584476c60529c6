/*
 * Mutable result of one URL check that implements the filter's Result. Callers fill its public
 * fields, and createDefault builds a pass-through result.
 */
package com.meituan.android.privacy.interfaces.def.netfilter;

import com.meituan.android.privacy.interfaces.PrivacyNetFilter;

/**
 * A filter outcome with its details: the URL asked about, the status, the URL to send, the rule
 * category, the masks involved and how long the check took.
 */
public class FilterResult implements PrivacyNetFilter.Result {
    /**
     * No rules loaded: the URL passes unchanged.
     */
    public static final int STATUS_DEFAULT = 0;

    public String url;
    public int status;
    public String resultUrl;
    public String category;
    public long blockedMask;
    public long ruleMask;
    public long costTime;

    /**
     * The result URL equals the input and the status is 0, so sending getResultUrl() behaves as if
     * no filter had run.
     */
    public static FilterResult createDefault(String url) {
        FilterResult r = new FilterResult();
        r.url = url;
        r.resultUrl = url;
        r.status = STATUS_DEFAULT;
        return r;
    }

    @Override
    public int statusCode() {
        return status;
    }

    @Override
    public String getResultUrl() {
        return resultUrl;
    }
}
