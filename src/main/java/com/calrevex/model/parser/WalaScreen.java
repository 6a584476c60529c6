package com.calrevex.model.parser;

import java.io.Serializable;

/** 电影查询条件 */
public class WalaScreen implements Serializable{
	
	/**
	 * Fields start as empty strings, so unset values are not null.
	 */
	private static final long serialVersionUID = -6709256349304337059L;
	
	/* 筛选条件分类信息 */
	public String screenType = "";

	/* 筛选描述信息 */
	public String screenDes = "";

	/* 筛选信息值 */
	public String screenInfo = "";

}
