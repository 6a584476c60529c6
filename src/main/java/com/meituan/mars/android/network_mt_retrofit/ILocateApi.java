/*
 * Declares POST calls that each take a ready-made request body and return the raw response body
 * unparsed. The collector, navigation and error-log uploads send no extra headers.
 */
package com.meituan.mars.android.network_mt_retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * Locate service: the gears (cell/wifi) lookup, collector records and error logs. The gears body
 * goes with the same headers as GearsLocator.postToServer sends.
 */
public interface ILocateApi {

    /**
     * The two gears calls differ only in the encryptv query value, 1 or 0. The token argument is
     * sent in the userid header and serviceId in the uuid header.
     */
    @POST("locate/v2/sdk/loc?encryptv=1")
    Call<ResponseBody> sendGearsRequestWithGzipped(@Body RequestBody body, @Header("userid") String token,
                                                   @Header("uuid") String serviceId);

    @POST("locate/v2/sdk/loc?encryptv=0")
    Call<ResponseBody> sendGearsRequestWithPlain(@Body RequestBody body, @Header("userid") String token,
                                                 @Header("uuid") String serviceId);

    @POST("locate/v2/sdk/collector")
    Call<ResponseBody> reportCollectorrecord(@Body RequestBody body);

    @POST("locate/v2/sdk/navi")
    Call<ResponseBody> uploadNaviInfo(@Body RequestBody body);

    @POST("locate/v2/sdk/errorlog")
    Call<ResponseBody> send2ErrorLog(@Body RequestBody body);
}
