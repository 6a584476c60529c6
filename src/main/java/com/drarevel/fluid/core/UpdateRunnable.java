package com.drarevel.fluid.core;

/**
 * Shared stateless task, posted after the negative button closes the screen.
 */
public final class UpdateRunnable implements Runnable {
    public static final UpdateRunnable INSTANCE = new UpdateRunnable();

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        FluidBlockingActivity.notifyUpdate();
    }
}
