package com.calbefen.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 地址列表选项 所有城市列表结构: Map<provinceId,List<cityId>> Map<cityId, List<regionId>>
 */
@Keep
public class MYAllRegion implements Serializable {

    public List<SimpleRegion> getProvince() {
        return province;
    }

    public void setProvince(List<SimpleRegion> province) {
        this.province = province;
    }

    /**
     * To look up districts, go from province to city.get(provinceKey) to district.get(cityKey). A
     * missing key yields null from HashMap.get.
     */
    public List<SimpleRegion> province;                 //省，直辖市第一圈

    public HashMap<String, List<SimpleRegion>> city;     //key：provinceId

    public HashMap<String, List<SimpleRegion>> district; //key：cityId

    @Keep
    public static class SimpleRegion implements Serializable {
        public String text;
        public String value;
    }

}
