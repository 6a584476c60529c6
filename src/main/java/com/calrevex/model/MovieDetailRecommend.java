package com.calrevex.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieDetailRecommend extends Feed{

	/**
	 * Null until assigned. movielist inside may also be null.
	 */
	public MovieDetailMovieList data;
	
	public static class MovieDetailMovieList implements Serializable{
		public ArrayList<RecommendMovie> movielist;
	}
}
