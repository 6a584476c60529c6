package com.calrevex.base.city;

import android.content.Intent;

import com.calrevex.CalrevexApp;
import com.calrevex.net.UrlKeys;
import com.calrevex.util.CacheManager;
import com.calrevex.util.JsonUtil;

/**
 * 城市核心类
 */
public class CityManager {
    public static CityManager instance;
    public MYCityResponse cityResponse;

    /**
     * Created lazily on first call, under the class lock.
     */
    public static CityManager getInstance() {
        if (instance == null) {
            synchronized (CityManager.class) {
                if (instance == null) {
                    instance = new CityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 重新加载本地城市数据
     */
    public void reloadCities() {
        String cityJson = JsonUtil.readAssetFile(CalrevexApp.getAppContext(), "my_default_city.json");
        cityResponse = JsonUtil.parseCityResponse(cityJson);
        // Cached under the same key with a lifetime argument of 60 * 60 = 3600.
        CacheManager.getInstance(CalrevexApp.getAppContext()).put(UrlKeys.buildKey("YP_CITY_LIST", ""), cityResponse, 60 * 60);
        // Sent after the cache write, so receivers reloading on this action read the new list.
        CalrevexApp.getAppContext().sendBroadcast(new Intent("notice_updated_all_citys"));
    }
}
