package com.calrevex.model.drama;

import com.calrevex.model.Feed;

import java.util.List;

/**
 * Counts and prices stored as int read 0 when unset, while maxbuy is a String. team and
 * extpriceList are never initialised here and may be null.
 */
public class GoodsFeed extends Feed {
	private static final long serialVersionUID = 1L;
	/**
	 * 商品ID
	 */
	public String goodsid;
	/**
	 * 商品名称
	 */
	public String goodsname;
	/**
	 * 短名称
	 */
	public String shortname;
	/**
	 * 商品属性
	 */
	public String itemid;
	public String highlight;
	/**
	 * 已购买，用于判断是否已经购买
	 */
	public String hasBuy;
	/**
	 * 商品售卖单价
	 */
	public int unitprice;
	/**
	 * 商品购买最大限制
	 */
	public String maxbuy;
	/**
	 * 总售量
	 */
	public int sellnum;
	/**
	 * 限时值,供显示使用
	 */
	public float lastminute;
	/**
	 * 标记开始时间
	 */
	public String fromtime;
	/**
	 * 标记结束时间
	 */
	public String totime;
	public String expressid;
	/**
	 * 商品分享
	 */
	public String sharetitle;
	public String sharecontent;
	/**
	 * 商品默认拼团的数量
	 */
	public int defTotalnum;

	public String shareimg;
	/**
	 * 商品领取方式（自提或者快递领取）
	 */
	public String takemethod;


	/**
	 * 拼团详情
	 */
	public Team team;

	/**
	 * 商品中的组合套餐
	 */
	public List<Extprice> extpriceList;

}
