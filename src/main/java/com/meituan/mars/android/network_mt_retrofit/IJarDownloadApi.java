/*
 * One GET whose version, SDK version and token go out as query parameters. @Streaming makes the
 * response body read as a stream instead of being buffered whole in memory.
 */
package com.meituan.mars.android.network_mt_retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Streaming;

/**
 * Download of the megrez (inertial navigation) jar.
 */
public interface IJarDownloadApi {

    @Streaming
    @GET("locate/v2/sdk/megrez/jar")
    Call<ResponseBody> downloadMegrezJar(@Query("version") String version, @Query("sdkver") String sdkVersion,
                                         @Query("token") String token);
}
