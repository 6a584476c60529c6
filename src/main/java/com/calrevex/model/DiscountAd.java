package com.calrevex.model;

/**
 * The TAG_ constants name entry lists; movieids joins several movie ids with "/", e.g. "1/2/3".
 */
public class DiscountAd extends Feed {

	public String title;
	public String des;
	public String discountid;
	public String mpid;
	public String logo;
	public String selectSeatURL;

	//电影id
	public String movieid;
	//类型flag(用于判断跳转类型)
	public String flag;
	public String opentype;
	/* 多个电影id，电影id包用"/"隔开*/
	public String movieids;



	/*入口列表：影城列表 */
	public static final String TAG_CINEMA="cinemaList";
	/*入口列表：选座页 */
	public static final String TAG_SEAT="chooseSeat";
	/*活动详情页的相关电影*/
	public static final String TAG_MOVIE="movieList";
}
