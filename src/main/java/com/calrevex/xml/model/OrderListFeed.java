package com.calrevex.xml.model;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class OrderListFeed extends Feed{
	/**
	 * Stays null until the first add, so readers must check for null.
	 */
	public List<OrderModel> orderList;
	
	public void add(OrderModel order){
		if(orderList == null){
			orderList = new ArrayList<OrderModel> ();
		}
		orderList.add(order);
	}
}
