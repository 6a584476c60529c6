package com.calrevex.mrn;

import com.meituan.android.mrn.config.city.CityConfig;
import com.meituan.android.mrn.config.city.CityInfo;

public class DefaultCityProvider implements CityConfig {
    @Override
    public long getCityId() {
        return 10;
    }
    /**
     * Ignores cityId: every lookup gets a new CityInfo with only the fixed city name set.
     */
    @Override
    public CityInfo getCityInfo(long cityId) {
        return buildDefaultCity();
    }

    public final CityInfo buildDefaultCity(){
        CityInfo cityInfo = new CityInfo();
        cityInfo.name = "上海";
        return cityInfo;
    }
}
