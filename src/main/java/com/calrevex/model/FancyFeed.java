package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

public class FancyFeed extends Feed {

	private List<Fancy> data;
	
	public FancyFeed() {
		data = new ArrayList<Fancy>();
	}
	
	public List<Fancy> getFancyList() {
		return data;
	}
	
	/**
	 * The given list is kept as is; later adds go into it.
	 */
	public void setFancyList(List<Fancy> list) {
		data = list;
	}
	
	public void addFancy(Fancy fancy) {
		data.add(fancy);
	}

	/**
	 * A null list counts as empty, so nothing is added.
	 */
	public void addAllFancy(List<Fancy> list) {
		if (list==null) {
			list = new ArrayList<Fancy>();
		}
		data.addAll(list);
	}
}
