package com.meituan.android.movie.tradebase.fansmeeting;

import com.meituan.android.movie.cache.Cache;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.tradebase.model.MovieMmcsResponse;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface MovieFansMeetingApi {

    /**
     * Marked IGNORE_CACHE, unlike the sharing request, which keeps the default policy.
     */
    @GET("/mmcs/cinema/feature/fansmeeting.json")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<MovieMmcsResponse<MovieFansMeeting>> requestFansMeetingForCinema(@Query("poiId") long poiId, @Query("cinemaId") long cinemaId, @Query("channelId") long channelId);

    /**
     * seqNo picks the single show whose sharing details are fetched.
     */
    @GET("/mmcs/cinema/feature/fansmeeting/sharing.json")
    Observable<MovieMmcsResponse<MovieSharingFansMeeting>> fansmeetingSharing(@Query("channelId") int channelId, @Query("seqNo") String seqNo);
}
