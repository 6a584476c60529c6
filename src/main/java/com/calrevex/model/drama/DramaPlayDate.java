package com.calrevex.model.drama;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * One playable date and its remaining ticket total.
 */
public class DramaPlayDate implements UnProguardable,Serializable{
	
	/**日期*/
	public String showdate;
	public String dpids;
    public String booking;
    /**剩余总票数*/
    public String dayTotals;
}
