package com.calrevex.xml.model;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class FutureMovieFeed extends Feed{

	private int futureMovieCount = 0;

	private List<FutureMovie> allMovies = new Vector<FutureMovie> (0);
	private List<FutureMovie> followedMovies = new Vector<FutureMovie> (0);
	private List<FutureMovie> thisWeekMovies = new Vector<FutureMovie> (0);
	private List<FutureMovie> upcomingMovies = new Vector<FutureMovie> (0);
	//去重后的电影
	private List<FutureMovie> futureMovieList = new Vector<FutureMovie> (0);

	/**
	 * Every movie goes into allMovies and the count. Category 1, 2 or 3 also files it under
	 * followed, this week or upcoming; any other value files it nowhere else. Returns the new
	 * count.
	 */
	public int addItem(FutureMovie futureMovie,int category){
		allMovies.add(futureMovie);
		switch(category){
		case 1:
			followedMovies.add(futureMovie);
			break;
		case 2:
			thisWeekMovies.add(futureMovie);
			break;
		case 3:
			upcomingMovies.add(futureMovie);
			break;
		}
		futureMovieCount=futureMovieCount+1;
		return futureMovieCount;
	}


	public int getFutureMovieCount() {
		return futureMovieCount;
	}

	public List<FutureMovie> getFutureMovieList(){
		return futureMovieList;
	}

	class ReleaseDateComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return compareReleaseDate((FutureMovie) o1, (FutureMovie) o2);
		}

		/**
		 * Compares with < and > rather than subtracting, so large long differences cannot overflow
		 * an int result.
		 */
		public int compareReleaseDate(FutureMovie m1, FutureMovie m2) {
			if (m1.releasedate > m2.releasedate)
				return 1;
			else if (m1.releasedate < m2.releasedate)
				return -1;
			else
				return 0;
		}
	}
	private List parsedFutureMovieList=new ArrayList();
	public List getParsedFutureMovieList(){
		return parsedFutureMovieList;
	}
	/**
	 * 解析数据
	 * 1.按多种分类分成各个类别
	 * 2.去重
	 */
	public void parseData(){
		//最受关注
		if(null!=followedMovies&&followedMovies.size()>0){
		// Each non-empty category gets a MonthSeperator header followed by its movies, so the
		// result list mixes both types.
		parsedFutureMovieList.add(new MonthSeperator("最受关注"));
		for(int j=0;j<followedMovies.size();j++){
			parsedFutureMovieList.add(followedMovies.get(j));
		}
		}
		//本周上映
		if(null!=thisWeekMovies&&thisWeekMovies.size()>0){
		parsedFutureMovieList.add(new MonthSeperator("本周上映"));
		for(int j=0;j<thisWeekMovies.size();j++){
			parsedFutureMovieList.add(thisWeekMovies.get(j));
		}
		}
		//即将上映
		if(null!=upcomingMovies&&upcomingMovies.size()>0){
		parsedFutureMovieList.add(new MonthSeperator("即将上映"));
		for(int j=0;j<upcomingMovies.size();j++){
			parsedFutureMovieList.add(upcomingMovies.get(j));
		}
		}
		// Sorting before the dedupe keeps, for each id, the copy with the earliest releasedate.
		// A(5), B(3), A(1) sort to A(1), B(3), A(5) and yield A(1), B(3).
		Collections.sort(allMovies, new ReleaseDateComparator());
		//按上映日期排序后按id去重
		HashMap<String, String> titleMap = new HashMap<String, String>();
		// futureMovieCount equals allMovies.size() because addItem always adds to both. Each call
		// appends to both result lists without clearing them.
		for (int i = 0; i < futureMovieCount; i++) {
			FutureMovie fm = allMovies.get(i);
			if(i==0){
				titleMap.put(fm.id,"");
				futureMovieList.add(fm);
			}else{
			if (!titleMap.containsKey(fm.id)) {
				titleMap.put(fm.id, "");
				futureMovieList.add(fm);
			}
		}
		}

	}
}
