package com.calrevex.model;

/**
 * Each field starts as a single space rather than null or empty.
 */
public class DisTips {
	// 折扣说明
	public String description = " ";
	// 选座说明
	public String remark = " ";
	// 享受折扣时间
	public String time = " ";
}
