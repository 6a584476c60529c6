package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

public class MovieDetaiScoreFeed extends Feed{

	public List<MovieDetaiScore> movieDetailTabs;
	
	public MovieDetaiScoreFeed(){
		movieDetailTabs = new ArrayList<MovieDetaiScore>();
	}
	
	public void addItem(MovieDetaiScore tab){
		movieDetailTabs.add(tab);
	}
	
	/**
	 * Throws if movieDetailTabs is set to null. The constructor never leaves it null.
	 */
	public int getCount(){
		int c = movieDetailTabs.size();
	    return c ;
	}
	public int ticketCount;
	public int noTicketCount;
}
