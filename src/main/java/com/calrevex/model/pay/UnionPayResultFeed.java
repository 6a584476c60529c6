package com.calrevex.model.pay;

import com.calrevex.model.Feed;

/**
 * 银联控件支付结果
 */
public class UnionPayResultFeed extends Feed {
	private static final long serialVersionUID = 6441007703229381461L;
	//应答码
	public String respCode; 
	//应答描述
	public String respDesc;
}
