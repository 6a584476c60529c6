package com.calrevex.xml.model;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户时间轴订单feed，包括一个时间轴订单对象列表
 *
 */
public class UserScheduleFeed extends Feed {
	
	private List<UserOrderSchedule> orderSchedules;

	
	/**
	 * Returns null, not an empty list, until the first addOrderSchedule call.
	 */
	public List<UserOrderSchedule> getOrderScheduleList() {
		return orderSchedules;
	}
	
	public void addOrderSchedule(UserOrderSchedule userOrderSchedule){
		if(orderSchedules == null){
			orderSchedules = new ArrayList<UserOrderSchedule> ();
		}
		orderSchedules.add(userOrderSchedule);
	}
	
}
