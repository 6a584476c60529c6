/*
 * Subclasses supply onFinish, onRefresh and isFinishing. The default onRetry, onCancel and
 * isReleased map onto them, and each of these three defaults can be overridden on its own.
 */
package com.drarevel.fluid.core;

/**
 * The screen behind the blocking page (FluidBlockingActivity): "retry" refreshes it, "cancel"
 * finishes it, and once it is finishing it no longer counts as available.
 */
public abstract class FluidCallback {
    public abstract void onFinish();

    public abstract void onRefresh();

    public abstract boolean isFinishing();

    public void onRetry() {
        onRefresh();
    }

    public void onCancel() {
        onFinish();
    }

    public boolean isReleased() {
        return isFinishing();
    }
}
