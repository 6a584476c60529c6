package com.meituan.android.movie.tradebase.deal.indep;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.deal.DealOrderInfo;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderSubmitResult;
import com.meituan.android.movie.tradebase.deal.indep.intent.DiscountCardIntent;
import com.meituan.android.movie.tradebase.deal.indep.intent.OrderIdIntent;
import com.meituan.android.movie.tradebase.deal.indep.intent.SubmitIntent;
import com.meituan.android.movie.tradebase.model.MovieDiscountCardPriceInfo;
import com.meituan.android.movie.tradebase.pay.intent.PayActivitySource;
import com.meituan.android.movie.tradebase.pay.intent.PayPromotionSource;
import com.meituan.android.movie.tradebase.pay.intent.PayRefundSource;
import com.meituan.android.movie.tradebase.pay.model.MovieDealPreOrder;

/**
 * DealPresenter reads activities, refunds, promotions, submits, discount cards and order ids from
 * this single view.
 */
public interface DealOrderView extends Delegate, PayActivitySource<DealOrderInfo>,
        SubmitIntent<DealOrderInfo>, PayRefundSource<DealOrderInfo>, DiscountCardIntent<MovieDiscountCardPriceInfo>,
        PayPromotionSource<DealOrderInfo>, OrderIdIntent {

    void showSubmitResult(MovieDealOrderSubmitResult result);

    /**
     * Receives results of the switchMap price loads.
     */
    void showPreOrder(MovieDealPreOrder preOrder);

    /**
     * Receives results of refreshPreOrder only.
     */
    void showPreOrderPrice(MovieDealPreOrder preOrder);

    void showPreOrderError(Throwable error);

    /**
     * Called after the price stream has already been re-bound.
     */
    void showPriceError(Throwable e);

    void showSubmitError(Throwable e);

}
