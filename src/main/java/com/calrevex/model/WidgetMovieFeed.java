package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The three lists start empty rather than null.
 */
public class WidgetMovieFeed extends Feed {

	private static final long serialVersionUID = 1L;

	public List<Movie> hotMovieList = new ArrayList<Movie>(); // 热映
	public List<Movie> hotfutureMovieList = new ArrayList<Movie>(); // 预售
	public List<Movie> futureMovieList = new ArrayList<Movie>(); // 待映

	public static final int TYPE_HOT = 1; // 热映
	public static final int TYPE_HOTFUTURE = 2; // 预售
	public static final int TYPE_FUTURE = 3; // 待映

	/**
	 * Any other type matches no case, so the movie is dropped without error.
	 */
	public void addItem(Movie movie, int type) {
		switch (type) {
		case TYPE_HOT:
			hotMovieList.add(movie);
			break;
		case TYPE_HOTFUTURE:
			hotfutureMovieList.add(movie);
			break;
		case TYPE_FUTURE:
			futureMovieList.add(movie);
			break;
		}
	}
}
