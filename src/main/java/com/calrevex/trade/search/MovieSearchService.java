package com.calrevex.trade.search;

import androidx.annotation.Keep;

import com.meituan.android.movie.cache.Cache;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.service.BaseMovieService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MovieSearchService extends BaseMovieService<MovieSearchService.MovieCinemaSearchApi> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MovieSearchService(IMovieRetrofitFacade retrofitFacade, Class<MovieCinemaSearchApi> cls) {
        super(retrofitFacade, cls);
    }

    /**
     * currentPage is 1-based, with 10 cinemas per page.
     */
    public Observable<List<CinemaInfoSearch>> searchCinemas(String keyword, int currentPage) {
        if (PatchProxy.isSupport(new Object[]{keyword, new Integer(currentPage)}, this, changeQuickRedirect, false, "56df96393dc019ed25d624c20989d897", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Observable.class)) {
            return (Observable<List<CinemaInfoSearch>>) PatchProxy.accessDispatch(new Object[]{keyword, new Integer(currentPage)}, this, changeQuickRedirect, false, "56df96393dc019ed25d624c20989d897", new Class[]{String.class, Integer.TYPE}, Observable.class);
        } else {
            Map<String, String> params = new HashMap();
            // The city id is read at call time and sent as ctid.
            params.put("ctid", String.valueOf(getCityId()));
            params.put("keyword", keyword);
            params.put("referpage", "0");
            params.put("refer", "1");
            params.put("limit", String.valueOf(10));
            // Page 1 gives offset 0 and page 3 gives 20; page 0 would give -10.
            params.put("offset", String.valueOf((currentPage - 1) * 10));
            // Responses are unwrapped by the base class before reaching subscribers.
            return this.getService(true).getSearchedCinemaList(params).map(BaseMovieService.unwrapData());
        }
    }

    public static MovieSearchService getInstance() {
        // Builds a new service on every call unless patched; nothing is cached here.
        return PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "94095ee3ce9f0807ad82251ebd05963f", 4611686018427387904L, new Class[0], MovieSearchService.class) ? (MovieSearchService) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "94095ee3ce9f0807ad82251ebd05963f", new Class[0], MovieSearchService.class) : new MovieSearchService(MovieRetrofitFacadeHolder.getFacade(), MovieSearchService.MovieCinemaSearchApi.class);
    }

    public interface MovieCinemaSearchApi {
        /**
         * The cache is ignored for every cinema keyword search.
         */
        @Cache(CachePolicy.IGNORE_CACHE)
        @GET("/mmdb/search/cinema/keyword/list.json")
        Observable<MovieResponseAdapter<CinemaWrapperList<CinemaInfoSearch>>> getSearchedCinemaList(@QueryMap Map<String, String> params);
    }

    @Keep
    public static class CinemaWrapperList<T> extends ArrayList<T> implements Serializable {
        CinemaWrapperList() {
        }
    }
}
