package com.zalnovan.show.network;

import com.zalnovan.show.YPShowSeat;

import java.util.List;

/**
 * 请求锁座位返回
 */
public class YPShowSeatsLockResponse extends YPShowResponse {

    /**
     * No initial value, so this stays null until the response is filled.
     */
    public List<YPShowSeat> list;
}
