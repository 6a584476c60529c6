package com.calrevex.activity.movie.adapter;

import android.widget.ImageView;

import com.calrevex.model.Movie;

/**
 * Reports clicks with a Movie; this adapter uses MovieClickListener instead.
 */
public interface OnMovieItemClickListener {
    void onMovieClick(ImageView imageView, Movie movie);
}
