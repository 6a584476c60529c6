package com.calrevex.model.pay;

/**
 * 撤消支付卡信息
 * 
 */
public class CancelPayCard {

	// 卡名
	public String name;
	// 卡号
	public String cardNo;
	// 卡类型
	public String cardType;
	// 折扣金额
	public int discountAmount;
	// 消费金额
	public int totalAmount;
	// 应付金额
	public int due;
	// 用于区分此银行支付方式
	public String usage;
}
