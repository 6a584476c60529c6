package com.meituan.android.movie.tradebase.indep.copywriter;

import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.indep.copywriter.model.MovieCopyWriterBean;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.meituan.android.movie.tradebase.service.BaseMovieService;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public class MovieCopyWriterService extends BaseMovieService<MovieCopyWriterService.MovieCopyWriterApi> {

    public MovieCopyWriterService(IMovieRetrofitFacade iFacade) {
        super(iFacade, MovieCopyWriterApi.class);
    }

    public static MovieCopyWriterService create() {
        return new MovieCopyWriterService(MovieRetrofitFacadeHolder.getFacade());
    }

    /**
     * Sends clientType 1 with the app id, saved version and app key read from CopyWriterStore. The
     * store must be initialised first, because these values are read through its context.
     * unwrapData strips the response envelope down to the bean.
     */
    public Observable<MovieCopyWriterBean> fetchCopyWriter() {
        return getService(true).downloadCopyWriter(1,
                CopyWriterStore.getInstance().getAppId(),
                CopyWriterStore.getInstance().getSavedVersion(),
                CopyWriterStore.getInstance().getAppKey()).map(BaseMovieService.<MovieCopyWriterBean>unwrapData());
    }

    /**
     * All four parameters go in the query string.
     */
    public interface MovieCopyWriterApi {

        @GET("https://config.example/api/alert/getUpdates.json")
        Observable<MovieResponseAdapter<MovieCopyWriterBean>> downloadCopyWriter(@Query("clientType") int clientType,
                                                                                 @Query("appId") int appId,
                                                                                 @Query("versionId") int versionId,
                                                                                 @Query("appKey") String appKey);
    }
}
