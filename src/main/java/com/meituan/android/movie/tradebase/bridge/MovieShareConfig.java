package com.meituan.android.movie.tradebase.bridge;

import androidx.annotation.Keep;

import com.drarevel.android.serviceloader.IProvider;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;

@Keep
public interface MovieShareConfig extends IProvider {

    ShareItem2 cinemaList(long cityId);

    /**
     * cityId is an int here, while cinemaList takes a long.
     */
    ShareItem2 poiCinema(int cityId, long poiCinemaId, long dealId, long skuId, String shareDesc);

    ShareItem2 selectSeat(int cityId, MovieSeatInfo info);

    /**
     * ShareItem2 declares no members here.
     */
    public static final class ShareItem2 {
    }
}
