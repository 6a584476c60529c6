package com.dianping.titans.service;

import com.google.gson.annotations.Expose;
import com.sankuai.meituan.android.knb.util.UriUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Container for the JSON models used by offline bundle downloads.
 */
public final class NetResult {

    /**
     * Describes one downloadable bundle for a scope. CacheManager also stores it under the scope
     * in the bundle info storage.
     */
    public static class OfflineBundle {

        @Expose
        public OfflineBundleDiff diff;
        @Expose
        public String group;
        @Expose
        public String hash;
        @Expose
        public String scope;
        @Expose
        public long size;
        @Expose
        public int status;
        @Expose
        public String url;
        @Expose
        public String zip0Hash;

        @Override
        public String toString() {
            return Util.toJsonString(this);
        }
    }

    public static class OfflineBundleDiff {

        @Expose
        public String hash;
        @Expose
        public long size;
        @Expose
        public String url;

        @Override
        public String toString() {
            return Util.toJsonString(this);
        }
    }

    public static class OfflineBundleResponseInfo {

        @Expose
        public final Map<String, String> headers = new HashMap<>();
        @Expose
        public String group;
        @Expose
        public boolean noQuery;
        @Expose
        public String scope;
        @Expose
        public long stamp;
        @Expose
        public String url;

        /**
         * The key comes from url and noQuery, and the headers also decide the entry's hash (see
         * CacheInfo.setHeaders).
         */
        public CacheInfo asCacheInfo() {
            return new CacheInfo.Builder()
                    .url(url, noQuery)
                    .scope(scope)
                    .group(group)
                    .headers(headers)
                    .stamp(stamp)
                    .build();
        }

        /**
         * The file path is the URL with its scheme removed by UriUtil.clearScheme.
         */
        public ServiceConfig asServiceConfig() {
            return new ServiceConfig.Builder()
                    .file(UriUtil.clearScheme(url))
                    .noQuery(noQuery)
                    .headers(headers)
                    .build();
        }

        @Override
        public String toString() {
            return Util.toJsonString(this);
        }
    }

    /**
     * A status plus the list of bundles in one service reply.
     */
    public static class OfflineBundleResult {

        @Expose
        public List<OfflineBundle> result;
        @Expose
        public int status;

        @Override
        public String toString() {
            return Util.toJsonString(this);
        }
    }

}
