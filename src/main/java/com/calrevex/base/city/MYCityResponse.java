package com.calrevex.base.city;

import androidx.annotation.Keep;

import com.calrevex.base.util.AlipayConfig;
import com.calrevex.model.City;
import com.calrevex.net.my.model.Result;
import com.calrevex.util.ToastLocationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class MYCityResponse extends Result<List<City>> implements Serializable {
    public List<City> calrevexCity;
    public List<City> cts;

    /**
     * 以简称首字母作为分组名，并加入城市列表
     */
    private void attachFirstWord() throws Exception {
        if (cts == null) {
            throw new Exception("param is null.");
        }
        if (calrevexCity == null) {
            calrevexCity = new ArrayList<City>();
        }
        for (City city : cts) {
            // The group name is the upper-cased first character of the short name; an empty short
            // name throws here. This overwrites provincename on the original objects in cts.
            city.setProvincename(city.getShortname().substring(0, 1).toUpperCase());
            calrevexCity.add(city);
        }
    }

    private void insertHotCity() throws Exception {
        if (calrevexCity == null) {
            calrevexCity = new ArrayList<City>();
        }
        List<String> list = Arrays.asList(AlipayConfig.getCityList());
        for (City city : cts) {
            if (list.contains(city.getCityname())) {
                // A new City with group "热门城市" is added, so the entry in cts keeps its own group.
                City hotCity = new City(city.getCityid(), city.getCitycode(), city.getCityname(), "热门城市", city.getShortname());
                calrevexCity.add(hotCity);
            }
        }
    }

    /**
     * 根据城市名称获取城市
     */
    public City getCityByName(String cityName) {
        if (ToastLocationUtils.isCollectionEmpty(cts)) {
            return null;
        }

        for (City city : cts) {
            // Case is ignored and the first match wins.
            if (city.getCityname().equalsIgnoreCase(cityName)) {
                return city;
            }
        }
        return null;
    }

    /**
     * @return calrevexCity
     */
    public List<City> getCityList() {
        return calrevexCity;
    }

    public void setCts(List<City> cts) {
        this.cts = cts;
    }

    public List<City> getCts() {
        return cts;
    }

    /**
     * 数据更新方法
     */
    public void updateData() throws Exception {
        // Hot-city copies are appended before the lettered entries, so they head the list. The
        // list is never cleared, so a second call appends everything again.
        insertHotCity();
        attachFirstWord();
    }
}
