package com.calrevex.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础数据模型
 */
public class BasicDataFeed extends Feed {

	/** 所有的基础数据**/
	private Map<String, BasicData> mBasicData;

	public BasicDataFeed() {
		mBasicData = new HashMap<String, BasicData>();
	}
	
	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, BasicData> getBasicData(){
		return mBasicData;
	}

	/**
	 * A repeated key replaces the earlier entry.
	 */
	public void addBasicData(String mapKey, BasicData item) {
		mBasicData.put(mapKey, item);
	}
}
