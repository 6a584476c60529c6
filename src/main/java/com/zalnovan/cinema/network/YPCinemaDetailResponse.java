package com.zalnovan.cinema.network;

import com.zalnovan.cinema.model.YPCinemaDetail;
import com.zalnovan.net.YPResponse;

/**
 * Response wrapper whose payload sits in data as one cinema detail.
 */
public class YPCinemaDetailResponse extends YPResponse {
    public YPCinemaDetail data;
}
