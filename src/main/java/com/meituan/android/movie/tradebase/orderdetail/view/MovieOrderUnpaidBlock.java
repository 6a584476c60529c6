package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeCinema;
import com.meituan.android.movie.tradebase.seatorder.model.NodeMovie;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Order detail body for an unpaid order. Tapping the ticket area emits the movie and tapping the
 * cinema name emits the cinema. The refund, share, dialog and cartoon streams stay empty.
 */
public class MovieOrderUnpaidBlock extends AbstractOrderDetailView{


    public MovieOrderUnpaidBlock(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        return LinearLayout.inflate(getContext(), R.layout.movie_order_detail_unpaid_block, this);
    }

    @Override
    public void renderContent(MovieSeatOrder seatOrder) {
        // Only paints the ticket area white; the order itself is not read here.
        ticketInfoLayout.setBackgroundColor(getResources().getColor(R.color.movie_color_ffffffff));
    }

    @Override
    public Observable<NodeMovie> exhibitions() {
        // The movie is read from seatOrder at click time, at most once per 400 ms.
        return ClickObservable.clicks(ticketInfoLayout).throttleFirst(400, TimeUnit.MILLISECONDS).map( aVoid -> this.seatOrder.getMovie());
    }
    @Override
    public Observable<Void> refundStatus() {
        return Observable.empty();
    }

    @Override
    public Observable<NodeCinema> deals() {
        return ClickObservable.clicks(cinemaNameLayout).throttleFirst(400, TimeUnit.MILLISECONDS).map(aVoid -> this.seatOrder.getCinema());
    }
    /**
     * @description 取得分享的bitmap
     */
    @Override
    public Observable<Bitmap> getShareBitmap() {
        return Observable.empty();
    }

    @Override
    public Observable<Bitmap> dialogs() {
        return Observable.empty();
    }

    @Override
    public Observable<Bitmap> cartoons() {
        return Observable.empty();
    }
}
