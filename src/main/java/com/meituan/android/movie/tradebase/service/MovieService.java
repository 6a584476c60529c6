package com.meituan.android.movie.tradebase.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.movie.cache.Cache;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.cache.Expiration;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.cinemalist.bymovie.model.MovieWrapper;
import com.meituan.android.movie.tradebase.home.MovieHotsList;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.model.MovieLatestTrailer;
import com.meituan.android.movie.tradebase.model.MovieMostWishListWrapper;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.meituan.android.movie.tradebase.model.MovieUpcomingTrailerListWrapper;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class MovieService extends BaseMovieService<MovieService.MovieApi> {

  public MovieService(IMovieRetrofitFacade facade) {
    super(facade, MovieService.MovieApi.class);
  }

  /**
   * Shared Gson whose custom adapter parses MovieMostWishListWrapper. Only getMostWishMovies
   * builds its service with it.
   */
  public static final Gson gson = new GsonBuilder().registerTypeAdapter(MovieMostWishListWrapper.class, new MovieMostWishListWrapper.MostWishAdapter()).create();


  public static MovieService createDefault() {
    return new MovieService(MovieRetrofitFacadeHolder.getFacade());
  }


  /**
   * movieIds is passed through as given. This call always uses getService(true).
   */
  public Observable<MovieHotsList> getNextHotMovies(String movieIds) {
    final Map<String, String> params = new HashMap<>();
    params.put("cityId", String.valueOf(getCityId()));
    params.put("movieIds", movieIds);
    params.put("channelId", String.valueOf(getChannelId()));
    return getService(true).getNextPageHotMovies(params)
            .compose(BaseMovieService.attachErrorContext(params))
            .map(BaseMovieService.unwrapData());
  }


  /**
   * Sends the same request as getHotMovies2, but emits only the list and drops the rest of
   * MovieHotsList.
   */
  public Observable<List<Movie>> getHotMovieList(final boolean hasPreCacheValue) {
    final Map<String, String> params = new HashMap<>();
    params.put("cityId", String.valueOf(getCityId()));
    params.put("channelId", String.valueOf(getChannelId()));
    return getService(hasPreCacheValue).getHotMovies(params)
            .compose(BaseMovieService.attachErrorContext(params))
            .map(BaseMovieService.unwrapData())
            .map(MovieHotsList::getList);
  }


  public Observable<MovieHotsList> getHotMovies2(final boolean hasPreCacheValue) {
    final Map<String, String> params = new HashMap<>();
    params.put("cityId", String.valueOf(getCityId()));
    params.put("channelId", String.valueOf(getChannelId()));
    return getService(hasPreCacheValue).getHotMovies(params)
            .compose(BaseMovieService.attachErrorContext(params))
            .map(BaseMovieService.unwrapData());
  }

  /**
   * 根据原始电影id获取猫眼电影id
   */
  public Observable<Long> getDrarevelId(final long movieId, int movieMapIdChannel, final boolean hasPreCacheValue) {
    return getService(hasPreCacheValue).drarevelId(movieId, getChannelId(), movieMapIdChannel).compose(BaseMovieService.attachErrorContext(String.format("movieId: %d", movieId)))
            .map(BaseMovieService.unwrapData());
  }


  public Observable<List<MovieLatestTrailer>> getLatestTrailers2(final boolean hasPreCacheValue) {
    // The endpoint returns the wrapper directly, so there is no unwrapping step.
    return getService(hasPreCacheValue).getLatestTrailers(getChannelId()).map(MovieUpcomingTrailerListWrapper::getMovieTrailerList);
  }


  public Observable<List<Movie>> getMostWishMovies(@SuppressWarnings("SameParameterValue") final boolean hasPreCacheValue) {
    // Offset is fixed at 0 and limit at 3, so only the first three entries are requested.
    return createService(gson, hasPreCacheValue).getMostWishMovieList(0, 3, getToken(), getChannelId()).map(MovieMostWishListWrapper::getMovieList);
  }


  public Observable<Movie> getMovieDetail(final long movieId, final boolean hasPreCacheValue) {
    // Without a pre-cached value, the cached service is used instead of getService(false).
    final MovieService.MovieApi api = hasPreCacheValue ? getService(true) : getCachedService();
    final Map<String, String> params = new HashMap<>();
    params.put("token", getToken());
    params.put("channelId", String.valueOf(getChannelId()));
    // The id is sent both in the path and as the movie_id query field.
    params.put("movie_id", String.valueOf(movieId));
    return api.getDetailedMovieInfo(movieId, params)
            .compose(BaseMovieService.attachErrorContext(params))
            .map(BaseMovieService.unwrapData())
            .map(MovieWrapper::getMovie);
  }


  public Observable<MovieHotsList> getUpcomingMovies(final boolean hasPreCacheValue, final int limit) {
    // Keys on the city name ("ct") rather than the city id used by the hot-movie calls. No error
    // context is attached.
    return getService(hasPreCacheValue).getUpcomingMovieList(getCityName(), limit, getChannelId()).map(BaseMovieService.unwrapData());
  }

  public interface MovieApi {
    /**
     * Hot lists, next-page lists and id mappings prefer cached copies up to 5 minutes old. The
     * other calls prefer the network, and movie detail keeps entries for an hour.
     */
    @Cache(CachePolicy.PREFER_CACHE)
    @Expiration(timeUnit = TimeUnit.MINUTES, value = 5)
    @GET("/mmdb/movie/v3/list/hot.json")
    Observable<MovieResponseAdapter<MovieHotsList>> getHotMovies(@QueryMap Map<String, String> params);


    @Cache(CachePolicy.PREFER_NETWORK)
    @Expiration(timeUnit = TimeUnit.MINUTES, value = 5)
    @GET("/mmdb/movie/v2/list/rt/order/coming.json")
    Observable<MovieResponseAdapter<MovieHotsList>> getUpcomingMovieList(@Query("ct") String city, @Query("limit") int limit, @Query("channelId") int channelId);

    @Cache(CachePolicy.PREFER_NETWORK)
    @Expiration(timeUnit = TimeUnit.MINUTES, value = 5)
    @GET("/mmdb/movie/lp/list.json")
    Observable<MovieUpcomingTrailerListWrapper> getLatestTrailers(@Query("channelId") int channelId);

    @Cache(CachePolicy.PREFER_NETWORK)
    @Expiration(timeUnit = TimeUnit.HOURS, value = 1)
    @GET("/mmdb/movie/v5/{movie_id}.json")
    Observable<MovieResponseAdapter<MovieWrapper>> getDetailedMovieInfo(@Path("movie_id") long movieId, @QueryMap Map<String, String> params);

    @Cache(CachePolicy.PREFER_NETWORK)
    @Expiration(timeUnit = TimeUnit.MINUTES, value = 5)
    @GET("/mmdb/movie/v1/list/wish/order/coming.json")
    Observable<MovieMostWishListWrapper> getMostWishMovieList(@Query("offset") long offset, @Query("limit") long limit, @Query("token") String token, @Query("channelId") int channelId);

    @Cache(CachePolicy.PREFER_CACHE)
    @Expiration(timeUnit = TimeUnit.MINUTES, value = 5)
    @GET("/mmdb/movie/list/info.json")
    Observable<MovieResponseAdapter<MovieHotsList>> getNextPageHotMovies(@QueryMap Map<String, String> params);

    @Cache(CachePolicy.PREFER_CACHE)
    @Expiration(timeUnit = TimeUnit.MINUTES, value = 5)
    @GET("/mmdb/mapping/movie/drarevelId.json")
    Observable<MovieResponseAdapter<Long>> drarevelId(@Query("originId") long movieId, @Query("channelId") int channelId, @Query("movieMapIdChannel") int movieMapIdChannel);
  }

}
