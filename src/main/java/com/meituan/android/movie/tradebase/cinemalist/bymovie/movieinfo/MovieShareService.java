package com.meituan.android.movie.tradebase.cinemalist.bymovie.movieinfo;

import androidx.annotation.Keep;

import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.cache.Cache;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.meituan.android.movie.tradebase.service.BaseMovieService;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Query;

import java.io.Serializable;

import rx.Observable;

/**
 * Requests for the logged-in user's own data. The user id and token are read from the login
 * session at each call, not when the service is created.
 */
public class MovieShareService extends BaseMovieService<MovieShareService.MovieShareApi> {
    public ILoginSession loginSession = ProviderLoader.load(ApplicationContextHolder.getAppContext(), ILoginSession.class);

    public MovieShareService(IMovieRetrofitFacade facade) {
        super(facade, MovieShareApi.class);
    }

    public static MovieShareService createDefault() {
        return new MovieShareService(MovieRetrofitFacadeHolder.getFacade());
    }

    /**
     * Requests the list with containSelfComment=true and keeps only myComment. The presenter
     * copies that comment's score onto the movie.
     */
    public Observable<MovieComment> getMovieComment(long movieId) {
        return getService(true).getMovieCommentList(movieId, loginSession.getUserId(), true)
                .map(BaseMovieService.unwrapData())
                .map(list -> list.myComment);
    }

    /**
     * The token from the login session is sent as the "token" header, not as a query parameter.
     */
    public Observable<MovieRecordCount> getRecordCount(long userId) {
        return getService(true).getRecordCount(userId, loginSession.getToken())
                .map(BaseMovieService.unwrapData());
    }

    @Keep
    public static class MovieCommentList implements Serializable {
        public MovieShareService.MovieComment myComment;
    }

    @Keep
    public static class MovieComment implements Serializable {
        public float score;
    }

    public interface MovieShareApi {
        @GET("review/v1/comments.json")
        Observable<MovieResponseAdapter<MovieShareService.MovieCommentList>> getMovieCommentList(@Query("movieId") long movieId, @Query("userId") long userId, @Query("containSelfComment") boolean containSelfComment);


        /**
         * IGNORE_CACHE is set only on this call. The leading slash, absent from the comment path,
         * makes this path resolve from the host root under Retrofit URL rules.
         */
        @Cache(
                CachePolicy.IGNORE_CACHE
        )
        @GET("/review/v1/user/marked/movie/count.json")
        Observable<MovieResponseAdapter<MovieRecordCount>> getRecordCount(@Query("userId") long userId, @Header("token") String token);
    }
}
