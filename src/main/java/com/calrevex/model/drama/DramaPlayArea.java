package com.calrevex.model.drama;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The price list starts empty, so it can be iterated before it is filled.
 */
public class DramaPlayArea implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**状态*/
	public String status;
	/**区域ID*/
	public String areaid;
	public String dpid;
	public String roomnum;
	/**区域名*/
	public String areaname;
	/**座位价格列表*/
	public List<DramaPlayPrice> theatreSeatPriceList = new ArrayList<DramaPlayPrice>();
}
