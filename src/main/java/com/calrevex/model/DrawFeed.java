package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

public class DrawFeed extends Feed {

	public List<Draw> drawList = new ArrayList<Draw>();
	
	public void addItem(final Draw item) {
		// drawList is public and may be nulled, so recreate it before adding.
		if (drawList == null) {
			drawList = new ArrayList<Draw>();
		}
		drawList.add(item);
	}

	public int getSize() {
		return drawList != null ? drawList.size() : 0;
	}

	public Draw getItem(int position) {
		return drawList.get(position);
	}
	
	/**
	 * Out-of-range indexes and a null list are silently ignored.
	 */
	public void remove(int index) {
		if (drawList != null && index >= 0 && index < drawList.size()) {
			drawList.remove(index);
		}
	}

}
