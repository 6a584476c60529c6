package com.drarevel.android.pay.cashier.view;

import android.view.View;

/**
 * Forwards each click to LoadingLayoutBase.handleEmptyClick with the layout captured at
 * construction.
 */
public final class LoadingLayoutSecondClickListener implements View.OnClickListener {

	public final LoadingLayoutBase layout;

	public LoadingLayoutSecondClickListener(final LoadingLayoutBase layout) {
		this.layout = layout;
	}

	public static View.OnClickListener create(final LoadingLayoutBase layout) {
		return new LoadingLayoutSecondClickListener(layout);
	}

	@Override
	public void onClick(final View view) {
		LoadingLayoutBase.onEmptyViewClick(layout, view);
	}
}
