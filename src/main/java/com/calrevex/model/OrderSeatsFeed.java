package com.calrevex.model;

import com.calrevex.xml.model.SeatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The seat map of an order (rows of {@link com.calrevex.xml.model.OrderSeatsFeed}) together with
 * the seats that show a member's head picture.
 */
public class OrderSeatsFeed extends com.calrevex.xml.model.OrderSeatsFeed {

    private final List<SeatInfo> seatHeadList = new ArrayList<SeatInfo>();

    /** The seats drawn with a head picture (seatline, seatrank, picUrl). */
    public List<SeatInfo> getSeatHeadList() {
        return seatHeadList;
    }

    public void addSeatHead(SeatInfo seat) {
        seatHeadList.add(seat);
    }
}
