package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeMigrate;
import com.meituan.android.movie.tradebase.seatorder.model.NodeRefund;

/**
 * Action block for a paid order that shows endorse (migrate) and refund actions together; the
 * endorse view is always added before the refund view.
 */
public class EndorseRefundActionBlock extends MovieOrderInfoBlock {

    public EndorseRefundActionBlock(Context context) {
        super(context);
    }

    /**
     * The base bind runs first, so the endorse and refund views below are added after whatever the
     * base class sets up.
     */
    @Override
    public void bindPriceAndActions(MovieSeatOrder order) {
        super.bindPriceAndActions(order);

        NodeMigrate migrate = order.getMigrate();
        NodeRefund refund = order.getRefund();
        // Migrate and refund must be non-null here; the source is only dereferenced when endorsing
        // is not allowed.
        NodeMigrate.MigrateSource source = migrate.getSource();

        // At most one endorse view per bind, and "allowed" takes precedence over every source
        // state. If no source state matches, no endorse view is added and the second message keeps
        // whatever state the base bind left.
        if (migrate.shouldDisplay()) {
            if (migrate.isAllow()) {
                View endorseView = LayoutInflater.from(getContext())
                        .inflate(R.layout.movie_order_info_block_endorse_action, actionLayout, false);
                actionBlock.addItem(endorseView);
                endorseView.setOnClickListener(v -> {
                    if (actionListener != null)
                        actionListener.onPrimaryAction();
                });
                // The second message is enabled only while endorsing is offered; every other
                // endorse state disables it.
                setSecondMessageEnabled(true);
            } else if (source.isMigrationSucceeded()) {
                View endorseSuccessView = LayoutInflater.from(getContext())
                        .inflate(R.layout.movie_order_info_block_endorse_success_action, actionLayout, false);
                actionBlock.addItem(endorseSuccessView);
                setSecondMessageEnabled(false);
            } else if (source.isMigrationFailed()) {
                View endorseFailureView = LayoutInflater.from(getContext())
                        .inflate(R.layout.movie_order_info_block_endorse_failure_action, actionLayout, false);
                actionBlock.addItem(endorseFailureView);
                setSecondMessageEnabled(false);

            } else if (source.isMigrating()) {
                View endorseDisabledView = LayoutInflater.from(getContext())
                        .inflate(R.layout.movie_order_info_block_endorse_disabled_action, actionLayout, false);
                actionBlock.addItem(endorseDisabledView);
                setSecondMessageEnabled(false);
            }
        }

        // Refund states are tested in a fixed order (unrefunded, refunding, succeeded, failed), so
        // at most one refund view is added.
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
                    // The first message is enabled only for an allowed refund and for a succeeded
                    // refund.
                    setFirstMessageEnabled(true);
                } else {
                    // The disabled refund view gets no click listener, so it never reaches the
                    // action listener.
                    View refundErrorView = LayoutInflater.from(getContext())
                            .inflate(R.layout.movie_order_info_block_refund_disabled_action, actionLayout, false);
                    actionBlock.addItem(refundErrorView);
                    setFirstMessageEnabled(false);
                }
            } else if (refund.isRefunding()) {
                // Refunding, succeeded and failed views all route clicks to the secondary action,
                // the same as the refund button, so that listener sees clicks in every refund
                // state.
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
