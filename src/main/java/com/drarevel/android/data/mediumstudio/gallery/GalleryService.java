package com.drarevel.android.data.mediumstudio.gallery;

import com.drarevel.android.data.mediumstudio.gallery.model.PhotoInfosWrap;
import com.drarevel.android.data.mediumstudio.gallery.model.PhotoTypesWrap;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * movieId fills the path segment; subjectType is sent as a query parameter on both calls.
 */
public interface GalleryService {

    @GET("mmdb/movie/photos/{movieId}/types.json")
    Observable<PhotoTypesWrap> getMoviePhotoTypeList(@Path("movieId") long movieId, @Query("subjectType") int subjectType);

    /**
     * Same path and subjectType query as the types call, plus a type query parameter.
     */
    @GET("mmdb/movie/photos/{movieId}/list.json")
    Observable<PhotoInfosWrap> getMoviePhotoListByType(@Path("movieId") long movieId, @Query("type") int type, @Query("subjectType") int subjectType);

}
