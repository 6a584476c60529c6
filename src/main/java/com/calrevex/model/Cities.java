package com.calrevex.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市以及城市下面的区县
 */
@Keep
public class Cities implements Serializable {
    public String city_id;

    @SerializedName("city_name")
    public String cityname;

    @SerializedName("district")
    public List<YPDistrict> countys = new ArrayList<>();

    public String getCity_id() {
        return city_id;
    }

    public List<YPDistrict> getCountys() {
        return countys;
    }

    /**
     * city_id has no key mapping, so the JSON key must literally be "city_id".
     */
    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCountys(List<YPDistrict> countys) {
        this.countys = countys;
    }
}
