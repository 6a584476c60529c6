package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.payresult.seat.view.MovieTicketingShowView;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderStatus;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderUtils;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeCinema;
import com.meituan.android.movie.tradebase.seatorder.model.NodeMovie;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Order detail body while a ticket is being issued or has failed to issue. renderContent leaves
 * the view as it was for any other status.
 */
public class MovieOrderSeatingBlock extends AbstractOrderDetailView {

    public TextView titleView;
    public TextView descOneView;
    public TextView descTwoView;
    public MovieTicketingShowView outingView;
    public ImageView statusIcon;

    public MovieOrderSeatingBlock(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        return LinearLayout.inflate(getContext(), R.layout.movie_order_detail_seating_block, this);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        descOneView = (TextView) findViewById(R.id.movie_ticket_state_des_one);
        descTwoView = (TextView) findViewById(R.id.movie_ticket_state_des_two);
        statusIcon = (ImageView) findViewById(R.id.movie_ticket_view_status_fail);
        titleView = (TextView) findViewById(R.id.movie_ticket_state_title);
        outingView = (MovieTicketingShowView) findViewById(R.id.movie_ticket_outing);
    }

    /**
     * Plays the issuing animation and hides the failure icon. When the order has no status text,
     * the drawing description is used.
     */
    public final void showSeating(MovieSeatOrder seatOrder) {
        outingView.startShowAnimation();
        statusIcon.setVisibility(GONE);
        showDescription(seatOrder.getOrder().getStatusDesc(), CopyWriterStore.getInstance().getStringRes(R.string.movie_order_drawing_des));
        ViewUtils.setTextOrGone(titleView, CopyWriterStore.getInstance().getStringRes(R.string.movie_order_drawing));
    }

    /**
     * Hides the animation and sets the failure icon together with the failure title and
     * description.
     */
    public final void showSeatFailure(MovieSeatOrder seatOrder) {
        outingView.setVisibility(View.GONE);
        statusIcon.setImageResource(R.drawable.movie_order_draw_failed);
        showDescription(seatOrder.getOrder().getStatusDesc(), CopyWriterStore.getInstance().getStringRes(R.string.movie_order_failed_des));
        ViewUtils.setTextOrGone(titleView, CopyWriterStore.getInstance().getStringRes(R.string.movie_order_drawing_failed));
    }

    @Override
    public void renderContent(MovieSeatOrder seatOrder) {
        SeatOrderStatus status = SeatOrderUtils.getOrderStatus(seatOrder);
        if (status == SeatOrderStatus.SEATING) {      // 出票中显示动画
            showSeating(seatOrder);
        } else if (status == SeatOrderStatus.SEAT_FAIL) {     // 出票失败
            showSeatFailure(seatOrder);
        }
    }

    @Override
    public Observable<Void> refundStatus() {
        return Observable.empty();
    }

    @Override
    public Observable<Bitmap> cartoons() {
        return Observable.empty();
    }

    /**
     * Only the cinema-name click emits here. The other streams of this block are empty and
     * complete at once.
     */
    @Override
    public Observable<NodeCinema> deals() {
        return ClickObservable.clicks(cinemaNameLayout)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map(aVoid -> seatOrder.getCinema());
    }

    @Override
    public Observable<NodeMovie> exhibitions() {
        return Observable.empty();
    }

    @Override
    public Observable<Bitmap> getShareBitmap() {
        return Observable.empty();
    }

    @Override
    public Observable<Bitmap> dialogs() {
        return Observable.empty();
    }

    // Splits the description over two lines after the first 16 characters
    public final void showDescription(String info, String defaultInfo) {
        String secondPart = "";
        // Null or empty info falls back to defaultInfo.
        if (TextUtils.isEmpty(info)) {
            info = defaultInfo;
        }
        String firstPart = "";
        try {
            // Text of 16 or more characters splits at index 16. E.g. 20 characters give 16 on the
            // first line and 4 on the second. Exactly 16 leaves the second part empty.
            if (info.length() >= 16) {
                firstPart = TextUtils.substring(info, 0, 16);
                secondPart = TextUtils.substring(info, 16, info.length());
                info = firstPart;
            }
        } catch (Exception e) {
            showDescription(defaultInfo, defaultInfo);
            info = firstPart;
        }

        ViewUtils.setTextOrGone(descOneView, info);
        ViewUtils.setTextOrGone(descTwoView, secondPart);
    }

}
