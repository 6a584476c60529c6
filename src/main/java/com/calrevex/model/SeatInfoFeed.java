package com.calrevex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SeatInfoFeed extends Feed {

	private static final long serialVersionUID = 1L;

	private int opiSeatInfoCount = 0;
	/**
	 * Only the last names in each list get "". movieid, moviename, cinemaid and cinemaname start
	 * null, as do cacheseat and discountid below.
	 */
	public String movieid, moviename, cinemaid, cinemaname, edition = "", roomname = "", roomid = "";
	public String language = "";
	public String playtime = "", shortname = "", description = "";
	public int lineNum = 0, rankNum = 0, costPrice = 0, gewaPrice = 0, loveSeatPrice = 0;
	public String cardType = "", remark = "", cacheseat, discountid, maxseat = "";
	
	public String sdremark;
	public List<RightsFeed> rightsFeed;
	/**
	 * servicefee starts as "0", not empty.
	 */
	public String goodsname = "", unitprice = "", rateinfo = "", servicefee = "0", secid = "";
	public String[] rows, cols;
	public String goldSeat;
	public List<ThemeItem> themeList;
	public boolean isSecond = false;

	public String goods_description_old = "";
	public String goods_totaprice_old = "";
	public String goods_description_bind = "";

	public String totalPrice="";
	public String spdPrice="";

	public String themeId = "";
	public String wholeTheaterDate="";
	public String wholeTheaterTime="";

	public String mpId;
	public String refundDes;
	public String seatInfo;


	/**
	 * Appends and does not replace. Only feeds with at least one right are kept. A null argument
	 * leaves the current list untouched.
	 */
	public void setRightsFeed(List<RightsFeed> mRightList) {
		if(mRightList != null){
			if(rightsFeed == null){
				rightsFeed = new ArrayList<RightsFeed>();
			}
			for(RightsFeed m: mRightList){
				if(m.isLegal()){
					rightsFeed.add(m);
				}
			}
		}
	}

	// 推广商品
	public GoodsFeed bindGoods;
	// 可选商品(支持用户选择)
	public GoodsFeed optionalGoods;

	private List<SeatInfo> opiSeatInfoList = new Vector<SeatInfo>(0);

	/**
	 * Returns the new count, so the first added seat returns 1.
	 */
	public int addItem(SeatInfo result) {
		opiSeatInfoList.add(result);
		return ++opiSeatInfoCount;
	}

	/**
	 * Throws when idx is outside the list.
	 */
	public SeatInfo getOpiSeatInfo(int idx) {
		return opiSeatInfoList.get(idx);
	}
	/**
	 * Returns the live list. Adding through it does not update opiSeatInfoCount.
	 */
	public List<SeatInfo> getAllOpiSeatInfo() {
		return opiSeatInfoList;
	}

	public int getOpiSeatInfoCount() {
		return opiSeatInfoCount;
	}
	public String prompting;
	
	public static class ThemeItem implements Serializable{
		public String themid, themeSeats;
	}
}
