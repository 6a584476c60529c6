package com.calrevex.model.pay;

import com.calrevex.model.Feed;

/**
 * 撤消付款方式返回数据
 * 
 */
public class CancelDiscountFeed extends Feed {

	// 系统校验结果：0=校验成功 
	public String result;
	// 总金额(分)
	public String totalAmount;
	// 折扣金额(分)
	public String discountAmount;
	// 应付金额(分)
	public String due;
}
