package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;

import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;

public final class MovieOrderBlockFactory {

    /**
     * Checks run in this order, so a normal order wins over both migrate flags. An order matching
     * none gets the plain block. The order must be non-null.
     */
    public static MovieOrderInfoBlock createBlock(Context context, MovieSeatOrder order) {
        MovieOrderInfoBlock block = null;
        if (order.isNormalOrder()) {
            block = new PayEndorseRefundActionBlock(context);
        } else if (order.isMigrateSource()) {
            block = new EndorseRefundActionBlock(context);
        } else if (order.isMigrateTarget()) {
            block = new RefundStatusActionBlock(context);
        }
        if (block == null) {
            block = new MovieOrderInfoBlock(context);
        }
        block.bindOrder(order);
        return block;
    }

}
