package com.calrevex.activity.movie.detail.viewholder;

/**
 * Returns the position for the given item object.
 */
public interface MovieDetailPositionPolicy {
	public int getPosion(Object obj);
}
