package com.meituan.android.movie.tradebase.seat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.MovieLinearDividerLayout;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.seat.intent.RecommendClickIntent;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfoBean;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatPrice;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatPriceDetail;
import com.drarevel.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

/**
 * Bottom bar for the seat page: one price card per selected seat, an optional price-detail link
 * and the submit button. Card clicks are re-emitted through submitSubject.
 */
public class MovieSeatSubmitBlock extends CoordinatorLayout implements RecommendClickIntent {

    public TextView perPrice;
    public ViewGroup selectedLayout;
    public Button submitButton;
    public MovieSeatInfo seatInfo;
    public PublishSubject<MovieSeatInfoBean> submitSubject;

    public MovieSeatSubmitBlock(Context context, AttributeSet attr) {
        super(context, attr);
        this.submitSubject = PublishSubject.create();

        inflate(context, R.layout.movie_block_seat_submit, this);

        submitButton = (Button) findViewById(R.id.submit_order);
        perPrice = (TextView) findViewById(R.id.price_detail_pop);
        selectedLayout = (ViewGroup) findViewById(R.id.selected_layout);
        submitButton.setEnabled(true);
        submitButton.getBackground().setLevel(0);
    }

    @Override
    public Observable<MovieSeatInfoBean> recommendClickEvents() {
        return this.submitSubject;
    }

    public void bindSeats(MovieSeatInfo seatInfo, List<MovieSeatInfoBean> seats) {
        this.seatInfo = seatInfo;

        if (seatInfo == null) {
            setVisibility(CoordinatorLayout.GONE);
        } else {
            // When seatInfo is non-null, seats is dereferenced unchecked and must not be null.
            int size = seats.size();
            MovieSeatPrice movieSeatPrice = null;
            MovieSeatPriceDetail priceDetail = null;

            // Prices are looked up by the first seat's section only. If that seat is missing or
            // has an empty sectionId, both stay null, which hides the cards and shows a total of
            // "0".
            if (size > 0 && seats.get(0) != null && !TextUtils.isEmpty(seats.get(0).sectionId)) {
                movieSeatPrice = seatInfo.getSelectedPrice(size, seats.get(0).sectionId);
                priceDetail = seatInfo.getPriceDetail(seats.size(), seats.get(0).sectionId);
            }

            if (priceDetail == null || !priceDetail.display) {
                perPrice.setVisibility(CoordinatorLayout.GONE);
            } else {
                perPrice.setVisibility(CoordinatorLayout.VISIBLE);
            }

            // Cleared before rebuilding so rebinding does not stack cards.
            this.selectedLayout.removeAllViews();
            if (!CollectionUtils.isEmpty(seats) && movieSeatPrice != null) {
                MovieLinearDividerLayout.DividerLayoutParams params =
                        new MovieLinearDividerLayout.DividerLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();

                // 7 dp in pixels, e.g. 21 px at density 3.0. This one params object is shared by
                // every card.
                params.topMargin = (int) (7 * dm.density);

                for (int i = 0; i < seats.size(); ++i) {
                    // Cards are matched to price descriptions by position, so desc must hold at
                    // least seats.size() entries.
                    MovieSeatPrice.MovieSeatPriceDes des = movieSeatPrice.desc[i];
                    final SeatPriceCardView card = new SeatPriceCardView(this.getContext(), des, seats.get(i));

                    // Forward each card's click events to this block's subject
                    card.recommendClickEvents().subscribe(
                            info -> MovieSeatSubmitBlock.this.submitSubject.onNext(info),
                            Actions.empty()
                    );

                    this.selectedLayout.addView(card, params);
                }
            }

            this.submitButton.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_select_seat_submit,
                    new Object[] { movieSeatPrice != null? movieSeatPrice.totalPrice : "0" }));
        }

    }

    public Observable<MovieSeatInfo> getPriceDetailClicks() {
        return ClickObservable.clicks(this.perPrice)
                .map(aVoid -> MovieSeatSubmitBlock.this.seatInfo)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> getSubmitClicks() {
        // Only the first click in each 400 ms window passes, so a double tap submits once.
        return ClickObservable.clicks(this.submitButton).throttleFirst(400, TimeUnit.MILLISECONDS);
    }
}
