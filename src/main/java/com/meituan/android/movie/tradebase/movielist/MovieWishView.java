package com.meituan.android.movie.tradebase.movielist;

import com.meituan.android.movie.tradebase.cinemalist.bymovie.model.MovieWish;
import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.home.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.movielist.intent.ClickIntentSource;
import com.meituan.android.movie.tradebase.movielist.intent.CloseIntentSource;
import com.meituan.android.movie.tradebase.movielist.intent.ConfirmIntentSource;
import com.meituan.android.movie.tradebase.movielist.intent.DismissIntentSource;

/**
 * Adds the dismiss (wish change) and confirm (preview) sources, plus callbacks for a wish result
 * or its failure.
 */
public interface MovieWishView extends Delegate, CloseIntentSource<Movie>,
        RefreshIntent<Movie>, ClickIntentSource<Movie>, DismissIntentSource<MovieHotsModel.WishChange>,
        ConfirmIntentSource<MovieHotsModel.PreviewParams> {
    void onWishChanged(MovieWish movieWish);

    void onWishError(Throwable throwable);
}
