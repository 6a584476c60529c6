package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态节点列表数据。
 */


public class DynamicNodeFeed extends Feed {

	private List<DynamicNode> data;

	public List<DynamicNode> getData() {
		return data;
	}

	public void setData(List<DynamicNode> data) {
		this.data = data;
	}

	public DynamicNodeFeed() {
		data = new ArrayList<DynamicNode>();
	}

	/**
	 * setData may have stored null, so the list is recreated before adding.
	 */
	public void addItem(DynamicNode item) {
		if (data == null) {
			data = new ArrayList<DynamicNode>();
		}
		data.add(item);
	}

	/**
	 * Throws on an index out of range; unlike getSize it has no null check.
	 */
	public DynamicNode getItem(int location) {
		return data.get(location);
	}

	public int getSize() {
		if (data == null) {
			return 0;
		}
		return data.size();
	}
}
