package com.meituan.android.movie.tradebase.service;

import com.meituan.android.movie.cache.Cache;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.cache.Expiration;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.model.MoviePlayCount;
import com.meituan.android.movie.tradebase.trailer.MovieTrailer;
import com.meituan.android.movie.tradebase.trailer.MovieTrailerListWrapper;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;

public class MovieTrailerService extends BaseMovieService<MovieTrailerService.Api> {

    public MovieTrailerService(IMovieRetrofitFacade facade) {
        super(facade, Api.class);
    }

    /**
     * toSingle fails if the source completes without an item or emits more than one.
     */
    public Single<ArrayList<MovieTrailer>> getTrailers2(long movieId) {
        return getDefaultService().getTrailers(movieId).map(BaseMovieService.unwrapData()).toSingle();
    }

    /**
     * Reports a single play. The Single fails unless exactly one count is returned.
     */
    public Single<MoviePlayCount> reportPlayRecord(long movieId, long videoId) {
        return getDefaultService().reportTrailerPlayRecord(movieId, videoId).toSingle();
    }


    public interface Api {
        @Cache(CachePolicy.PREFER_CACHE)
        @Expiration(timeUnit = TimeUnit.MINUTES, value = 5)
        @GET("/mmdb/movie/{movieId}/videos.json")
        Observable<MovieTrailerListWrapper> getTrailers(@Path("movieId") long movieId);


        /**
         * Unlike getTrailers, this has no Cache or Expiration annotation. Trailer lists prefer a
         * cached copy up to 5 minutes old.
         */
        @GET("/mmdb/movie/video/count/plus.json")
        Observable<MoviePlayCount> reportTrailerPlayRecord(@Query("movieId") long movieId, @Query("videoId") long videoId);
    }

}
