package com.sankuai.meituan.mapsdk.search.geocode;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.mapsdk.internal.BannerView;
import com.sankuai.meituan.mapsdk.internal.ProcessLockFactory;
import com.sankuai.meituan.mapsdk.search.core.BaseQuery;
import com.sankuai.meituan.mapsdk.search.core.LatLngPoint;
import com.sankuai.meituan.mapsdk.search.core.SearchPlatform;

/**
 * ReGeocodeQuery用来配置坐标转换地址查询的条件.
 * <pre>
 *   public void reverseGeoCode() {
 *
 *     // 设置逆地理编码请求参数.
 *     ReGeocodeQuery geocodeQuery = new ReGeocodeQuery(getMapsKey(), mLatLngPoint);
 *     geocodeQuery.setRadius(getExampleRadius());
 *     geocodeQuery.setType(Type.MALL);
 *     geocodeQuery.setLimit(getExampleLimit());
 *     geocodeQuery.setShowFields(ShowField.BASE, ShowField.POI, ShowField.ADMIN);
 *     geocodeSearch.getReGeocodeAsync(geocodeQuery);
 *   }
 * </pre>
 */
public final class ReGeocodeQuery extends BaseQuery {

    /**
     * 配置坐标点类型
     */
    public enum Type implements ProcessLockFactory.ValueHolder {

        /**
         * 可配置多种类型的组合，以","连接
         */
        MALL("0"),
        HOTEL("1"),
        ATTRACTION("2"),
        AIRPORT("3"),
        COMMUNITY("4"),
        SCHOOL("5"),
        HOSPITAL("6"),
        RAILWAY_STATION("7"),
        BUS_STATION("8"),
        SUBWAY_STATION("9"),
        SUBWAY_ENTRANCE("10"),
        PARKING_LOT("11"),
        BUS_STOP("12"),
        BUS_ROUTE("13"),
        CINEMA("14"),
        COMMERCIAL_BUILDING("15"),
        OVERSEA_HOT_AREA("16"),
        OVERSEA_AIRPORT("17"),
        CROSSROAD("18");

        /**
         * This string is what gets sent, not the ordinal. Reordering constants is harmless, but
         * changing a value changes the request.
         */
        public final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    /**
     * 配置返回地址的 fields 字段，可批量，以"|"连接
     */
    public enum ShowField implements ProcessLockFactory.ValueHolder {

        /**
         * 基本字段
         */
        BASE("base"),

        /**
         * 前台城市
         */
        MT_FRONT_CITY("mt_front_city"),

        /**
         * DP 城市
         */
        DP_CITY("dp_city"),

        /**
         * 页面开放城市
         */
        OPEN_CITY("opencity"),

        /**
         * AOI 信息
         */
        AOI("aoi"),

        /**
         * POI list
         */
        POI("poi"),

        /**
         * 逆地理编码所在的行政区域信息
         */
        ADMIN("admin"),

        /**
         * 地标信息
         */
        LANDMARK("landmark"),

        /**
         * 逆地理编码所在的商圈列表
         */
        BUSINESS_AREA("businessarea"),

        /**
         * 返回经纬度对应的门牌
         */
        STREET_NUMBER("streetnumber"),

        /**
         * 返回经纬度对应的路口
         */
        CROSSROADS("crossroads");

        public final String value;

        ShowField(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    /**
     * Unlike Type and ShowField this does not implement ValueHolder. Only one scenario can be set
     * per query.
     */
    public enum Scenario {
        /**
         * 猜您想要地址模块 - 通用版本
         */
        GENERAL("GENERAL"),

        /**
         * 猜您想要 外卖地址场景
         */
        WAIMAI("WAIMAI"),

        /**
         * 猜您想要 酒店地址场景
         */
        HOTEL("HOTEL"),

        /**
         * 猜您想要 到店综合场景
         */
        RETAIL("RETAIL"),

        /**
         * 猜您想要 活动版本
         */
        ACTIVITY("ACTIVITY"),

        /**
         * 猜您想要 餐饮场景
         */
        DINING("DINING"),

        /**
         * 猜您想要 打车场景
         */
        TAXI("TAXI"),

        /**
         * 猜您想要 拍照带货场景
         */
        PDC("PDC"),


        /**
         * 不区分业务场景，最原始的位置推荐
         */
        GUESS("GUESS");

        public final String value;

        Scenario(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 请求 key
     */
    public String key;
    /**
     * 经纬度坐标
     */
    public String location;
    /**
     * 搜索半径
     */
    public Integer radius;
    /**
     * 配置坐标点类型
     */
    public String type;
    /**
     * 配置返回地址内容的可选信息
     */
    @SerializedName(value = "show_fields")
    public String showFields;
    /**
     * 返回附近 POI 的最大数量
     */
    public Integer limit;
    /**
     * 回调函数
     */
    public String callback;
    /**
     * 配置返回地址结果所覆盖的场景
     */
    public String scenario;

    /**
     * ReGeocodeQuery 构建方法
     *
     * @param key      请求 key
     * @param location 经纬度
     * @param biz      业务名
     * @param platform 平台类型
     */
    public ReGeocodeQuery(@NonNull String key,
                          @NonNull LatLngPoint location,
                          String biz,
                          SearchPlatform platform) {
        this.key = key;
        // Only the formatted string is kept. getLocation returns that string, not the LatLngPoint
        // that was passed in.
        this.location = BannerView.formatLatLng(location);
        this.biz = biz;
        this.searchPlatform = platform;
    }

    /**
     * Uses an empty biz and a null platform. radius, limit, type, showFields, scenario and
     * callback stay null until set.
     */
    public ReGeocodeQuery(@NonNull String key, @NonNull LatLngPoint location) {
        this(key, location, "", null);
    }

    public String getCallback() {
        return callback;
    }

    public String getKey() {
        return key;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getLocation() {
        return location;
    }

    public Integer getRadius() {
        return radius;
    }

    public String getScenario() {
        return scenario;
    }

    public String getShowFields() {
        return showFields;
    }

    public String getType() {
        return type;
    }

    public ReGeocodeQuery setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    /**
     * Integer rather than int, so null leaves the limit unset, which is different from 0.
     */
    public ReGeocodeQuery setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public ReGeocodeQuery setLocation(@NonNull LatLngPoint location) {
        this.location = BannerView.formatLatLng(location);
        return this;
    }

    /**
     * Integer rather than int, so null leaves the radius unset, which is different from 0.
     */
    public ReGeocodeQuery setRadius(Integer radius) {
        this.radius = radius;
        return this;
    }

    public ReGeocodeQuery setScenario(Scenario scenario) {
        // Passing null clears the scenario.
        this.scenario = scenario == null ? null : scenario.getValue();
        return this;
    }

    /**
     * Replaces any earlier selection. Values are joined with "|", so BASE, POI and ADMIN give
     * "base|poi|admin".
     */
    public ReGeocodeQuery setShowFields(ShowField... showFields) {
        this.showFields = ProcessLockFactory.join("|", showFields);
        return this;
    }

    /**
     * Replaces any earlier type selection rather than adding to it. Values are joined with ",", so
     * MALL and SCHOOL give "0,5".
     */
    public ReGeocodeQuery setType(Type... type) {
        this.type = ProcessLockFactory.join(",", type);
        return this;
    }
}
