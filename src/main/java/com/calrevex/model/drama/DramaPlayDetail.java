package com.calrevex.model.drama;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Details of one performance. The three lists start empty so that callers can iterate them before
 * they are filled; every other value is a string.
 */
public class DramaPlayDetail implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**开演时间*/
	public String playtime;
	/**结束时间*/
	public String endtime;
	/**语言*/
	public String language;
	/**演出ID*/
	public String dramaid;
	/**演出名*/
	public String dramaname;
	/**城市编码*/
	public String citycode;
	/**场馆ID*/
	public String theatreid;
	/**场馆名*/
	public String theatrename;
	/**排数*/
	public String linenum;
	/**行座数*/
	public String ranknum;
	/**首排ID*/
	public String firstline;
	/**首座ID*/
	public String firstrank;
	public String elecard;
	/**场馆logo*/
	public String fieldlogo;
	/**场馆名*/
	public String fieldname;
	/**场馆ID*/
	public String fieldid;
	public String booking;
	/**取票或兑换方式*/
	public String takemethod;
	public String opentype;
	public String expressid;
	public String name;
	/**演出票务须知*/
	public String remarks;
	public String period;
	public List<DramaPlayArea> theatreSeatAreaList = new ArrayList<DramaPlayArea>();
	/**剧院座位列表*/
	public List<DramaPlaySeat> seatList = new ArrayList<DramaPlaySeat>();
	/**座位票价列表*/
	public List<SeatPrice> seatPriceList = new ArrayList<SeatPrice>();
	/**限购票数*/
	public String maxbuy;
	public String crmMsg;
	public String gypMsg;
	/**问候语*/
	public String greetings;
	/**座位类型说明*/
	public String seatTypes;
	/**分区数*/
	public String areaCount;

    public String dpid;
}
