/*
 * Collects Area entries in insertion order; getAreaList returns the live list that addItem appends
 * to.
 */
package com.calrevex.model;

import java.util.ArrayList;

import java.io.Serializable;
import java.util.List;

public class AreaFeed extends Feed implements Serializable {

    public List<Area> areaList = new ArrayList<>();

    public List<Area> getAreaList() {
        return areaList;
    }

    public void addItem(Area area) {
        areaList.add(area);
    }
}
