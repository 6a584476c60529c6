package com.calrevex.model.drama;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DramaPlayMonth implements Serializable {

    public String showmonth;
    public List<DramaPlayDate> dramaPlayDates;

    public DramaPlayMonth() {
        // Starts empty so callers can add dates without a null check.
        this.dramaPlayDates = new ArrayList<>();
    }
}
