package com.calrevex.xml.model;

/**
 * rowNum is a boxed Integer and starts null, while the strings start empty.
 */
public class SeatInfo {

	/**
	 * 第一排的排号、
	 */
	public Integer rowNum;
	
	//如“K”
	public String rowId = "";
	
	//每个位置
	public String columns = "";
	public String columnsData = "";
	
	
}
