package com.calrevex.model.pay;

import com.calrevex.model.Feed;

/**
 * 获得实际可用折扣返回数据
 * 
 */
public class DisAmountFeed extends Feed {
	
	/**
	 * All values are strings; amount has to be parsed before any arithmetic.
	 */
	public String name;
	public String code;
	public String amount;
}
