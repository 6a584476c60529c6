/*
 * Carries one piece of traffic through TrafficManager to the traces: url or key names the request,
 * detail says what produced it, trafficBgRecord says whom background bytes are charged to, and
 * business lets a business report on its own. TrafficRecordKey and TrafficRecordItem define
 * equality so that equal entries meet in hash maps, keys by their owner fields and items by stream
 * url.
 */
package com.meituan.metrics.traffic;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One piece of network traffic the app made: the request (url or key), bytes received and sent,
 * what produced it (detail: type and source, e.g. "mtWebview", "mtlive", "IMSocket") and, for
 * background accounting, who it belongs to (business, channel, page).
 */
public class TrafficRecord {
    public String url;
    public String key;
    public long rxBytes;
    public long txBytes;
    public long startTime;
    public long endTime;
    public Detail detail;
    public TrafficRecordKey trafficBgRecord;
    /**
     * transient keeps the business callback out of Java serialization of the record.
     */
    public transient Business business;

    /**
     * What produced the traffic.
     */
    public static class Detail {
        public String type;
        public String source;
        /**
         * For web views: the page that loaded the resource.
         */
        public String referer;

        public Detail(String type, String source, String referer) {
            this.type = type;
            this.source = source;
            this.referer = referer;
        }
    }

    /**
     * A business that reports its own traffic trace.
     */
    public interface Business {
        void report();
    }

    /**
     * Whom background traffic is charged to; equal keys add up.
     */
    public static class TrafficRecordKey {
        /**
         * The fields start empty rather than null, though equals and hashCode also accept null.
         */
        public String url = "";
        public String pageName = "";
        public String business = "";
        public String channel = "";
        /**
         * customMap takes part in equality; changing it, or any of the four name fields, while the
         * key sits in a HashMap or HashSet changes its hash code, and the entry can no longer be
         * found.
         */
        public Map<String, Object> customMap = new HashMap<>();
        /**
         * Byte counts are left out of equals and hashCode: keys with url a, page P and the same
         * other names but tx 10 and tx 20 are equal, so their bytes can be summed under one key.
         */
        public long txBytes;
        public long rxBytes;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TrafficRecordKey)) {
                return false;
            }
            TrafficRecordKey k = (TrafficRecordKey) o;
            // TextUtils.equals treats two nulls as equal, so a null field matches only another
            // null, not an empty string.
            return TextUtils.equals(url, k.url) && TextUtils.equals(pageName, k.pageName)
                    && TextUtils.equals(business, k.business) && TextUtils.equals(channel, k.channel)
                    && (customMap == null ? k.customMap == null : customMap.equals(k.customMap));
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, each null counted as 0, so equal
            // keys always hash alike.
            int h = url == null ? 0 : url.hashCode();
            h = 31 * h + (pageName == null ? 0 : pageName.hashCode());
            h = 31 * h + (business == null ? 0 : business.hashCode());
            h = 31 * h + (channel == null ? 0 : channel.hashCode());
            return 31 * h + (customMap == null ? 0 : customMap.hashCode());
        }

        @Override
        public String toString() {
            return "TrafficRecordKey{url=" + url + ", page=" + pageName + ", business=" + business + ", channel="
                    + channel + ", tx=" + txBytes + ", rx=" + rxBytes + "}";
        }
    }

    /**
     * One live stream's traffic (mtlive): same stream url means the same item.
     */
    public static class TrafficRecordItem {
        public String streamUrl;
        public String liveType;
        public String resolution;
        public long rate;
        public long startTime;
        public long endTime;
        public long duration;
        public long mobileSumTotal;
        public long mobileBackgroundTotal;

        @Override
        public boolean equals(Object o) {
            // Only streamUrl decides equality: two items of the same stream with different
            // durations or totals are equal.
            return o instanceof TrafficRecordItem && TextUtils.equals(streamUrl, ((TrafficRecordItem) o).streamUrl);
        }

        @Override
        public int hashCode() {
            return streamUrl == null ? 0 : streamUrl.hashCode();
        }

        @Override
        public String toString() {
            return "TrafficRecordItem{" + streamUrl + ", duration=" + duration + ", mobileSum=" + mobileSumTotal
                    + ", mobileBg=" + mobileBackgroundTotal + "}";
        }
    }

    public TrafficRecord() {
    }

    public TrafficRecord(String url, long rxBytes, long txBytes) {
        this.url = url;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
        // endTime is stamped at construction while startTime stays 0.
        this.endTime = System.currentTimeMillis();
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public Detail getDetail() {
        return detail;
    }

    /**
     * Returns null when no detail was set instead of throwing.
     */
    public String getMTWebviewReferer() {
        return detail == null ? null : detail.referer;
    }

    public TrafficRecordKey getTrafficBgRecord() {
        return trafficBgRecord;
    }

    public Business getBusiness() {
        return business;
    }

    @Override
    public String toString() {
        return "TrafficRecord{url=" + url + ", key=" + key + ", rx=" + rxBytes + ", tx=" + txBytes
                + (detail == null ? "" : ", type=" + detail.type + ", source=" + detail.source) + "}";
    }
}
