package com.drarevel.android.pay.cashier.view;

import android.view.View;

/**
 * Bank tag listener that forwards to PayChannelView.onBankTagClicked. That method opens a dialog
 * only when recommendComment is non-empty.
 */
public final class PayChannelClickListener implements View.OnClickListener {

	public final PayChannelView payChannelView;

	public PayChannelClickListener(PayChannelView payChannelView) {
		this.payChannelView = payChannelView;
	}

	public static View.OnClickListener create(PayChannelView payChannelView) {
		return new PayChannelClickListener(payChannelView);
	}

	@Override
	public void onClick(View v) {
		PayChannelView.onBankTagClicked(payChannelView, v);
	}
}
