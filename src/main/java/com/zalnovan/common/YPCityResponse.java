package com.zalnovan.common;

import android.text.TextUtils;

import com.calrevex.model.City;
import com.calrevex.model.YPCityList;
import com.zalnovan.net.YPCommonJsonResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils;

public class YPCityResponse extends YPCommonJsonResponse {
    private YPCityList list;
    private List<City> hot;
    public List<City> calrevexCity = new ArrayList<>();

    public YPCityList getList() {
        return list;
    }

    public void setList(YPCityList list) {
        this.list = list;
    }

    public List<City> getHot() {
        return hot;
    }

    public void setHot(List<City> hot) {
        this.hot = hot;
    }

    @Override
    public String toString() {
        return "DataBean{" +
                "list=" + list +
                ", hot=" + hot +
                '}';
    }

    /**
     * Linear, case-insensitive scan of calrevexCity. Returns null when the list is empty or no
     * cityname matches.
     */
    public City getMovieCity(String cityName) {

        if (!ToastUtils.isEmpty(calrevexCity)) {
            for (City city : calrevexCity) {
                if (city.cityname.equalsIgnoreCase(cityName)) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * Throws on a null or empty list. Sets provincename on the given City objects themselves and
     * appends them to calrevexCity. An empty provincename gives them the fixed 热门城市 label.
     */
    public void beanCopy(List<City> cityList, String provincename) throws Exception {
        if (cityList == null || cityList.size() == 0) {
            throw new Exception("param is null.");
        }

        if (calrevexCity == null) {
            calrevexCity = new ArrayList<>();
        }

        for (City city : cityList) {
            if (TextUtils.isEmpty(provincename)) {
                city.provincename = "热门城市";
            } else {
                city.provincename = provincename;
            }

            calrevexCity.add(city);
        }
    }

    /**
     * Each letter group goes through beanCopy, which throws on a null or empty list. The first
     * such group stops the remaining letters, and groups already appended stay in calrevexCity.
     */
    public void beanCopy(YPCityList cities) throws Exception {

        if (cities == null) {
            throw new Exception("param is null.");
        }
        beanCopy(cities.A, "A");
        beanCopy(cities.B, "B");
        beanCopy(cities.C, "C");
        beanCopy(cities.D, "D");
        beanCopy(cities.E, "E");
        beanCopy(cities.F, "F");
        beanCopy(cities.G, "G");
        beanCopy(cities.H, "H");
        beanCopy(cities.J, "J");
        beanCopy(cities.K, "K");
        beanCopy(cities.L, "L");
        beanCopy(cities.M, "M");
        beanCopy(cities.N, "N");
        beanCopy(cities.P, "P");
        beanCopy(cities.Q, "Q");
        beanCopy(cities.R, "R");
        beanCopy(cities.S, "S");
        beanCopy(cities.T, "T");
        beanCopy(cities.W, "W");
        beanCopy(cities.X, "X");
        beanCopy(cities.Y, "Y");
        beanCopy(cities.Z, "Z");
    }
}
