package com.calrevex.trade.cinema;

import androidx.annotation.Keep;

import com.calrevex.base.init.ContextHolder;
import com.drarevel.android.data.search.vertical.model.CollectionSyncData;
import com.drarevel.android.data.sync.SyncManager;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.service.BaseMovieService;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * Adds or removes a cinema from the user's collection, and copies each change the server confirms
 * into the local SyncManager store.
 */
public class CalrevexCinemaCollectService extends BaseMovieService<CalrevexCinemaCollectService.CollectApi> {


    public CalrevexCinemaCollectService() {
        super(MovieRetrofitFacadeHolder.getFacade(), CollectApi.class);
    }

    public static CalrevexCinemaCollectService create() {
        return new CalrevexCinemaCollectService();
    }

    /**
     * collectType true collects and false cancels. The emitted Boolean says whether the server
     * reported success, not what the new collected state is.
     */
    public Observable<Boolean> collectCinema(final long cinemaId, boolean collectType) {
        Map<String, String> params = new TreeMap<>();
        params.put("cinema_id", String.valueOf(cinemaId));
        if (collectType) {
            return getDefaultService().doCollect(params).map(new Func1<CollectResponse, Boolean>() {
                @Override
                public Boolean call(CollectResponse result) {
                    // Only a confirmed success is saved locally, so a failed request leaves the
                    // sync store unchanged.
                    if (result.isSuccess()) {
                        CollectionSyncData collectionSyncData = new CollectionSyncData(cinemaId, true);
                        SyncManager.getInstance(ContextHolder.getContext()).save(collectionSyncData);
                    }
                    return result.isSuccess();
                }
            });
        }

        // Cancelling is sent as a DELETE with the id in the query. The literal "cinemaCollect" is
        // used as both the header name and its value.
        return getDefaultService().cancelCollect(String.valueOf(cinemaId), "cinemaCollect").map(new Func1<CollectResponse, Boolean>() {
            @Override
            public Boolean call(CollectResponse result) {
                if (result.isSuccess()) {
                    CollectionSyncData collectionSyncData = new CollectionSyncData(cinemaId, false);
                    SyncManager.getInstance(ContextHolder.getContext()).save(collectionSyncData);
                }
                return result.isSuccess();
            }
        });
    }

    @Keep
    public static class CollectResponse implements Serializable {
        public Data data;

        /**
         * A response without a data object counts as a failure.
         */
        public boolean isSuccess() {
            return data != null && data.success;
        }
    }

    @Keep
    public static class Data implements Serializable {
        public boolean success;
    }

    public interface CollectApi {

        @POST("/dianying/v1/user/collect/cinemas.json")
        @FormUrlEncoded
        Observable<CollectResponse> doCollect(@FieldMap Map<String, String> params);

        @DELETE("/dianying/v1/user/collect/cinemas.json")
        Observable<CollectResponse> cancelCollect(@Query("cinema_id") String cinemaId, @Header("cinemaCollect") String headerKey);
    }
}
