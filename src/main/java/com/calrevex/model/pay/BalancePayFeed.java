package com.calrevex.model.pay;

import com.calrevex.model.Feed;

/**
 * 余额返回数据
 * 
 */
public class BalancePayFeed extends Feed {

	/**
	 * The serial version is fixed; changing it stops older serialized feeds from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	// 用户消费的总金额
	public String totalAmount;
	// 扣减之后的金额，即实际支付的金额
	public String discountAmount;
	// 余额
	public String due;
	// 状态
	public String status;
	// 返回流水号
	public String tradeNo;
	//是否收取金额
	public String chargefee;
}
