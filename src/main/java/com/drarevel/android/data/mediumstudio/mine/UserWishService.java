/*
 * Declares one Retrofit GET that returns an RxJava Observable of WishMoviesWrapper. limit and
 * offset page through the list, and the token header together with the ci, uuid and movieId query
 * values are sent exactly as given.
 */
package com.drarevel.android.data.mediumstudio.mine;

import com.drarevel.android.data.mediumstudio.mine.model.WishMoviesWrapper;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * The current user's wished movies, a page at a time (the same list the app's "mine" screen
 * reads); movieId names a movie to start from (0 for none).
 */
public interface UserWishService {

    /**
     * Example: limit 20 and offset 40 ask for the third page of 20 entries.
     */
    @GET("mmdb/v1/wish/mine.json")
    Observable<WishMoviesWrapper> getUserWishs(@Query("limit") int limit, @Query("offset") int offset,
                                               @Header("token") String token, @Query("ci") String cityId,
                                               @Query("uuid") String uuid, @Query("movieId") long movieId);
}
