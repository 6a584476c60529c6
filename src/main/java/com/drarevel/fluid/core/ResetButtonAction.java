package com.drarevel.fluid.core;

import rx.functions.Action0;

/**
 * Countdown completion handler. messages is the array actually shown, which may be the defaults.
 */
public final class ResetButtonAction implements Action0 {
    public final FluidBlockingActivity activity;
    public final String[] messages;

    public static Action0 create(FluidBlockingActivity activity, String[] messages) {
        return new ResetButtonAction(activity, messages);
    }

    public ResetButtonAction(FluidBlockingActivity activity, String[] messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void call() {
        FluidBlockingActivity.resetButton(this.activity, this.messages);
    }
}
