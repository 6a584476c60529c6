package com.drarevel.fluid.core;

/**
 * Shared stateless task, posted after the positive button closes the screen.
 */
public final class CancelRunnable implements Runnable {
    public static final CancelRunnable INSTANCE = new CancelRunnable();

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        FluidBlockingActivity.notifyCancel();
    }
}
