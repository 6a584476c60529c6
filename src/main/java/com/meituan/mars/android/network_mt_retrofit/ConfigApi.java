/*
 * Retrofit service that fetches config key-values with a GET to config/v1/kv relative to the base
 * URL, sending each argument as a named query parameter and returning the raw body undecoded.
 */
package com.meituan.mars.android.network_mt_retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

public interface ConfigApi {

    @GET("config/v1/kv")
    Call<ResponseBody> getConfigKeyValues(@Query("group") String group, @Query("platform") String platform,
                                          @Query("version") String version, @Query("appname") String appName,
                                          @Query("appver") String appVersion, @Query("lasttime") String lastTime,
                                          @Query("deviceid") String deviceId);
}
