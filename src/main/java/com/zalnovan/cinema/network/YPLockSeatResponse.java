package com.zalnovan.cinema.network;

import com.zalnovan.cinema.model.YPSeatLockedInfo;
import com.zalnovan.net.YPResponse;

/**
 * Lock result is read from seatinfo, unlike the data field of sibling responses.
 */
public class YPLockSeatResponse extends YPResponse {
    public YPSeatLockedInfo seatinfo;
}
