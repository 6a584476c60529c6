package com.dianping.titans.service;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Stored metadata for one cached response, saved as JSON under its key in the scope's cache
 * storage.
 */
public final class CacheInfo {

    public static final class Builder {

        /**
         * Each builder fills a single instance and build returns that same object, so calling
         * setters after build still changes the built value.
         */
        public final CacheInfo mTarget = new CacheInfo();

        public CacheInfo build() {
            return mTarget;
        }

        public Builder group(String group) {
            mTarget.group = group;
            return this;
        }

        public Builder hash(String hash) {
            mTarget.hash = hash;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            mTarget.setHeaders(headers);
            return this;
        }

        public Builder key(String key) {
            mTarget.key = key;
            return this;
        }

        public Builder scope(String scope) {
            mTarget.scope = scope;
            return this;
        }

        public Builder stamp(long stamp) {
            mTarget.stamp = stamp;
            return this;
        }

        /**
         * Sets the key from the URL, replacing any value given to key(). noQuery is passed on to
         * FileUtil.getCacheKey.
         */
        public Builder url(String url, boolean noQuery) {
            mTarget.key = FileUtil.getCacheKey(url, noQuery);
            return this;
        }
    }

    @Expose
    @SerializedName("group")
    public String group = "";
    @Expose
    @SerializedName("hash")
    public String hash = "";
    @Expose
    @SerializedName("headers")
    public final Map<String, String> headers = new HashMap<>();
    @Expose
    @SerializedName("hitCount")
    public int hitCount = 0;
    @Expose
    @SerializedName("key")
    public String key = "";
    @Expose
    @SerializedName("scope")
    public String scope = "";
    @Expose
    @SerializedName("stamp")
    public long stamp;

    /**
     * Merges headers into the existing map, then takes the hash from the merged map:
     * x-titansx-hash first, then ETag, then Last-Modified, with names matched case-insensitively.
     * Empty values are skipped, and if none is found the previous hash stays.
     */
    private void setHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        String hash = null;
        String eTag = null;
        String lastModified = null;
        for (Map.Entry<String, String> e : this.headers.entrySet()) {
            String key = e.getKey();
            if ("x-titansx-hash".equalsIgnoreCase(key)) {
                hash = e.getValue();
            } else if ("etag".equalsIgnoreCase(key)) {
                eTag = e.getValue();
            } else if ("last-modified".equalsIgnoreCase(key)) {
                lastModified = e.getValue();
            }
        }
        if (!TextUtils.isEmpty(hash)) {
            this.hash = hash;
        } else if (!TextUtils.isEmpty(eTag)) {
            this.hash = eTag;
        } else if (!TextUtils.isEmpty(lastModified)) {
            this.hash = lastModified;
        }
    }

    @Override
    public String toString() {
        return Util.toJsonString(this);
    }
}
