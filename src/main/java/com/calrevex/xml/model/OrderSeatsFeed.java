package com.calrevex.xml.model;

import com.calrevex.model.Feed;

import java.util.List;
import java.util.Vector;

public class OrderSeatsFeed extends Feed{
 
	private int seatCount = 0;
	
	public String roomName = "";
	/**
	 * Boxed Integer fields start at 0, not null.
	 */
	public Integer lineNum = 0;
	public Integer rankNum = 0;
	public String roomId = "";
	public String findPath = "";
	public Integer direction = 0;
	
	private List<SeatInfo> seatInfos = new Vector<SeatInfo> ();
	
	
	public int addItem(SeatInfo info){
		seatInfos.add(info);
		seatCount=seatCount+1;
		return seatCount;
	}
	
	/**
	 * idx must be within 0 to getOpiSeatInfoCount() - 1; Vector.get throws otherwise.
	 */
	public SeatInfo getOpiSeatInfo(int idx){
		return seatInfos.get(idx);
	}
	
	public List<SeatInfo> getAllOpiSeatInfo(){
		return seatInfos;
	}

	public int getOpiSeatInfoCount() {
		return seatCount;
	}

}
