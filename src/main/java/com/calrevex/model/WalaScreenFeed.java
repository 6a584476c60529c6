package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

public class WalaScreenFeed extends Feed{

	private static final long serialVersionUID = 1906111201617787156L;

	private List<WalaScreen> walaScreenList;
	
	public WalaScreenFeed(){
		walaScreenList = new ArrayList<WalaScreen>();
	}
	
	/**
	 * Returns the feed's own list, not a copy, so changes made through it show up in the feed.
	 */
	public List<WalaScreen> getwalaScreenList(){
		return walaScreenList;
	}
	
	public void addItem(WalaScreen seenSchemeItem){
		walaScreenList.add(seenSchemeItem);
	}
	
	/**
	 * Throws IndexOutOfBoundsException unless position is between 0 and getWalaScreenCount() - 1.
	 */
	public WalaScreen getWalaScreen(int position){
		return walaScreenList.get(position);
	}
	
	public int getWalaScreenCount(){
		int sum = 0;
		if(walaScreenList != null){
			sum = walaScreenList.size();
		}
		return sum;
	}
	
}
