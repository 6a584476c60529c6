package com.calrevex.xml.model;

import java.io.Serializable;

/**
 * 订单model
 *
 */
public class OrderModel implements Serializable {
	//logo
	public String movielogo;
	/**
	 * Unlike Order, no field here has a default, so each stays null until assigned.
	 */
	public String moviename;
	//edition
	public String edittion;
	//no
	public String tradeno;
	public String cinemaname;
	public String playtime;
	//count
	public String quantity;
	//seat
	public String seat;
	public String passmsg;
	//goodsname
	public String goodsname;
	//goodslogo
	public String goodslogo;
	//roomname
	public String roomname;
	//shortname
	public String shortname;
	//language
	public String language;
	//ordertype
	public String ordertype;
}
