package com.calrevex.model.parser;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.List;

/** 影片查询条件 */
public class WalaScreenFeed extends Feed{
	
	private static final long serialVersionUID = 1906111201617787156L;
	
	/** 筛选信息Feed */
	private List<WalaScreen> walaScreenList = new ArrayList<WalaScreen>();
	
	/**
	 * Returns the live list, so changes the caller makes show up in the feed.
	 */
	public List<WalaScreen>  getwalaScreenList() {
		return walaScreenList;
	}
	
	/** 添加筛选信息 */
	public void addItem(WalaScreen item) {
		this.walaScreenList.add(item);
	}
	
	/** 获取筛选信息 */
	public WalaScreen getWalaScreen(int index) {
		// An index outside 0 to count-1 throws IndexOutOfBoundsException.
		return walaScreenList.get(index);
	}
	
	/** 筛选信息数目 */
	public int getWalaScreenCount() {
		return walaScreenList == null ? 0 : walaScreenList.size();
	}
	
}
