package com.calrevex.model;

/**
 * Public fields that stay null until the parser fills them.
 */
public class SummerCool extends Feed{
	/**
	 * 标题
	 */
	public String title;
	/**
	 * logo
	 */
	public String logo;
	/**
	 * bulletinid
	 */
	public String bulletinid;
	/**
	 * 地址
	 */
	public String wapurl;
}
