package com.drarevel.android.pay.cashier.view;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import rx.functions.Action1;

/**
 * Rx action that passes each expand click to PayChannelBlock.onExpandClicked. It carries the
 * channel list, layout params and text view captured at creation.
 */
public final class PayChannelUpdateAction implements Action1 {

	public final PayChannelBlock block;
	public final List channels;
	public final ViewGroup.LayoutParams params;
	public final TextView view;

	public PayChannelUpdateAction(PayChannelBlock block, List channelList, ViewGroup.LayoutParams params, TextView view) {
		this.block = block;
		this.channels = channelList;
		this.params = params;
		this.view = view;
	}

	public static Action1 create(PayChannelBlock block, List channelList, ViewGroup.LayoutParams params, TextView view) {
		return new PayChannelUpdateAction(block, channelList, params, view);
	}

	@Override
	public void call(Object o) {
		// The emitted item is always null, so the cast to Void is safe.
		PayChannelBlock.addChannelViews(this.block, this.channels, this.params, this.view, (Void) o);
	}
}
