package com.meituan.android.movie.tradebase.movielist;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.home.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.movielist.intent.ClickIntentSource;
import com.meituan.android.movie.tradebase.movielist.intent.CloseIntentSource;

/**
 * Gathers the refresh, click and close sources that the presenter subscribes to on attach.
 */
public interface MovieHotsView extends Delegate, ClickIntentSource<Movie>, CloseIntentSource<Movie>, RefreshIntent<Movie> {
}
