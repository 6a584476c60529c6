package com.sankuai.meituan.mapsdk.search.geocode;

import java.util.List;

/**
 * 描述: 地址匹配的地址解析结果, 含地理坐标
 */
public final class GeocodeResult {
    /**
     * 数据来源
     */
    public String source;
    /**
     * 地址结果
     */
    public List<Geocode> geocodes;
    /**
     * 返回结果数目
     */
    public int count;

    /**
     * count is stored as its own field and is not computed from geocodes. geocodes stays null
     * until it is set or filled in.
     */
    public int getCount() {
        return count;
    }

    public List<Geocode> getGeocodes() {
        return geocodes;
    }

    public String getSource() {
        return source;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGeocodes(List<Geocode> geocodes) {
        this.geocodes = geocodes;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
