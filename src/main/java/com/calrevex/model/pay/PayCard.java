package com.calrevex.model.pay;

/**
 * Plain data holder with no defaults, so every field is null until it is set. amout and
 * discountAmount are kept as text, not numbers.
 */
public class PayCard {
	public String name;
	
	public String color;
	
	public String discountAmount;
	
	public String amout;
	
	public String cardType;
	
	public String cardNo;
	
	/**
	 * 折扣卡类型：
	 * 1 积分
	 * 6 密码
	 */
	public String soldType;
	/**
	 * 折扣卡类型描述
	 * 1 积分
	 * 6 密码
	 */
	public String soldTypeDesc;
	/**
	 * 折扣卡使用类型描述
	 * 1 影院
	 */
	public String usage;
	
	/**
	 * 折扣卡使用范围
	 * 例如：影票、饮料等
	 */
	public String edition;
	
	/**
	 * 折扣卡描述，例如：兑换用户密码
	 */
	public String desc;
	
	public String exchangetype;
	
	public String discountId;
	
	public String timedesc;
	
	/**
	 * 有效期起始时间
	 */
	public String timefrom;
	/**
	 * 有效期结束时间
	 */
	public String timeto;
	
}
