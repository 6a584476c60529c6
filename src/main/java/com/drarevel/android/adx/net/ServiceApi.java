/*
 * Declares two GET endpoints returning observables: banner position details relative to the
 * client's base URL with caller-supplied query parameters, and share data from an absolute URL
 * that ignores the base, keyed by a secretKey parameter.
 */
package com.drarevel.android.adx.net;

import com.drarevel.android.adx.bean.AdvertBannerResopnse;
import com.drarevel.android.adx.bean.ThirdPartyResponse;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

public interface ServiceApi {
    @GET("/api/position/detail")
    Observable<AdvertBannerResopnse> getBannerData(@QueryMap Map<String, String> params);

    @GET("https://share.example/link.json")
    Observable<ThirdPartyResponse> getThirdPartyResponse(@Query("secretKey") String key);
}
