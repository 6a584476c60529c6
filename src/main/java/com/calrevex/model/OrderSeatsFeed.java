/*
 * Describes the seat map of an order: its room, its size in rows and columns, and the walkway
 * drawn as foot prints. It also holds the rows of seats in insertion order and a separate list of
 * seats shown with a head picture. Size fields default to 0 and text fields to empty strings, so
 * readers never see null before filling. Both list getters return the live lists the add methods
 * append to.
 */
package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The seat map of an order: its size (lineNum rows by rankNum columns), the rows, and the seats
 * that show a member's head picture.
 */
public class OrderSeatsFeed extends Feed {

    public Integer lineNum = 0;
    public Integer rankNum = 0;
    public String roomName = "";
    public String roomId = "";
    /** The walkway to the seats: comma-separated "x:y" cells, drawn as foot prints. */
    public String findPath = "";
    /** The direction the foot prints point in. */
    public Integer direction = 0;
    private final List<SeatInfo> seatInfos = new ArrayList<SeatInfo>();
    private final List<SeatInfo> seatHeadList = new ArrayList<SeatInfo>();

    public void addItem(SeatInfo row) {
        seatInfos.add(row);
    }

    /** Row idx of the map; idx must be below getOpiSeatInfoCount(). */
    public SeatInfo getOpiSeatInfo(int idx) {
        // An index outside 0 to count-1 throws IndexOutOfBoundsException.
        return seatInfos.get(idx);
    }

    public int getOpiSeatInfoCount() {
        return seatInfos.size();
    }

    /** The rows of the map. */
    public List<SeatInfo> getAllOpiSeatInfo() {
        // Returns the live list, so changes made by callers change the feed.
        return seatInfos;
    }

    public void addSeatHead(SeatInfo seat) {
        seatHeadList.add(seat);
    }

    /** The seats drawn with a head picture (seatline, seatrank, picUrl). */
    public List<SeatInfo> getSeatHeadList() {
        return seatHeadList;
    }
}
