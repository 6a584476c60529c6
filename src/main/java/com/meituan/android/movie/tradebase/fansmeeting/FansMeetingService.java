package com.meituan.android.movie.tradebase.fansmeeting;

import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.service.BaseMovieService;

import rx.Single;

/**
 * Wraps MovieFansMeetingApi calls, unwraps the response data and passes the host's channel id.
 */
public class FansMeetingService extends BaseMovieService<MovieFansMeetingApi> {

    public FansMeetingService(IMovieRetrofitFacade retrofitFacade) {
        super(retrofitFacade, MovieFansMeetingApi.class);
    }

    public static FansMeetingService createDefault() {
        return new FansMeetingService(MovieRetrofitFacadeHolder.getFacade());
    }

    /**
     * toSingle fails if the stream emits nothing or more than one item. The sharing call uses
     * getDefaultService instead.
     */
    public Single<MovieFansMeeting> fetchFansMeetingForCinema(long poiId, long cinemaId) {
        return getService(true).requestFansMeetingForCinema(poiId, cinemaId, getChannelId())
                .map(BaseMovieService.unwrapData()).toSingle();
    }

    public Single<MovieSharingFansMeeting> fetchSharing(String seqNo) {
        return getDefaultService().fansmeetingSharing(getChannelId(), seqNo)
                .map(BaseMovieService.unwrapData()).toSingle();
    }
}
