package com.meituan.android.movie.tradebase.orderdetail;

import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderIntent;
import com.meituan.android.movie.tradebase.seatorder.model.RedEnvelopFloat;

/**
 * Host side that opens the red envelope detail for a given float and request.
 */
public interface RedEnvelopView extends Host {

    void showRedEnvelopDetail(RedEnvelopFloat redEnvelop, SeatOrderIntent.RedEnvelopRequest redEnvelopRequest);

}
