package com.calrevex.stateasync.model;

import com.calrevex.model.SeatInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class EventPassWordModel implements Serializable {
    public ArrayList<SeatInfoBean> seats;

    public EventPassWordModel(ArrayList<SeatInfoBean> seats) {
        // Holds the caller's list by reference; the constructor makes no copy.
        this.seats = seats;
    }
}
