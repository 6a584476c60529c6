package com.zalnovan.show.network;

import android.text.TextUtils;

import com.calrevex.model.City;
import com.calrevex.model.YPCityList;
import com.zalnovan.net.YPResponse;

import java.util.ArrayList;
import java.util.List;

public class YPDramaCityResponse extends YPResponse {
    private List<City> hot_cities;
    private YPCityList all_cities;
    public List<City> dramaCalrevexCity;


    /**
     * dramaCalrevexCity starts empty, so getDramaCity works before any beanCopy call and returns
     * null.
     */
    public YPDramaCityResponse() {
        this.dramaCalrevexCity = new ArrayList<>();
    }

    /**
     * @return the hot_cities
     */
    public List<City> getHot_cities() {

        return hot_cities;
    }

    /**
     * @param hot_cities the hot_cities to set
     */
    public void setHot_cities(List<City> hot_cities) {

        this.hot_cities = hot_cities;
    }

    /**
     * @return the all_cities
     */
    public YPCityList getAll_cities() {

        return all_cities;
    }

    /**
     * @param all_cities the all_cities to set
     */
    public void setAll_cities(YPCityList all_cities) {

        this.all_cities = all_cities;
    }

    /**
     * Appends and never clears, so calling it twice adds the cities twice. It writes provincename
     * onto the passed City objects themselves, and an empty or null provincename becomes "热门城市".
     */
    public void beanCopy(List<City> list, String provincename) throws Exception {

        if (list == null || list.size() == 0) {
            return;
        }
        if (dramaCalrevexCity == null) {
            dramaCalrevexCity = new ArrayList<>();
        }
        for (City city : list) {
            if (TextUtils.isEmpty(provincename)) {
                city.provincename = "热门城市";
            } else {
                city.provincename = provincename;
            }
            dramaCalrevexCity.add(city);
        }
    }

    /**
     * Matching ignores case. The first match in insertion order wins, and null means no city
     * matched.
     */
    public City getDramaCity(String cityname) {
        City city = null;
        for (City dramacity : dramaCalrevexCity) {
            if (dramacity.cityname.equalsIgnoreCase(cityname)) {
                city = dramacity;
                break;
            }
        }
        return city;
    }

    public void beanCopyShow(YPCityList response) throws Exception {
        if (response == null) {
            throw new Exception("param is null.");
        }
        // Call order sets the list order that getDramaCity's first-match rule depends on; list v
        // is tagged "~".
        beanCopy(response.a, "a");
        beanCopy(response.b, "b");
        beanCopy(response.c, "c");
        beanCopy(response.d, "d");
        beanCopy(response.f, "f");
        beanCopy(response.g, "g");
        beanCopy(response.h, "h");
        beanCopy(response.j, "j");
        beanCopy(response.k, "k");
        beanCopy(response.l, "l");
        beanCopy(response.m, "m");
        beanCopy(response.n, "n");
        beanCopy(response.p, "p");
        beanCopy(response.q, "q");
        beanCopy(response.s, "s");
        beanCopy(response.t, "t");
        beanCopy(response.w, "w");
        beanCopy(response.x, "x");
        beanCopy(response.y, "y");
        beanCopy(response.z, "z");
        beanCopy(response.v, "~");
    }

}
