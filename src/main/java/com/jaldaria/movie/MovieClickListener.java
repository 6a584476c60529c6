/*
 * Callback for a tap on a movie row, giving the tapped poster view together with its movie.
 */
package com.jaldaria.movie;

import android.widget.ImageView;

/**
 * Hears a tap on a movie row: the row's poster view and the movie it shows.
 */
public interface MovieClickListener {
    void onMovieClick(ImageView imageView, MYMovie movie);
}
