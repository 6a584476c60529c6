package com.meituan.android.movie.tradebase.service;

import com.meituan.android.movie.cache.Cache;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.meituan.android.movie.tradebase.pay.model.GiftInfoListResult;
import com.meituan.android.movie.tradebase.pay.model.GiftInfoResult;
import com.meituan.android.movie.tradebase.seat.model.MovieRegion;
import com.meituan.android.movie.tradebase.seat.model.MovieRow;
import com.meituan.android.movie.tradebase.seat.model.MovieSeat;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MovieSeatService extends BaseMovieService<MovieSeatService.MovieSeatApi> {

    public MovieSeatService(IMovieRetrofitFacade facade) {
        super(facade, MovieSeatApi.class);
    }

    public static MovieSeatService createDefault() {
        return new MovieSeatService(MovieRetrofitFacadeHolder.getFacade());
    }

    /**
     * The card code is attached to any error for context. Results are delivered on the Android
     * main thread.
     */
    public Observable<GiftInfoResult> checkGiftCard(String code) {
        return getDefaultService().checkGiftCardCode(code, getClientType(), "movie", String.valueOf(getChannelId()))
                .compose(BaseMovieService.attachErrorContext(String.format("pointCardCode: %s", code)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Trimming changes the unwrapped MovieSeatInfo in place before it is emitted. Unlike the
     * gift-card calls, there is no observeOn here.
     */
    public final Observable<MovieSeatInfo> getSeatInfo(Map<String, String> params) {
        return getDefaultService().getShowSeatInfo(params)
                .compose(BaseMovieService.attachErrorContext(params))
                .map(BaseMovieService.unwrapData())
                .map(seatInfo -> {
                    trimUnsoldSeats(seatInfo);
                    return seatInfo;
                });
    }

    public Observable<GiftInfoListResult> getGiftCards() {
        return getDefaultService().getCardList(String.valueOf(getChannelId())).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MovieSeatInfo> queryShowSeats(String seqNo, String dt, long yearTodayMilliseconds) {
        return getFingerprint().flatMap(fingerprint -> {
            // The request is built only after the fingerprint emits. The TreeMap keeps the keys in
            // sorted order.
            Map<String, String> params = new TreeMap<>();
            params.put("seqNo", seqNo);
            params.put("dt", dt);
            params.put("channelId", String.valueOf(getChannelId()));
            params.put("fingerprint", fingerprint);
            params.put("clientType", getClientType());
            removeEmptyValues(params);
            return getSeatInfo(params);
        });

    }

    /**
     * Drops the column prefix that is status 0 in every non-empty row of a region, and lowers
     * columnSize to match. Example: rows [0,0,0,1] and [0,0,1,1] give last leading-zero indices 2
     * and 1. trimmedNumber becomes 1, so two seats leave each row and columnSize drops by 2.
     */
    public final void trimUnsoldSeats(final MovieSeatInfo s) {
        final List<MovieRegion> regionList = s.getRegion();
        if (regionList == null) return;
        for (MovieRegion region : regionList) {
            int trimmedNumber = 300;
            boolean allEmpty = true;
            Iterator<MovieRow> rowIterator = region.rows.iterator();
            while (rowIterator.hasNext()) {
                final List<MovieSeat> columns = rowIterator.next().getColumns();
                if (columns == null || columns.isEmpty()) {
                    // only leading empty rows are dropped
                    if (allEmpty) {
                        rowIterator.remove();
                    }
                    continue;
                }
                // Ends as the index of the last seat in the unbroken status-0 run from the start
                // of the row. It stays -1 when the first seat is non-zero.
                int unsoldSize = -1;
                for (int i = 0, size = columns.size(); i < size; i++) {
                    final MovieSeat seat = columns.get(i);
                    if (seat.seatStatus != 0) {
                        break;
                    }
                    unsoldSize = i;
                }
                // If a row's first seat is not status 0, there is no shared prefix. Trimming is
                // cancelled for the whole region and the remaining rows are not visited.
                if (unsoldSize == -1) {
                    trimmedNumber = -1;
                    break;
                }
                allEmpty = false;
                if (unsoldSize >= 0 && unsoldSize < trimmedNumber) {
                    trimmedNumber = unsoldSize;
                }
            }
            if (trimmedNumber >= 0) {
                // trimmedNumber is an index, so trimmedNumber + 1 columns are removed.
                region.columnSize -= trimmedNumber + 1;
                for (int i = 0, size = region.rows.size(); i < size; i++) {
                    final List<MovieSeat> columns = region.rows.get(i).getColumns();
                    if (columns == null || columns.isEmpty())
                        continue;
                    int count = 0;
                    Iterator<MovieSeat> it = columns.iterator();
                    while (it.hasNext()) {
                        it.next();
                        // Removes positions 0 through trimmedNumber and keeps the rest. Empty rows
                        // kept earlier are skipped.
                        if (count > trimmedNumber) {
                            break;
                        }
                        it.remove();
                        count++;
                    }
                }
            }
        }
    }

    public interface MovieSeatApi {
        @FormUrlEncoded
        @POST("/seat/v8/show/seats.json")
        Observable<MovieResponseAdapter<MovieSeatInfo>> getShowSeatInfo(@FieldMap Map<String, String> params);

        /**
         * Gift-card lookups bypass the cache, so each query reaches the server.
         */
        @Cache(CachePolicy.IGNORE_CACHE)
        @GET("/coupon/pointcard/queryAndBind.json")
        Observable<GiftInfoResult> checkGiftCardCode(@Query("pointCardCode") String pointCardCode, @Query("clientType") String clientType, @Query("orderSource") String orderSource, @Query("channelId") String channelId);

        @Cache(CachePolicy.IGNORE_CACHE)
        @GET("/coupon/pointcard/list.json")
        Observable<GiftInfoListResult> getCardList(@Query("channelId") String channelId);

    }
}
