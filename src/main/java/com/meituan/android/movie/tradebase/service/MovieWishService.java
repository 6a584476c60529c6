package com.meituan.android.movie.tradebase.service;

import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.cinemalist.bymovie.model.MovieWish;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;
import java.util.TreeMap;

import rx.Observable;

public class MovieWishService extends BaseMovieService<MovieWishService.MovieWishApi> {

  public MovieWishService(IMovieRetrofitFacade facade) {
    super(facade, MovieWishService.MovieWishApi.class);
  }

  public static MovieWishService createDefault(){
    return new MovieWishService(MovieRetrofitFacadeHolder.getFacade());
  }

  public Observable<MovieWish> addWish(final long movieId) {
    // The wish request is sent only after the fingerprint emits. Params sit in a sorted TreeMap
    // and are form-encoded into the POST body.
    return getFingerprint().flatMap(fingerprint -> {
      Map<String, String> params = new TreeMap<>();
      params.put("movieId", String.valueOf(movieId));
      params.put("userId", String.valueOf(getUserId()));
      params.put("token", getToken());
      params.put("fingerprint", fingerprint);
      // business is always 2 for this call.
      params.put("business", String.valueOf(2));
      params.put("version", getVersionName());
      params.put("clientType", getClientType());
      params.put("deviceId", "");
      removeEmptyValues(params);
      return getDefaultService().wishMovie(params).map(BaseMovieService.unwrapData());
    });
  }

  public Observable<MovieWish> cancelWish(final long movieId) {
    // Sends only the movie id, as a query parameter, without the token or fingerprint used when
    // adding.
    return getDefaultService().cancelMovieWish(movieId).map(BaseMovieService.unwrapData());
  }



  public interface MovieWishApi {
    @FormUrlEncoded
    @POST("/mmdb/v1/wish.json")
    Observable<MovieResponseAdapter<MovieWish>> wishMovie(@FieldMap Map<String, String> params);

    /**
     * Uses the same path as wishMovie; only the HTTP method distinguishes cancelling from adding.
     */
    @DELETE("/mmdb/v1/wish.json")
    Observable<MovieResponseAdapter<MovieWish>> cancelMovieWish(@Query("movieId") long movieId);
  }
}
