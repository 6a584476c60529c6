package com.meituan.android.movie.tradebase.indep.emember.payresult;

import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardStatusInfo;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.meituan.android.movie.tradebase.service.BaseMovieService;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Client for the discount card application status endpoint.
 */
public class MovieEmemberCardService extends BaseMovieService<MovieEmemberCardService.MovieEmemberCardApi> {

    public MovieEmemberCardService(IMovieRetrofitFacade retrofitFacade) {
        super(retrofitFacade, MovieEmemberCardApi.class);
    }

    public static MovieEmemberCardService create() {
        return new MovieEmemberCardService(MovieRetrofitFacadeHolder.getFacade());
    }

    public interface MovieEmemberCardApi {

        @GET("/crystal/crystal/show/apply/status.json")
        Observable<MovieResponseAdapter<MovieEmemberCardStatusInfo>> getEmemberCardStatusInfo(@QueryMap Map<String, String> map);

    }

    /**
     * Ids are sent as decimal strings, e.g. applyOrderId 123 becomes "123". channelId is added to
     * every request.
     */
    public Observable<MovieEmemberCardStatusInfo> fetchCardStatus(long applyOrderId, long ememberCardId, boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("applyOrderId", String.valueOf(applyOrderId));
        params.put("ememberCardId", String.valueOf(ememberCardId));
        params.put("channelId", String.valueOf(getChannelId()));
        // refresh is passed to getService unchanged. The presenter always passes true.
        return getService(refresh)
                .getEmemberCardStatusInfo(params)
                .compose(BaseMovieService.attachErrorContext(params))
                .map(BaseMovieService.unwrapData());
    }

}
