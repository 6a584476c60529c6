package com.meituan.android.movie.tradebase.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.movie.cache.Cache;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.cache.Expiration;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.MovieCinemaFilterInfo;
import com.meituan.android.movie.tradebase.cinema.CinemaFilterParams;
import com.meituan.android.movie.tradebase.cinema.model.MovieCinemaList;
import com.meituan.android.movie.tradebase.cinema.model.MovieCinemaShowList;
import com.meituan.android.movie.tradebase.cinema.model.MovieShowDate;
import com.meituan.android.movie.tradebase.cinema.model.MovieShowDates;
import com.meituan.android.movie.tradebase.cinemalist.bymovie.RequestParams;
import com.meituan.android.movie.tradebase.cinemalist.main.MovieCinemaPageList;
import com.meituan.android.movie.tradebase.model.MovieMmcsResponse;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class MovieCinemaService extends BaseMovieService<MovieCinemaService.MovieCinemaApi> {
    /**
     * Shared Gson with a custom MovieCinemaList deserializer. Only the two recommend calls are
     * built with it, and they return MovieCinemaList directly rather than a response wrapper.
     */
    public static final Gson gson = new GsonBuilder().registerTypeAdapter(MovieCinemaList.class,
            new MovieCinemaList.MovieCinemaListDeserializer()).create();

    public static MovieCinemaService create() {
        return new MovieCinemaService(MovieRetrofitFacadeHolder.getFacade());
    }

    public MovieCinemaService(IMovieRetrofitFacade movieService) {
        super(movieService, MovieCinemaApi.class);
    }

    /**
     * cached picks the proxy; the result is the dates field, which is null if the response lacks
     * it.
     */
    public Observable<List<MovieShowDate>> getMovieShowDates(long movieId, boolean cached) {
        Map<String, String> params = new HashMap<>();
        params.put("movieId", String.valueOf(movieId));
        params.put("cityId", String.valueOf(getCityId()));
        params.put("channelId", String.valueOf(getChannelId()));

        return createProxyWithFlag(cached).getMovieShowDates(params)
                .compose(BaseMovieService.attachErrorContext(params))
                .map(BaseMovieService.unwrapData()).map(new Func1<MovieShowDates, List<MovieShowDate>>() {
                    @Override
                    public List<MovieShowDate> call(MovieShowDates movieShowDates) {
                        return movieShowDates.dates;
                    }
                });


    }

    /**
     * Picks the first positive id: cinemaId, then poiId. Otherwise shopId is used whatever its
     * value, even 0 or negative. All three branches go through createProxyWithFlag(true).
     */
    public Observable<MovieCinema> getCinemaByIdPriorityOnline(long cinemaId, long poiId, long shopId) {
        if (cinemaId > 0) {
            return getCinemaByCinemaId(cinemaId);
        } else if (poiId > 0) {
            return getCinemaByPoiId(poiId);
        } else {
            return getCinemaByShopIdRemote(shopId);
        }
    }

    /**
     * 根据 shopId 来获取影院信息
     */
    public Observable<MovieCinema> getCinemaByShopId(long shopId) {
        // Same endpoint as getCinemaByShopIdRemote; only the proxy differs (default proxy here).
        return createDefaultProxy().getCinemaInfoByShopId(shopId, getUserId(), getChannelId(), getLatitude(), getLongitude())
                .compose(BaseMovieService.attachErrorContext(String.format("shopId: %d", shopId)))
                .map(BaseMovieService.unwrapData());
    }

    public Observable<MovieCinema> getCinemaByCinemaId(long cinemaId) {
        return createProxyWithFlag(true).getCinemaInfoByCinemaId(cinemaId, getUserId(), getChannelId(), getLatitude(), getLongitude())
                .compose(BaseMovieService.attachErrorContext(String.format("cinemaId: %d", cinemaId)))
                .map(BaseMovieService.unwrapData());
    }

    public Observable<MovieCinema> getCinemaByPoiId(long poiId) {
        return createProxyWithFlag(true).getCinemaInfoByPoiId(poiId, getUserId(), getChannelId(), getLatitude(), getLongitude())
                .compose(BaseMovieService.attachErrorContext(String.format("poiId: %d", poiId)))
                .map(BaseMovieService.unwrapData());
    }

    public Observable<MovieCinema> getCinemaByShopIdRemote(long shopId) {
        return createProxyWithFlag(true).getCinemaInfoByShopId(shopId, getUserId(), getChannelId(), getLatitude(), getLongitude())
                .compose(BaseMovieService.attachErrorContext(String.format("shopId: %d", shopId)))
                .map(BaseMovieService.unwrapData());
    }

    public Observable<MovieCinemaFilterInfo> getCinemaFilterInfo(boolean cached) {
        Map<String, String> params = new HashMap<>();
        params.put("cityId", String.valueOf(getCityId()));
        params.put("channelId", String.valueOf(getChannelId()));
        return getService(cached).getCinemaFilterInfo(params)
                .compose(BaseMovieService.attachErrorContext(params))
                .map(BaseMovieService.unwrapData());
    }

    public Observable<MovieCinema> getCinemaByPoiIdDefault(long poiId) {
        return createDefaultProxy().getCinemaInfoByPoiId(poiId, getUserId(), getChannelId(), getLatitude(), getLongitude())
                .compose(BaseMovieService.attachErrorContext(String.format("poiId: %d", poiId)))
                .map(BaseMovieService.unwrapData());
    }

    /**
     * Same priority as getCinemaByIdPriorityOnline, but every branch uses createDefaultProxy
     * instead.
     */
    public Observable<MovieCinema> getCinemaByIdPriority(long cinemaId, long poiId, long shopId) {
        if (cinemaId > 0) {
            return getCinemaByCinemaIdCached(cinemaId);
        } else if (poiId > 0) {
            return getCinemaByPoiIdDefault(poiId);
        } else {
            return getCinemaByShopId(shopId);
        }
    }

    public Observable<MovieCinema> getCinemaByCinemaIdCached(long cinemaId) {
        return createDefaultProxy().getCinemaInfoByCinemaId(cinemaId, getUserId(), getChannelId(), getLatitude(), getLongitude())
                .compose(BaseMovieService.attachErrorContext(String.format("cinemaId: %d", cinemaId)))
                .map(BaseMovieService.unwrapData());
    }

    /**
     * A cinemaId of -1 leaves it out; poiId is always sent. clientType and movieBundleVersion are
     * not added here because the endpoint URL already carries them.
     */
    public Observable<MovieCinemaShowList> getCinemaShowList(long poiId, long cinemaId, int hallType,
                                                             int showType, String showDate, long movieId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(getUserId()));
        params.put("poiId", String.valueOf(poiId));
        params.put("channelId", String.valueOf(getChannelId()));
        if (cinemaId != -1) {
            params.put("cinemaId", String.valueOf(cinemaId));
        }
        params.put("hallType", hallType + "");
        params.put("showType", showType + "");
        params.put("showDate", showDate);
        params.put("movieId", movieId + "");
        return createDefaultProxy().getShowListOfCinema(params)
                .compose(BaseMovieService.attachErrorContext(params))
                .map(BaseMovieService.unwrapData());
    }

    public Observable<MovieCinemaList> getRecommendedCinemas(long cinemaId, long poiId, boolean cached) {
        Map<String, String> params = new HashMap<>();
        // -1 switches to the poiId request; the map then holds poiId and never cinemaId.
        if (cinemaId != -1) {
            params.put("cityId", String.valueOf(getCityId()));
            params.put("cinemaId", String.valueOf(cinemaId));
            params.put("channelId", String.valueOf(getChannelId()));
            return createService(gson, cached).getRecommendCinemaListByCinemaId(params)
                    .compose(BaseMovieService.attachErrorContext(params));
        } else {
            params.put("cityId", String.valueOf(getCityId()));
            params.put("poiId", String.valueOf(poiId));
            params.put("channelId", String.valueOf(getChannelId()));
            return createService(gson, cached).getRecommendCinemaListByPoiId(params)
                    .compose(BaseMovieService.attachErrorContext(params));
        }
    }

    public Observable<MovieCinemaPageList> getCinemaPageList(CinemaFilterParams params,
                                                             String lat, String lng,
                                                             int limit, int page,
                                                             boolean cached) {
        // No showDate ("") and movieId -1, so neither key is sent for the plain cinema list.
        Map<String, String> requestParams = buildCinemaQueryParams(params, "", lat, lng, -1, limit + "", page + "");
        return createProxyWithFlag(cached).getCinemaList(requestParams)
                .compose(BaseMovieService.attachErrorContext(requestParams))
                .map(BaseMovieService.unwrapData());
    }

    public Observable<MovieCinemaPageList> getCinemaPageListByMovie(RequestParams params,
                                                                    int limit, int page, boolean cached) {
        // A null params falls back to a fresh RequestParams, so the fields below come from its
        // defaults.
        if (params == null) {
            params = new RequestParams();
        }
        Map<String, String> requestParams = buildCinemaQueryParams(params.filter, params.showDate,
                params.lat, params.lng, params.movieId, limit + "", page + "");

        // Put after the build, so this showType replaces any showType the filter's query map
        // added.
        if (params.filter != null && params.filter.showType != null) {
            requestParams.put("showType", params.filter.showType.id + "");
        }
        return createProxyWithFlag(cached).getCinemaListByMovie(requestParams)
                .compose(BaseMovieService.attachErrorContext(requestParams)).
                        map(BaseMovieService.unwrapData());
    }

    @NonNull
    public final Map<String, String> buildCinemaQueryParams(CinemaFilterParams params, String showDate,
                                                       String lat, String lng,
                                                       long movieId,
                                                       String limit, String page) {
        // Order matters, because later puts win. Defaults go in first, then explicit lat/lng, then
        // the filter entries, which can replace any key, including cityId, offset and limit.
        Map<String, String> requestParams = new HashMap<>();
        // -1 means no movie, so the key is left out.
        if (movieId != -1) {
            requestParams.put("movieId", String.valueOf(movieId));
        }
        if (!TextUtils.isEmpty(showDate)) {
            requestParams.put("showDate", showDate);
        }

        // The page number is sent under the "offset" key.
        requestParams.put("offset", String.valueOf(page));
        requestParams.put("limit", limit);

        requestParams.put("cityId", String.valueOf(getCityId()));
        requestParams.put("channelId", String.valueOf(getChannelId()));
        requestParams.put("clientType", getClientType());
        // Fixed "100", the same value hardcoded in the show list URL.
        requestParams.put("movieBundleVersion", "100");
        requestParams.put("lat", String.valueOf(getLatitude()));
        requestParams.put("lng", String.valueOf(getLongitude()));

        // Both lat and lng must be non-empty; if only one is given, both stay at the current
        // location.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            // 传入的坐标优先于当前坐标
            requestParams.put("lat", lat);
            requestParams.put("lng", lng);
        }
        // Filter entries go in last, so a key they share with the ones above replaces it.
        if (params != null && params.toQueryMap().size() > 0) {
            requestParams.putAll(params.toQueryMap());
        }
        return requestParams;
    }

    public Observable<MovieCinemaFilterInfo> getCinemaFilterInfoByMovie(long movieId, String showDate, boolean cached) {
        Map<String, String> params = new HashMap<>();
        params.put("cityId", String.valueOf(getCityId()));
        params.put("movieId", String.valueOf(movieId));
        // showDate is put even when null or empty, unlike in buildCinemaQueryParams.
        params.put("showDate", showDate);
        params.put("channelId", String.valueOf(getChannelId()));
        return getService(cached).getCinemaFilterInfo(params)
                .compose(BaseMovieService.attachErrorContext(params))
                .map(BaseMovieService.unwrapData());
    }


    public interface MovieCinemaApi {
        @Cache(CachePolicy.PREFER_CACHE)
        @Expiration(value = 5, timeUnit = TimeUnit.MINUTES)
        @GET("/mmcs/show/v1/movie/showdays.json")
        Observable<MovieResponseAdapter<MovieShowDates>> getMovieShowDates(@QueryMap Map<String, String> params);

        @Cache(CachePolicy.PREFER_CACHE)
        @Expiration(value = 5, timeUnit = TimeUnit.MINUTES)
        @GET("/mmcs/cinema/v1/select/items.json")
        Observable<MovieMmcsResponse<MovieCinemaFilterInfo>> getCinemaFilterInfo(@QueryMap Map<String, String> params);


        @Cache(CachePolicy.IGNORE_CACHE)
        @GET("/mmcs/show/v2/cinema/shows.json?clientType=android&movieBundleVersion=100")
        Observable<MovieMmcsResponse<MovieCinemaShowList>> getShowListOfCinema(@QueryMap Map<String, String> params);

        /**
         * Same path as getRecommendCinemaListByPoiId; the two differ only in which id the map
         * carries.
         */
        @Cache(CachePolicy.PREFER_CACHE)
        @Expiration(value = 5, timeUnit = TimeUnit.MINUTES)
        @GET("/mmcs/cinema/v1/recommend/cinemas.json")
        Observable<MovieCinemaList> getRecommendCinemaListByCinemaId(@QueryMap Map<String, String> params);

        @Cache(CachePolicy.PREFER_CACHE)
        @Expiration(value = 5, timeUnit = TimeUnit.MINUTES)
        @GET("/mmcs/cinema/v1/recommend/cinemas.json")
        Observable<MovieCinemaList> getRecommendCinemaListByPoiId(@QueryMap Map<String, String> params);


        /**
         * The only list call marked PREFER_NETWORK; the by-movie list below uses PREFER_CACHE with
         * the same 5-minute expiry.
         */
        @Cache(CachePolicy.PREFER_NETWORK)
        @Expiration(value = 5, timeUnit = TimeUnit.MINUTES)
        @GET("/mmcs/cinema/v1/select/cinemas.json")
        Observable<MovieResponseAdapter<MovieCinemaPageList>> getCinemaList(@QueryMap Map<String, String> params);

        @Cache(CachePolicy.PREFER_CACHE)
        @Expiration(value = 5, timeUnit = TimeUnit.MINUTES)
        @GET("/mmcs/cinema/v1/select/movie/cinemas.json")
        Observable<MovieResponseAdapter<MovieCinemaPageList>> getCinemaListByMovie(@QueryMap Map<String, String> params);


        /**
         * The three cinema.json methods share a path and a one-hour expiry and differ only in the
         * id query name. userid, channelId and the coordinates are sent on every call.
         */
        @Cache(CachePolicy.PREFER_NETWORK)
        @Expiration(value = 1, timeUnit = TimeUnit.HOURS)
        @GET("/mmcs/cinema/v1/cinema.json?clientType=android")
        Observable<MovieMmcsResponse<MovieCinema>> getCinemaInfoByCinemaId(@Query("cinemaId") long cinemaId, @Query("userid") long userid,
                                                                            @Query("channelId") int channelId, @Query("lat") double lat, @Query("lng") double lng);

        @Cache(CachePolicy.PREFER_NETWORK)
        @Expiration(value = 1, timeUnit = TimeUnit.HOURS)
        @GET("/mmcs/cinema/v1/cinema.json?clientType=android")
        Observable<MovieMmcsResponse<MovieCinema>> getCinemaInfoByPoiId(@Query("poiId") long poiId, @Query("userid") long userid,
                                                                         @Query("channelId") int channelId, @Query("lat") double lat, @Query("lng") double lng);

        @Cache(CachePolicy.PREFER_NETWORK)
        @Expiration(value = 1, timeUnit = TimeUnit.HOURS)
        @GET("/mmcs/cinema/v1/cinema.json?clientType=android")
        Observable<MovieMmcsResponse<MovieCinema>> getCinemaInfoByShopId(@Query("shopId") long shopId, @Query("userid") long userid,
                                                                          @Query("channelId") int channelId, @Query("lat") double lat, @Query("lng") double lng);

    }

}
