package com.calrevex.model;

import com.zalnovan.net.YPResponse;

/**
 * YPResponse that carries one film's box-office figures in movieBoxOfficeStats.
 */
public class BoxOfficeDetailResponse extends YPResponse {

    public BoxOfficeFilm movieBoxOfficeStats;

}
