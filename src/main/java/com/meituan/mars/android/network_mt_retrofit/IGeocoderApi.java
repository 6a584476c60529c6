/*
 * One GET declaration in Retrofit style: lat, lng and datatype go out as query parameters, and the
 * raw response body comes back unparsed.
 */
package com.meituan.mars.android.network_mt_retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * Reverse geocoding of one point.
 */
public interface IGeocoderApi {

    @GET("locate/v2/sdk/geo/address")
    Call<ResponseBody> send(@Query("lat") double lat, @Query("lng") double lng, @Query("datatype") int datatype);
}
