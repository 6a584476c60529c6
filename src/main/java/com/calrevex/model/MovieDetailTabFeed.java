package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Root element data holds moduleList, whose module entries map to MovieDetailTab.
 */
@Root(name = "data", strict = false)
public class MovieDetailTabFeed extends Feed{

	private static final long serialVersionUID = 7747295237849662486L;
	@ElementList(name = "moduleList" ,required = false)
	public List<MovieDetailTab> movieDetailTabs;
	
	public MovieDetailTabFeed(){
		movieDetailTabs = new ArrayList<MovieDetailTab>();
	}
	
	public List<MovieDetailTab> getMovieDetailTabList(){
		return movieDetailTabs;
	}
	
	public void addItem(MovieDetailTab tab){
		movieDetailTabs.add(tab);
	}
	
	/**
	 * Throws for an out-of-range index.
	 */
	public MovieDetailTab getMovieDetailTab(int index){
	    return movieDetailTabs.get(index) ;
	}
	
	/**
	 * A null list counts as 0. getMovieDetailTab and addItem do not guard null.
	 */
	public int getMovieDetailTabCount(){
		if(movieDetailTabs == null) return 0;
		int c = movieDetailTabs.size();
	    return c ;
	}
}
