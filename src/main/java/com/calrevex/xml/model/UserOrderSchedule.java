package com.calrevex.xml.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的时间轴订单对象，包括影片信息和一个时间轴数据列表
 *
 */
public class UserOrderSchedule implements Serializable,Cloneable {
	public String movieName;
	public String movieId;
	public String movieLogo;
	public boolean isEnd=false;
	public String validtime;
	public String shareLink;
	public String hightlight;
	public String startpop;

	/**
	 * This is a shallow copy. The clone shares dateLineDataList and its DateLineData objects, so
	 * once the list exists, adding to one shows in the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	private List<DateLineData> dateLineDataList = null;
	
	public List<DateLineData> getDateLineDataList() {
		return dateLineDataList;
	}
	
	public void addDateLineData(DateLineData dateLineData){
		if(dateLineDataList == null){
			dateLineDataList = new ArrayList<DateLineData> ();
		}
		dateLineDataList.add(dateLineData);
	}
}
