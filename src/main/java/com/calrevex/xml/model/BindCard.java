package com.calrevex.xml.model;

import java.io.Serializable;

//用户绑定的卡
public class BindCard implements Serializable {
	//可以是会员卡的卡号或者是优惠劵/兑换券码
	public String no;
	/**
	 * Every field is a public String that stays null until assigned.
	 */
	public String usage;
	public String type;
	public String name;
	/**
	 * 是否优惠 0:false; 1:true
	 */
	public String cancelable;
	public String discountid;
}
