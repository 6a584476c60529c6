package com.drarevel.fluid.core;

import rx.functions.Action0;

/**
 * Runs when the countdown is subscribed, so the positive button stays disabled until the countdown
 * completes.
 */
public final class DisableButtonAction implements Action0 {
    public final FluidBlockingActivity activity;

    public static Action0 create(FluidBlockingActivity activity) {
        return new DisableButtonAction(activity);
    }

    public DisableButtonAction(FluidBlockingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        FluidBlockingActivity.disableButton(this.activity);
    }
}
