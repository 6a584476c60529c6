package com.calrevex.base.network;

import com.calrevex.base.UserManager;
import com.calrevex.base.knb.GuideShareResult;
import com.google.gson.Gson;
import com.meituan.android.movie.cache.CachePolicy;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ShareServiceImpl {

    public ShareService service;

    /**
     * Each call builds a new instance and a new service proxy.
     */
    public static ShareServiceImpl create() {
        return new ShareServiceImpl();
    }

    public ShareServiceImpl() {
        // The service is built with the UNSPECIFIED cache policy and Gson for response parsing.
        service = ApiClient.getInstance().fetchFromDefaultUrl(
                ShareService.class,
                CachePolicy.UNSPECIFIED,
                new com.meituan.android.movie.cache.StreamCodec(),
                new Gson());
    }

    /**
     * The id fills the {movieId} path segment. The user token is sent as query parameter "toke".
     */
    public Observable<GuideShareResult> fetchGuideShare(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("toke", UserManager.getInstance().getToken());
        return service.getGuideShareInfo(id, params);
    }

    public interface ShareService {

        @GET("https://m.movieapp.example/newGuide/share/{movieId}.json")
        Observable<GuideShareResult> getGuideShareInfo(@Path("movieId") String id, @QueryMap Map<String, String> params);
    }
}
