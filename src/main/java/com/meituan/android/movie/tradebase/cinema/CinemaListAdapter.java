/*
 * Stateful list adapter whose rows are cinemas. Each tap becomes an item on one of three
 * PublishSubjects, which the owner subscribes to through the observable getters. setShowDate and
 * setShowDates must be called before the empty view is built, because createEmptyView reads them
 * to find the next date. noCinema then decides whether that empty view reacts to a tap.
 */
package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.movie.tradebase.bridge.MovieBatchesImageManager;
import com.meituan.android.movie.tradebase.cinema.model.MovieShowDate;
import com.meituan.android.movie.tradebase.cinema.view.MovieCinemaMovieItemView;
import com.meituan.android.movie.tradebase.common.StatefulListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Cinemas showing one movie, each row with the movie's next shows of the selected date. A tap on a
 * row is a cinema click; a tap on a show that opens seats is a seat click. With no cinema at all
 * (noCinema) the empty state offers the next show date, whose tap is a date selection.
 */
public class CinemaListAdapter extends StatefulListAdapter<MovieCinema> {

    /**
     * A show of a cinema row that was tapped to pick seats.
     */
    public static class SeatData {
        public MovieCinema cinema;
        public MovieCinema.CellShow show;

        public SeatData(MovieCinema cinema, MovieCinema.CellShow show) {
            this.cinema = cinema;
            this.show = show;
        }
    }

    public final MovieBatchesImageManager batchesImageManager;
    /**
     * A PublishSubject keeps no past items, so a subscriber sees only the taps made after it
     * subscribes; items are emitted on the thread that handled the tap.
     */
    public final PublishSubject<MovieCinema> cinemaClicks = PublishSubject.create();
    public final PublishSubject<SeatData> seatClicks = PublishSubject.create();
    public final PublishSubject<String> dateSelections = PublishSubject.create();
    public boolean noCinema;
    public String showDate;
    /**
     * Never null, because setShowDates swaps a null list for an empty one, so nextShowDate can
     * iterate without a check.
     */
    public List<MovieShowDate> showDates = new ArrayList<>();

    public CinemaListAdapter(Context context, MovieBatchesImageManager batchesImageManager) {
        super(context);
        this.batchesImageManager = batchesImageManager;
    }

    public Observable<MovieCinema> cinemaClicks() {
        return cinemaClicks;
    }

    public Observable<SeatData> seatClicks() {
        return seatClicks;
    }

    /**
     * Dates picked from the empty state, to be selected in the date strip.
     */
    public Observable<String> dateSelections() {
        return dateSelections;
    }

    public void setData(List<MovieCinema> cinemas) {
        updateItems(cinemas);
    }

    public void setNoCinema(boolean noCinema) {
        this.noCinema = noCinema;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setShowDates(List<MovieShowDate> showDates) {
        this.showDates = showDates == null ? new ArrayList<>() : showDates;
    }

    /**
     * The show date after the selected one, or null.
     */
    public String nextShowDate() {
        // The loop stops one short of the end because the last date has no successor. With dates
        // [a, b, c] and showDate b it returns c; with showDate c it returns null.
        for (int i = 0; i < showDates.size() - 1; i++) {
            // Null-safe compare, so entries with a null date are skipped and a null showDate
            // matches nothing.
            if (showDates.get(i).date != null && showDates.get(i).date.equals(showDate)) {
                return showDates.get(i + 1).date;
            }
        }
        return null;
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        View emptyView = super.createEmptyView(parent);
        final String nextDate = nextShowDate();
        // The empty view reacts only when noCinema is set and a later date exists; otherwise it is
        // returned exactly as the base class built it.
        if (noCinema && nextDate != null) {
            // nextDate is captured now, so a later setShowDate does not change what an empty view
            // that is already built emits.
            emptyView.setOnClickListener(v -> dateSelections.onNext(nextDate));
        }
        return emptyView;
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent, final MovieCinema item, int position) {
        // convertView is reused only when it is already a MovieCinemaMovieItemView; any other
        // recycled view is dropped and a new one is built.
        MovieCinemaMovieItemView itemView = convertView instanceof MovieCinemaMovieItemView
                ? (MovieCinemaMovieItemView) convertView : new MovieCinemaMovieItemView(getContext());
        itemView.setBatchesImageManager(batchesImageManager);
        // The listener is set again on every bind, so a recycled view emits the item at its
        // current position and not the row it showed before.
        itemView.setCellShowOnClickListener((v, show, index) -> {
            // A null show, or a show without enterSeat, falls back to a plain cinema click.
            if (show != null && show.enterSeat) {
                seatClicks.onNext(new SeatData(item, show));
            } else {
                cinemaClicks.onNext(item);
            }
        });
        itemView.setData(item);
        // A tap anywhere else on the row always counts as a cinema click.
        itemView.setOnClickListener(v -> cinemaClicks.onNext(item));
        return itemView;
    }
}
