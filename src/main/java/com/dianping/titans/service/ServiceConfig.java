package com.dianping.titans.service;

import androidx.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.util.UriUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Keep
public final class ServiceConfig {

    /***
     * optional
     * regular expression
     */
    @Expose
    @SerializedName("url")
    public String urlRegular;

    /***
     * zip path
     */
    @Expose
    @SerializedName("file")
    public String file;

    @Expose
    @SerializedName("hash")
    public String hash;

    /***
     * options
     */
    @Expose
    @SerializedName("headers")
    public Map<String, String> headers;

    @Expose
    @SerializedName("mime")
    public String mime;

    @Expose
    @SerializedName("noQuery")
    public boolean noQuery;

    public boolean isNoQuery() {
        return noQuery;
    }

    public Pattern mPattern;

    /**
     * runtime
     */
    @Expose
    public String scope;

    /**
     * The pattern is compiled once and cached. An empty urlRegular leaves it null, so only the
     * file path can match.
     */
    private Pattern getPattern() {
        if (mPattern == null && !TextUtils.isEmpty(urlRegular)) {
            mPattern = Pattern.compile(urlRegular);
        }
        return mPattern;
    }

    public ServiceConfig() {
        // headers starts non-null so that Builder.headers can merge into it.
        headers = new HashMap<>();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMime() {
        return mime;
    }

    public String getUrlRegular() {
        return urlRegular;
    }

    public boolean isValid(CacheInfo cacheInfo) {
        // A rule without a hash accepts any cache entry. Otherwise hashes are compared ignoring
        // case.
        if (TextUtils.isEmpty(hash)) return true;
        if (ServiceWorkerManager.DEBUG) {
            Log.d("knb_sw", "cache valid: hash check " + hash.equalsIgnoreCase(cacheInfo.hash)
                    + "\ninfo: " + cacheInfo.toString() + "\nrule: " + this.toString());
        }
        return hash.equalsIgnoreCase(cacheInfo.hash);
    }

    public boolean match(String url) {
        try {
            // With noQuery set, the query and fragment are stripped before both the file and the
            // regex checks.
            if (noQuery) {
                url = UriUtil.clearQueryAndFragment(url);
            }
            if (!TextUtils.isEmpty(file)) {
                String path = UriUtil.clearScheme(url);
                // An exact file path match, scheme removed and case ignored, wins before the
                // regex.
                if (file.equalsIgnoreCase(path)) return true;
            }
            Pattern pattern = getPattern();
            if (pattern == null) return false;
            // find() matches anywhere in the url, not only the whole string.
            return pattern.matcher(url).find();
        } catch (Throwable t) {
            if (KNBWebManager.isDebug()) {
                Log.e("knb_sw", null, t);
            }
            return false;
        }
    }

    @Override
    public String toString() {
        return Util.toJsonString(this);
    }

    public static final class Builder {

        public final ServiceConfig mTarget;

        public Builder() {
            mTarget = new ServiceConfig();
        }

        public ServiceConfig build() {
            return mTarget;
        }

        public Builder headers(Map<String, String> headers) {
            if (headers != null) {
                // A null map is ignored. Later keys overwrite earlier ones.
                mTarget.headers.putAll(headers);
            }
            return this;
        }

        public Builder file(String zipPath) {
            mTarget.file = zipPath;
            return this;
        }

        public Builder noQuery(boolean noQuery) {
            mTarget.noQuery = noQuery;
            return this;
        }
    }
}
