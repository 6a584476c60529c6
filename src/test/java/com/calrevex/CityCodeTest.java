/*
 * Seeds the city-list cache under the YP_CITY_LIST key with two cities. It then checks that
 * CalrevexApp and CityLocationManager answer from that list: name to code, code to name, and an
 * unknown name to an empty string. The chosen city is first stored with an older code and id, and
 * reading it back must give the list's current code and id for that name.
 */
package com.calrevex;

import static org.junit.Assert.*;

import com.calrevex.base.city.MYCityResponse;
import com.calrevex.init.AppStart;
import com.calrevex.model.City;
import com.calrevex.net.UrlKeys;
import com.calrevex.util.CacheManager;
import com.calrevex.util.CityLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** City names and codes come from the city list the city screen stores. */
@RunWith(RobolectricTestRunner.class)
public class CityCodeTest {

    @Test
    public void storedListNamesTheCodesAndRenewsTheChosenCitysChangedCode() {
        CalrevexApp app = AppStart.agreed();
        // the user chose Shanghai when its code was another one
        CityLocationManager.setCityName(app, "上海");
        CityLocationManager.setCityNewCode(app, "310001");
        CityLocationManager.setCityId(app, "9");
        MYCityResponse cities = new MYCityResponse();
        cities.calrevexCity = Arrays.asList(new City("10", "310000", "上海", "上海", "SH"), new City("1", "110000", "北京", "北京", "BJ"));
        // The list is put with a lifetime argument of 3600, under the key built from YP_CITY_LIST
        // and an empty suffix.
        CacheManager.getInstance(app).put(UrlKeys.buildKey("YP_CITY_LIST", ""), cities, 3600);

        assertEquals("110000", CalrevexApp.getCityCode("北京"));
        assertEquals("上海", CalrevexApp.getCityName("310000"));
        assertEquals("", CalrevexApp.getCityCode("杭州"));
        // The stored 310001 has become 310000, the code the list now gives for the chosen name;
        // the id 9 has likewise become 10.
        assertEquals("310000", CityLocationManager.getCityNewCodeRaw());
        assertEquals("10", CityLocationManager.getCityId(app));
    }
}
