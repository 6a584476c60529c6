package com.meituan.android.movie.tradebase.orderdetail;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieCartoonListBean;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieExhibitionsBean;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieOrderQuestion;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieTicketEndorsementDesc;
import com.meituan.android.movie.tradebase.orderdetail.intent.CountdownSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.OrderSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.ReloadSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderIntent;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderSource;
import com.meituan.android.movie.tradebase.orderdetail.model.MovieOrderDialogWrapper;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrderWrapper;
import com.meituan.android.movie.tradebase.seatorder.model.RedEnvelopFloat;

/**
 * Screen contract for order detail. It supplies reload, order, seat-order and countdown sources,
 * and it receives each section's result or failure.
 */
public interface OrderDetailView extends Delegate, ReloadSource<SeatOrderIntent.OrderRef>, OrderSource<MovieSeatOrder>, SeatOrderSource<MovieSeatOrder>, CountdownSource {

    /**
     * Each show or update call for a section has a matching on...Failed callback for the same
     * section's request.
     */
    void onOrderFailed(Throwable e);

    void showSeatOrderWrapper(MovieSeatOrderWrapper data);

    void updateSeatOrder(MovieSeatOrderWrapper seatOrderWrapper);

    void onSubmitFailed(Throwable throwable);

    void showEndorsement(MovieTicketEndorsementDesc endorsementDesc);

    void showExhibitions(MovieExhibitionsBean.DataBean exhibitions);

    void showQuestion(MovieOrderQuestion question);

    void showOrderAction(SeatOrderIntent.DealBundle dealBundle);

    void showCartoonList(MovieCartoonListBean cartoonListBean);

    void showRedEnvelop(boolean available, RedEnvelopFloat redEnvelop);

    void showOrderDialog(MovieOrderDialogWrapper orderDialogWrapper);

    void onQuestionFailed(Throwable throwable);

    void onRedEnvelopFailed(Throwable throwable);

    void onDialogFailed(Throwable throwable);

    void onEndorsementFailed(Throwable throwable);

    void onSeatOrderFailed(Throwable throwable);

    void onExhibitionFailed(Throwable throwable);
}
