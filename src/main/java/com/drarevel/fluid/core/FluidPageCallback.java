/*
 * Same mapping as FluidHostCallback: onFinish calls finish and onRefresh calls reload, while
 * subclasses still supply isFinishing.
 */
package com.drarevel.fluid.core;

/**
 * A FluidCallback for a page presenter: cancelling finishes it, retrying reloads it.
 */
public abstract class FluidPageCallback extends FluidCallback {
    public abstract void finish();

    public abstract void reload();

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onRefresh() {
        reload();
    }
}
