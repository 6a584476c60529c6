package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BoxOfficeRank extends Feed{
	@SerializedName(value = "movie")
	private List<MovieRankData> movie;

	public List<MovieRankData> getMovie() {
		return movie;
	}

	public void setMovie(List<MovieRankData> movie) {
		this.movie = movie;
	}

	/**
	 * True whenever the list is non-null, even if it holds no entries.
	 */
	public boolean getListMovieStatus() {
		return movie != null;
	}

}
