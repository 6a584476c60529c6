package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

public class CountyFeed extends Feed{

	private static final long serialVersionUID = 1L;
	private List<County> countyList;
	
	public CountyFeed() {
		countyList = new ArrayList<County>();
	}
	
	public void addItem(County county) {
		countyList.add(county);
	}

	/**
	 * Returns the live list, so changes by callers alter this feed.
	 */
	public List<County> getCountyList() {
		return countyList;
	}

    public List allCounty;

    public List getAllCounty() {
        return allCounty;
    }

    public County getCounty(int index) {
        return countyList != null && index >= 0 && index < countyList.size() ? countyList.get(index) : null;
    }
}
