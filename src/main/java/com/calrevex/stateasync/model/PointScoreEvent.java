/*
 * A serializable holder for one points award; both values are kept as the strings given, with no
 * parsing.
 */
package com.calrevex.stateasync.model;

import java.io.Serializable;

/**
 * Event: the user earned points (point) with a message to show (pointMsg).
 */
public class PointScoreEvent implements Serializable {
    public String point;
    public String pointMsg;

    public PointScoreEvent(String point, String pointMsg) {
        this.point = point;
        this.pointMsg = pointMsg;
    }
}
