package com.calrevex.model.drama;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DramaPlaySeat implements Serializable {
    private static final long serialVersionUID = 1L;

    public String rownum;
    public String rowid;
    public String columns;

    public List<DramaPlayColumnSeat> columnSeatList;

    public DramaPlaySeat() {
        // Starts empty so seats can be added without a null check.
        columnSeatList = new ArrayList<DramaPlayColumnSeat>();
    }
}
