package com.calrevex.trade.giftcard2gwl;

import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.coupon.CouponTitleProvider;
import com.meituan.android.movie.tradebase.dealorder.intent.DealOrderRefreshSource;
import com.meituan.android.movie.tradebase.pay.intent.PayIntentState;
import com.meituan.android.movie.tradebase.pay.model.GiftInfo;
import com.meituan.android.movie.tradebase.pay.model.GiftInfoListData;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;

import rx.Observable;

/**
 * Contract between GiftCardPresenter and GiftCardView. The view supplies request streams, and the
 * presenter reports results and errors back through the callbacks.
 */
public interface GiftCardContract extends Delegate, DealOrderRefreshSource<String>, CouponTitleProvider {
    Observable<PayIntentState> getPriceRequests();

    void onGiftChecked(GiftInfo giftInfo);

    void onGiftListLoaded(GiftInfoListData listData);

    void onGiftError(Throwable throwable);

    void onPayOrderUpdated(MoviePayOrder payOrder);

    /**
     * Each value emitted triggers one gift list load.
     */
    Observable<String> getPointCardPasswordInput();

    void onCheckError(Throwable throwable);

    void onPriceError(Throwable throwable);

}
