package com.sankuai.meituan.mapsdk.search.geocode;

import androidx.annotation.NonNull;

import com.sankuai.meituan.mapsdk.search.core.BaseQuery;
import com.sankuai.meituan.mapsdk.search.core.SearchPlatform;

/**
 * GeocodeQuery用来配置地理编码查询的条件
 */
public final class GeocodeQuery extends BaseQuery {

    /**
     * 请求 key
     */
    public String key;
    /**
     * 地址
     */
    public String address;
    /**
     * 指定地址搜索的城市
     */
    public String city;
    /**
     * 回调函数
     */
    public String callback;

    /**
     * GeocodeQuery 构建方法
     *
     * @param key      请求 key
     * @param address  地址
     * @param biz      业务名
     * @param platform 平台类型
     */
    public GeocodeQuery(@NonNull String key,
                        @NonNull String address,
                        String biz,
                        SearchPlatform platform) {
        // key and address are stored as given. @NonNull is only an annotation, so nothing here
        // rejects null.
        this.key = key;
        this.address = address;
        this.biz = biz;
        this.searchPlatform = platform;
    }

    /**
     * Uses an empty biz and a null platform. city and callback stay null until their setters are
     * called.
     */
    public GeocodeQuery(@NonNull String key, @NonNull String address) {
        this(key, address, "", null);
    }

    public String getAddress() {
        return address;
    }

    public String getCallback() {
        return callback;
    }

    public String getCity() {
        return city;
    }

    public String getKey() {
        return this.key;
    }

    public GeocodeQuery setAddress(@NonNull String address) {
        this.address = address;
        return this;
    }

    public GeocodeQuery setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public GeocodeQuery setCity(String city) {
        this.city = city;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be part of a setter chain.
     */
    public void setKey(@NonNull String key) {
        this.key = key;
    }
}
