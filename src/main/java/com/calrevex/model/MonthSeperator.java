package com.calrevex.model;

import java.io.Serializable;

/**
 * 消息分割每个月的数据  用 「日期」来显示
 */
public class MonthSeperator implements Serializable{

	public String monthDes;

	/**
	 * monthDes is stored as given. No date formatting happens here.
	 */
	public MonthSeperator(String month){
		this.monthDes = month;
	}

}
