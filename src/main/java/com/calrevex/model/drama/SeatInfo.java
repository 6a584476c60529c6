package com.calrevex.model.drama;

import java.io.Serializable;

/**
 * 选座信息
 */
public class SeatInfo implements Serializable {
    /**
     * Price and color are kept as text, not parsed numbers.
     */
    public String areaName;
    public String seatType;
    public String price;
    public String color;
    public String seatAdd;
    public String remark;
}
