package com.calrevex.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 电影院详情
 */
@Keep
public class CinemaDetail extends Cinema implements Serializable {
    /**
     * Fixed so serialized detail objects keep matching after the fields change.
     */
    public static final long serialVersionUID = -5987353430979919978L;

    public String content = "";
    public String child;

    public CinemaDetail() {
        super();
    }

    /**
     * Same rule as Cinema: bd point unless it is exactly 0.0.
     */
    @Override
    public Double getDefaultX() {
        return bpointX == 0.0d ? pointX : bpointX;
    } // 优先取bd的经度

    @Override
    public Double getDefaultY() {
        return bpointY == 0.0d ? pointY : bpointY;
    }  // 优先取bd的纬度
}
