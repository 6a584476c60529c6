package com.calrevex.base.statistic;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class StatisticsParamFilter {
    public static StatisticsParamFilter instance = new StatisticsParamFilter();
    public Set<String> knownKeys = new HashSet();

    public final boolean isKnownKey(String key) {
        return key != null && this.knownKeys.contains(key);
    }

    public static StatisticsParamFilter getInstance() {
        return instance;
    }

    public StatisticsParamFilter() {
        this.knownKeys.add("abtest");
        this.knownKeys.add("duration");
        this.knownKeys.add("order_id");
        this.knownKeys.add("");
        this.knownKeys.add("");
        this.knownKeys.add("deal_id");
        this.knownKeys.add("movie_id");
        this.knownKeys.add("goods_id");
        this.knownKeys.add("maiton_id");
        this.knownKeys.add("coupon_id");
        this.knownKeys.add("region_id");
        this.knownKeys.add("stid");
        this.knownKeys.add("ctpoi");
        this.knownKeys.add("traceid");
        this.knownKeys.add("keyword");
        this.knownKeys.add("activityid");
        this.knownKeys.add("cinemaid");
        this.knownKeys.add("sortid");
        this.knownKeys.add("selectid");
        this.knownKeys.add("query_id");
        this.knownKeys.add("index");
        this.knownKeys.add("");
        this.knownKeys.add("title");
        this.knownKeys.add("");
        this.knownKeys.add("");
        this.knownKeys.add("search_id");
    }

    // Known keys stay at the top level; all others are wrapped into a "custom" JSON object.
    public Map<String, Object> splitCustomParams(Map<String, Object> map) {
        if (map == null || map.size() == 0) {
            return null;
        }
        Map<String, Object> hashMap = new HashMap(2);
        Map hashMap2 = new HashMap();
        for (String str : map.keySet()) {
            if (isKnownKey(str)) {
                hashMap.put(str, map.get(str));
            } else {
                hashMap2.put(str, map.get(str));
            }
        }
        hashMap.put("custom", new JSONObject(hashMap2));
        return hashMap;
    }
}
