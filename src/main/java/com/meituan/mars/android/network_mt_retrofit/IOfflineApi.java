/*
 * Declares two streamed GETs and one POST of a prepared body. The GET bodies are read as streams
 * rather than buffered whole, and all GET arguments travel as query parameters.
 */
package com.meituan.mars.android.network_mt_retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Streaming;

/**
 * Offline cell/wifi data: the area files, the per-user file and the upload of offline logs.
 */
public interface IOfflineApi {

    @Streaming
    @GET("locate/v2/sdk/offline/data")
    Call<ResponseBody> requestOfflineData(@Query("token") String token, @Query("service") int service,
                                          @Query("bssids") String bssids, @Query("previnfo") String prevInfo);

    /**
     * Here uuid is an int, and gzip goes out as the text true or false.
     */
    @Streaming
    @GET("locate/v2/sdk/offline/userdata")
    Call<ResponseBody> requestOfflineUserData(@Query("token") String token, @Query("uuid") int uuid,
                                              @Query("ac_ver") String acVer, @Query("appid") String appid,
                                              @Query("gzip") boolean gzip);

    @POST("locate/v2/sdk/offline/log")
    Call<ResponseBody> uploadOfflineLog(@Body RequestBody body);
}
