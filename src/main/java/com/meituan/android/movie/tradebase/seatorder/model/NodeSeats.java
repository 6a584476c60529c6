/*
 * Serializable seat block of an order, read through getters; count and list are separate fields,
 * so nothing here keeps count equal to the list size, and list stays null if never filled.
 */
package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The seats of a seat order: their hall and section, the number of tickets and each seat.
 */
@Keep
public class NodeSeats implements Serializable {
    public int count;
    public String hallName;
    public String sectionName;
    public List<Seat> list;

    public int getCount() {
        return count;
    }

    public String getHallName() {
        return hallName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public List<Seat> getList() {
        return list;
    }

    @Keep
    public static class Seat implements Serializable {
        public String rowId;
        public String columnId;

        public String getRowId() {
            return rowId;
        }

        public String getColumnId() {
            return columnId;
        }
    }
}
