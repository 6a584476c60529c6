package com.calrevex.xml.model;

public class PayCard {
	public String name;
	public String cardNo;
	public String cardType; //新韩卡 JK卡 ...
	public String edition;  //几成卡 ...
	public String usage; //认证后才能用还是直接可以用
	/**
	 * Amounts such as amout and discountAmount are kept as text, not numbers.
	 */
	public String amout; //余额
	//还可以有兑换券
	public String discountId; //打折信息id
	public String discountAmount; //折扣后金额
	public String timeto;
	public String timefrom;
}
