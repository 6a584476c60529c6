package com.zalnovan.cinema.network;

import com.zalnovan.cinema.model.YPCinemaVipCard;
import com.zalnovan.net.YPResponse;

/**
 * Response wrapper whose payload sits in data as one vip card.
 */
public class YPCardInfoResponse extends YPResponse {
    public YPCinemaVipCard data;
}
