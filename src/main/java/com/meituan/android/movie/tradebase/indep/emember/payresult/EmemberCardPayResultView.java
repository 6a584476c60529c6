package com.meituan.android.movie.tradebase.indep.emember.payresult;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ReopenClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.SeeDetailClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ToBuyClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ToMovieHomeClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ToPaySeatClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardPayResultParams;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardStatusInfo;
import com.meituan.android.movie.tradebase.pay.intent.PayOrderSource;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RefreshIntent;

/**
 * Every click stream here is subscribed once by EmemberCardStatusPresenter in attachView.
 */
public interface EmemberCardPayResultView extends Delegate,
        ToPaySeatClickable<MovieEmemberCardStatusInfo>,
        RefreshIntent<MovieEmemberCardPayResultParams>,
        PayOrderSource<MovieEmemberCardPayResultParams>,
        SeeDetailClickable<MovieEmemberCardStatusInfo>,
        ToBuyClickable<MovieEmemberCardStatusInfo>,
        ReopenClickable<MovieEmemberCardStatusInfo>,
        ToMovieHomeClickable<MovieEmemberCardStatusInfo> {

    void showStatus(MovieEmemberCardStatusInfo statusInfo);

    /**
     * Used for refresh-click failures; showError is used for load failures.
     */
    void showRefreshError(Throwable throwable);

    void showError(Throwable throwable);
}
