package com.meituan.android.movie.tradebase.deal.indep;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.deal.Streamable;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealDetail;
import com.meituan.android.movie.tradebase.pay.intent.PayOrderSource;

import java.util.List;

import rx.Observable;

/**
 * Request events are typed on DealRequest. Refresh, state and event sources carry MovieCinema
 * values.
 */
public interface DealDetailView extends Delegate, PayOrderSource<MovieDealDetailPresenter.DealRequest>,
        Streamable<MovieDealDetailPresenter.DealRequest> {

    /**
     * Pull-to-refresh requests.
     */
    Observable<MovieDealDetailPresenter.DealRequest> refreshStream();

    /**
     * Taps on a cinema's phone number.
     */
    Observable<MovieCinema> phoneCallStream();

    /**
     * Taps on a cinema row.
     */
    Observable<MovieCinema> selectedCinemaStream();

    /**
     * Taps on "view more" cinemas, with the whole list.
     */
    Observable<List<MovieCinema>> cinemaListStream();

    /**
     * Shows a loaded deal detail.
     */
    void showDealDetail(MovieDealDetail dealDetail);

    /**
     * Called when the initial load fails.
     */
    void showLoadError(Throwable e);

    /**
     * Called when a refresh fails.
     */
    void showRefreshError(Throwable e);

}
