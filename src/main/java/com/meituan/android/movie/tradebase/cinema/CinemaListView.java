/*
 * Adapter built on StatefulListAdapter that binds MovieCinema items to list item views and
 * forwards row taps to a single PublishSubject. showCinemas replaces the items and also switches
 * the state. setData only replaces the items and leaves the current state as it is.
 */
package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.movie.tradebase.bridge.MovieBatchesImageManager;
import com.meituan.android.movie.tradebase.cinema.view.MovieCinemaListItemView;
import com.meituan.android.movie.tradebase.cinema.view.MovieCinemaPromotionItemView;
import com.meituan.android.movie.tradebase.common.StatefulListAdapter;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * List adapter of cinema rows (with their promotion cells) that also shows the loading, empty and
 * error states; a tap on a row is emitted by cinemaClicks().
 */
public class CinemaListView extends StatefulListAdapter<MovieCinema> {

    public final MovieBatchesImageManager batchesImageManager;
    public final PublishSubject<MovieCinema> clickSubject = PublishSubject.create();

    public CinemaListView(Context context, MovieBatchesImageManager batchesImageManager) {
        super(context);
        this.batchesImageManager = batchesImageManager;
    }

    public Observable<MovieCinema> cinemaClicks() {
        return clickSubject;
    }

    public void setData(List<MovieCinema> cinemas) {
        replaceItems(cinemas);
    }

    /**
     * Shows the given cinemas, or the empty state when there are none.
     */
    public void showCinemas(List<MovieCinema> cinemas) {
        // Items are replaced before the state switch, so the content state never shows the old
        // list. A null or empty list selects the empty state.
        replaceItems(cinemas);
        if (cinemas == null || cinemas.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent, final MovieCinema item, int position) {
        // A recycled MovieCinemaListItemView of any kind is reused, and every new row is built as
        // the promotion view.
        MovieCinemaListItemView itemView = convertView instanceof MovieCinemaListItemView
                ? (MovieCinemaListItemView) convertView
                : new MovieCinemaPromotionItemView(getContext(), null);
        itemView.setBatchesImageManager(batchesImageManager);
        itemView.setData(item);
        // The listener is set again on each bind, so a reused row reports its current cinema.
        itemView.setOnClickListener(v -> clickSubject.onNext(item));
        return itemView;
    }
}
