package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeMigrate;
import com.meituan.android.movie.tradebase.seatorder.model.NodeOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeRefund;

/**
 * Block whose actions depend on payment: an unpaid order gets only a pay button, and a paid order
 * gets endorse and then refund actions.
 */
public class PayEndorseRefundActionBlock extends MovieOrderInfoBlock {

    public PayEndorseRefundActionBlock(Context context) {
        super(context);
    }

    @Override
    public void bindPriceAndActions(MovieSeatOrder order) {
        super.bindPriceAndActions(order);

        NodeRefund refund = order.getRefund();
        NodeMigrate migrate = order.getMigrate();
        NodeOrder nodeOrder = order.getOrder();

        // An unpaid order never shows endorse or refund views, even when those nodes ask to be
        // displayed.
        if (!nodeOrder.isPaid()) {
            // An unpaid order whose unique status is not 0 gets no action view at all.
            if (nodeOrder.getUniqueStatus() == 0) {
                View payView = LayoutInflater.from(getContext())
                        .inflate(R.layout.movie_order_info_block_pay_action, actionLayout, false);
                actionBlock.addItem(payView);

                payView.setOnClickListener(v -> {
                    if (actionListener != null)
                        actionListener.onTertiaryAction();
                });
            }
        } else {
            if (migrate.shouldDisplay()) {
                // Unlike EndorseRefundActionBlock, every endorse state other than "allowed"
                // collapses into the single disabled view.
                if (migrate.isAllow()) {
                    View endorseView = LayoutInflater.from(getContext())
                            .inflate(R.layout.movie_order_info_block_endorse_action, actionLayout, false);
                    actionBlock.addItem(endorseView);
                    endorseView.setOnClickListener(v -> {
                        if (actionListener != null)
                            actionListener.onPrimaryAction();
                    });
                    setSecondMessageEnabled(true);
                } else {
                    View endorseDisabledView = LayoutInflater.from(getContext())
                            .inflate(R.layout.movie_order_info_block_endorse_disabled_action, actionLayout, false);
                    actionBlock.addItem(endorseDisabledView);
                    setSecondMessageEnabled(false);
                }
            }

            // Same refund state order and message rules as EndorseRefundActionBlock; every
            // clickable refund view goes to the secondary action.
            if (refund.shouldDisplayRefundInfo()) {
                if (refund.isUnrefund()) {
                    if (refund.isAllowRefund()) {
                        View refundView = LayoutInflater.from(getContext())
                                .inflate(R.layout.movie_order_info_block_refund_action, actionLayout, false);
                        actionBlock.addItem(refundView);
                        refundView.setOnClickListener(v -> {
                            if (actionListener != null)
                                actionListener.onSecondaryAction();
                        });
                        setFirstMessageEnabled(true);
                    } else {
                        View refundErrorView = LayoutInflater.from(getContext())
                                .inflate(R.layout.movie_order_info_block_refund_disabled_action, actionLayout, false);
                        actionBlock.addItem(refundErrorView);
                        setFirstMessageEnabled(false);
                    }
                } else if (refund.isRefunding()) {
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
}
