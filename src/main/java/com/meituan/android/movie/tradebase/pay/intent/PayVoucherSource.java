package com.meituan.android.movie.tradebase.pay.intent;

import rx.Observable;

/**
 * Voucher stream as an RxJava Observable; the implementer picks the element type.
 */
public interface PayVoucherSource<T> {
    Observable<T> loadVouchers();
}
