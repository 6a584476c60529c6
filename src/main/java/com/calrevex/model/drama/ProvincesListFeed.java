/*
 * Collects Province entries in insertion order; getProvinceList returns the live list that
 * addProvince appends to.
 */
package com.calrevex.model.drama;

import java.util.ArrayList;

import com.calrevex.model.Feed;
import java.io.Serializable;
import java.util.List;

public class ProvincesListFeed extends Feed implements Serializable {

    public List<Province> provinceList = new ArrayList<>();

    public void addProvince(Province province) {
        provinceList.add(province);
    }

    public List<Province> getProvinceList() {
        return provinceList;
    }
}
