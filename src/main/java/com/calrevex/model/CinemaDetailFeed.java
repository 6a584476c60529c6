package com.calrevex.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 电影院详情接口数据
 */

@Keep
public class CinemaDetailFeed extends Feed implements Serializable {
    /**
     * Fixed so serialized feeds stay readable.
     */
    public static final long serialVersionUID = 1L;
    /**
     * Null until set or parsed.
     */
    public CinemaDetail cinemaDetail;

    public CinemaDetail getCinemaDetail() {
        return cinemaDetail;
    }

    public void setCinemaDetail(CinemaDetail cinemaDetail) {
        this.cinemaDetail = cinemaDetail;
    }
}
