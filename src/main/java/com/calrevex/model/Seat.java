package com.calrevex.model;

import com.calrevex.activity.movie.Coordinate;

/**
 * 座位信息
 */
public class Seat {
    /**
     * 此座位对服务器的编号
     */
    public String seatInfo;

    /**
     * 此座位的描述
     */
    public String des;

    /**
     * 此座位的坐标
     */
    public Coordinate coord;

}
