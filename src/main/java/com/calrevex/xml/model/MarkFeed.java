/*
 * Collects score bands in the order addItem receives them; getMarkList returns the live list.
 */
package com.calrevex.xml.model;

import java.util.ArrayList;
import java.util.List;

import com.calrevex.model.Feed;

/**
 * A movie's score breakdown, band by band.
 */
public class MarkFeed extends Feed {

    public List<Mark> markList = new ArrayList<Mark>();

    public List<Mark> getMarkList() {
        return markList;
    }

    public void addItem(Mark mark) {
        markList.add(mark);
    }
}
