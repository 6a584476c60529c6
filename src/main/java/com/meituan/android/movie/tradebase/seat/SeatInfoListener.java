package com.meituan.android.movie.tradebase.seat;

import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;

/**
 * Host side that receives a MovieSeatInfo through onSeatInfo.
 */
public interface SeatInfoListener extends Host {
    void onSeatInfo(MovieSeatInfo seatInfo);
}
