package com.meituan.android.movie.tradebase.deal.indep.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderRefreshSource;

import java.util.List;

import rx.Observable;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

/**
 * List adapter for cinema rows. Clicks on the rows are forwarded to the two subjects, which
 * callers subscribe to.
 */
public class CinemaListAdapter extends BaseAdapter implements DealOrderRefreshSource {

    public List<MovieCinema> cinemas;
    public PublishSubject<MovieCinema> callClickSubject = PublishSubject.create();
    public PublishSubject<MovieCinema> itemClickSubject = PublishSubject.create();
    public int horizontalPadding;
    public Activity activity;

    public CinemaListAdapter(Activity activity, List<MovieCinema> cinemas) {
        this.horizontalPadding = activity.getResources().getDimensionPixelOffset(R.dimen.movie_padding_horizontal);
        this.activity = activity;
        this.cinemas = cinemas;
    }

    @Override
    public Observable<MovieCinema> callClicks() {
        return callClickSubject;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return cinemas != null ? cinemas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cinemas != null ? cinemas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CinemaItemView cinemaItemView;
        // Padding, background and click subscriptions are set up only when a row is first created.
        // Recycled rows keep them.
        if (convertView == null) {
            cinemaItemView = new CinemaItemView(activity);
            cinemaItemView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            cinemaItemView.setBackgroundColor(Color.WHITE);
            MovieCinema item = (MovieCinema) getItem(position);
            cinemaItemView.setData(item);
            // retry() resubscribes after an error, and the empty action swallows errors, so the
            // row keeps forwarding clicks.
            cinemaItemView.callClicks()
                    .retry()
                    .subscribe(cinema -> callClickSubject.onNext(cinema), Actions.empty());
            cinemaItemView.itemClicks()
                    .retry()
                    .subscribe(cinema -> itemClickSubject.onNext(cinema), Actions.empty());
        } else {
            cinemaItemView = (CinemaItemView) convertView;
            // A recycled row is only rebound to the cinema at this position.
            cinemaItemView.setData((MovieCinema) getItem(position));
        }
        return cinemaItemView;
    }

    public Observable<MovieCinema> itemClicks() {
        return itemClickSubject;
    }
}
