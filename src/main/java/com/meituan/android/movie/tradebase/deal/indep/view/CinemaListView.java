package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderEventSource;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderRefreshSource;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderStateSource;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Shows one cinema from the list plus a "view more" entry when the list has more than one cinema.
 */
public class CinemaListView extends LinearLayout implements DealOrderEventSource, DealOrderStateSource, DealOrderRefreshSource {

    public List<MovieCinema> cinemas;
    public View viewMore;
    public TextView viewMoreText;
    public PublishSubject<CinemaItemView> cinemaViewSubject = PublishSubject.create();

    public CinemaListView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public Observable<List<MovieCinema>> cinemaListClicks() {
        // Emits the whole current list on a "view more" tap. It only starts once a cinema row has
        // been published through cinemaViewSubject.
        return cinemaViewSubject
                .flatMap(
                        cinemaItemView -> ClickObservable.clicks(viewMore)
                                .throttleFirst(400, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread()))
                .map(ignored -> cinemas);
    }

    @Override
    public Observable<MovieCinema> itemClicks() {
        // cinemaViewSubject is a PublishSubject and does not replay. Subscribe before bindCinemas
        // runs, or the row it publishes is missed.
        return cinemaViewSubject.flatMap(cinemaItemView -> cinemaItemView.itemClicks());
    }

    public final void initViews() {
        // Dividers are drawn between children only, not at the edges.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getResources().getDrawable(R.drawable.movie_divider_horizontal));
        setBackgroundColor(getResources().getColor(android.R.color.white));
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.movie_block_deal_order_detail_cinemas, this);
        viewMoreText = (TextView) findViewById(R.id.view_more_text);
        viewMoreText.setVisibility(VISIBLE);
        viewMore = findViewById(R.id.view_more);
    }

    public Observable<List<MovieCinema>> viewMoreClicks() {
        return ClickObservable.clicks(viewMore).throttleFirst(400, TimeUnit.MILLISECONDS).map(ignored -> cinemas);
    }

    @Override
    public Observable<MovieCinema> callClicks() {
        return cinemaViewSubject.flatMap(CinemaItemView::callClicks);
    }

    /**
     * The list must be non-null. An empty list hides the whole view. The -1 id makes bindCinemas
     * fall back to the first cinema unless some cinema has that id.
     */
    public void setData(List<MovieCinema> affiliatedCinemas) {
        if (affiliatedCinemas.size() == 0) {
            setVisibility(GONE);

        } else {
            bindCinemas(-1, affiliatedCinemas);
        }
    }

    public void bindCinemas(long preferredNamedId, List<MovieCinema> cinemaList) {
        /**
         * 展示策略在于：
         *  1. 如果指定了 preferred named id，那么找出和这个 named id 一样的门店来展示
         *  2. 找不到指定的 named id 或者没有指定的情况下，不过门店的总数如何，就展示其中的第一家
         */
        this.cinemas = cinemaList;
        // A null or empty list puts the placeholder layout in the row slot and hides "view more".
        if (cinemaList == null || cinemaList.size() <= 0) {
            View emptyView = LayoutInflater.from(getContext())
                    .inflate(R.layout.movie_deal_merchant_empty, null);
            ViewStubUtils.replaceViewStub(findViewById(R.id.merchant_item), emptyView);
            viewMore.setVisibility(GONE);
            return;
        }
        // Defaults to the first cinema. The loop below takes the first cinema whose cinemaId
        // matches.
        MovieCinema cinemaToDisplay = cinemaList.get(0);
        for (int i = 0; i < cinemaList.size(); i++) {
            MovieCinema affiliatedCinema = cinemaList.get(i);
            if (affiliatedCinema.cinemaId == preferredNamedId) {
                cinemaToDisplay = affiliatedCinema;
                break;
            }
        }
        // "View more" appears only when there is more than one cinema.
        if (cinemaList.size() > 1) {
            viewMore.setVisibility(VISIBLE);
        } else {
            viewMore.setVisibility(GONE);
        }
        // The count is the full list size, for example 5 when five cinemas are attached.
        viewMoreText.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_deal_order_cinemas_view_more, cinemaList.size()));
        CinemaItemView cinemaView = new CinemaItemView(getContext());
        cinemaView.setData(cinemaToDisplay);
        // The row is published before it enters the layout, so subscribers attach its click
        // streams first.
        cinemaViewSubject.onNext(cinemaView);
        ViewStubUtils.replaceViewStub(findViewById(R.id.merchant_item), cinemaView);
    }

}
