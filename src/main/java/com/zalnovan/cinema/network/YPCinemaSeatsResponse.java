package com.zalnovan.cinema.network;

import com.zalnovan.cinema.model.YPCinemaSeat;
import com.zalnovan.net.YPResponse;

/**
 * Response wrapper whose payload sits in data as one seat object.
 */
public class YPCinemaSeatsResponse extends YPResponse {
    public YPCinemaSeat data;
}
