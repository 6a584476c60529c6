package com.meituan.android.movie.tradebase.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MovieActionConfigService extends BaseMovieService<MovieActionConfigService.MovieActionConfigApi> {

    public static MovieActionConfigService create() {
        return new MovieActionConfigService(MovieRetrofitFacadeHolder.getFacade());
    }

    public MovieActionConfigService(IMovieRetrofitFacade movieService) {
        super(movieService, MovieActionConfigApi.class);
    }

    public static SharedPreferences getPrefs(Context context) {
        // This file only keeps the last stored action config version.
        return context.getSharedPreferences("trade_action", Context.MODE_PRIVATE);
    }

    public Observable<MovieActionConfigService.MovieAction> fetchActions(Context context, String appKey, String appVersion, String deviceId) {
        // Uses the application context so the callbacks below do not keep the caller's context
        // alive.
        final Context appContext = context.getApplicationContext();
        // Stays 0 until a response has been stored, and is sent as "version" on the next fetch.
        final long version = getPrefs(appContext).getLong("trade_action_version", 0);
        final Map<String, String> params = new HashMap();

        params.put("uuid", deviceId);
        params.put("clientType", "android");
        params.put("deviceType", Build.MODEL);
        params.put("appKey", appKey);
        params.put("appVersion", appVersion);
        params.put("version", String.valueOf(version));
        // The new versionId is saved before the list is split into single actions. A failure while
        // handling one action therefore does not roll back the stored version.
        return this.getService(true)
                .getActions(params).map(BaseMovieService.unwrapData()).compose(RxTransformers.applySchedulers())
                .doOnNext(result -> getPrefs(appContext).edit().putLong("trade_action_version", result.versionId).apply())
                .flatMap(result -> Observable.from(result.actions));
    }

    public interface MovieActionConfigApi {

        /**
         * Absolute URL, so this call does not use the service's base URL.
         */
        @GET("https://config.drarevel.com/api/config/getOperates.json")
        Observable<MovieResponseAdapter<MovieActionList>> getActions(@QueryMap Map<String, String> params);
    }

    @Keep
    public static class MovieAction implements Serializable {
        public static final String ACTION_HEART_BEAT = "heartbeat";
        public static final String ACTION_CLEAN_CACHE = "clean_cache";
        public static final String ACTION_SIGN_OUT = "sign_out";
        public long id;
        public String name;
        public int type;
    }

    @Keep
    public static class MovieActionList implements Serializable {
        public long versionId;
        public List<MovieAction> actions;
    }
}
