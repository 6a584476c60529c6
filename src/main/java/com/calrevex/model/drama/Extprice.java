package com.calrevex.model.drama;

import java.io.Serializable;

/**
 * price and num are primitives, so an unset value reads as 0.
 */
public class Extprice implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 增值价格ID
	 */
	public String extpriceid;


	/**
	 * 增值价格
	 */
	public int price;

	/**
	 * 购买数量
	 */
	public int num;

}
