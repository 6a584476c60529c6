package com.drarevel.android.pay.cashier.view;

import android.view.View;

/**
 * Forwards each click to LoadingLayoutBase.handleErrorClick with the layout captured at
 * construction.
 */
public final class LoadingLayoutFirstClickListener implements View.OnClickListener {

	public final LoadingLayoutBase layout;

	public LoadingLayoutFirstClickListener(final LoadingLayoutBase layout) {
		this.layout = layout;
	}

	public static View.OnClickListener create(final LoadingLayoutBase layout) {
		return new LoadingLayoutFirstClickListener(layout);
	}

	@Override
	public void onClick(final View view) {
		LoadingLayoutBase.onErrorViewClick(layout, view);
	}
}
