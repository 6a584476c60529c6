package com.calrevex.model.drama;

import java.io.Serializable;

public class ExpressFee implements Serializable {

	private static final long serialVersionUID = 913749319643698515L;
	
	/**
	 * These are boxed Integers, so both amounts can be null. Check before unboxing.
	 */
	public Integer expressfee;// 邮费
	public String expressfeeDetail;// 邮费详情
	public Integer freelimit;// 限制
	public String freelimitDetail;// 邮费详情
	
}
