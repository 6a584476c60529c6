package com.calrevex.model.drama;

import java.io.Serializable;

/**
 * Discount, point rate and member id, all kept as strings.
 */
public class CrmDiscount implements Serializable{
	/**折扣*/
	public String discount;
	/**积分 */
	public String pointrate;
	public String memberid;
}
