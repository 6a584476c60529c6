package com.calrevex.model.drama;

import java.io.Serializable;

/**
 * One seat in a seat map; every value is kept as a string.
 */
public class DramaPlayColumnSeat implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String lineno;
	public String seatrank;
	public String seatline;
	/**座位价格**/
	public String price;
	public String seattype;
	/**座位状态*/
	public String status;
	public String rankno;
	/**座位正品价格(非打折)*/
	public String theatreprice;
	/**是否情侣座*/
	public String loveInd;
}
