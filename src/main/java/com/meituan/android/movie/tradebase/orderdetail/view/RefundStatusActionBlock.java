package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeMigrate;
import com.meituan.android.movie.tradebase.seatorder.model.NodeRefund;
import com.meituan.android.movie.tradebase.util.CommonUtils;

/**
 * Block for an order that received an endorsement. It marks the order id with an endorsed-ticket
 * icon, may offer payment, and shows refund progress but never a refund button.
 */
public class RefundStatusActionBlock extends MovieOrderInfoBlock {

    public RefundStatusActionBlock(final Context context) {
        super(context);
    }

    @Override
    public void bindPriceAndActions(MovieSeatOrder order) {
        super.bindPriceAndActions(order);

        // Puts a 5 dp gap between the order id text and the icon set in the right-hand slot below.
        orderIdView.setCompoundDrawablePadding(CommonUtils.dpToPx(getContext(), 5.0F));
        orderIdView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.movie_order_info_endorsed_ticket, 0);

        NodeMigrate migrate = order.getMigrate();

        // The pay button appears only for an unpaid order whose unique status is 0; its clicks go
        // to the tertiary action.
        if (!order.isPaid() && order.getOrder().getUniqueStatus() == 0) {
            View payView = LayoutInflater.from(getContext())
                    .inflate(R.layout.movie_order_info_block_pay_action, actionLayout, false);
            actionBlock.addItem(payView);
            payView.setOnClickListener(v -> {
                if (actionListener != null)
                    actionListener.onTertiaryAction();
            });
        }

        // Migrate and its target must be non-null. Target status 2 on an unconsumed order replaces
        // the second message with the endorse-target copy.
        if (migrate.getTarget().getStatus() == 2 && order.isUnconsumed()) {
            setSecondMessage(CopyWriterStore.getInstance().getStringRes(R.string.movie_order_endorse_target_desc));
        }

        NodeRefund refund = order.getRefund();

        // Unlike EndorseRefundActionBlock, the unrefunded state adds nothing here, so the user is
        // never offered a refund from this block.
        if (refund.shouldDisplayRefundInfo()) {
            if (refund.isRefunding()) {
                View refundingView = LayoutInflater.from(getContext())
                        .inflate(R.layout.movie_order_info_block_refunding_action, actionLayout, false);
                actionBlock.addItem(refundingView);
                refundingView.setOnClickListener(v -> {
                    if (actionListener != null)
                        actionListener.onSecondaryAction();
                });
                setFirstMessageEnabled(false);
            } else if (refund.isRefundSucceeded()) {
                View refundSuccessView = LayoutInflater.from(getContext())
                        .inflate(R.layout.movie_order_info_block_refund_success_action, actionLayout, false);
                actionBlock.addItem(refundSuccessView);
                refundSuccessView.setOnClickListener(v -> {
                    if (actionListener != null)
                        actionListener.onSecondaryAction();
                });
                setFirstMessageEnabled(true);
            } else if (refund.isRefundFailed()) {
                View refundFailureView = LayoutInflater.from(getContext())
                        .inflate(R.layout.movie_order_info_block_refund_failure_action, actionLayout, false);
                actionBlock.addItem(refundFailureView);
                refundFailureView.setOnClickListener(v -> {
                    if (actionListener != null)
                        actionListener.onSecondaryAction();
                });
                setFirstMessageEnabled(false);
            }
        }
    }
}
