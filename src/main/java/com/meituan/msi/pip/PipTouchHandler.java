package com.meituan.msi.pip;

import android.view.View;

/**
 * Touch listener for the float window; PipManager.releasePip calls release on it.
 */
public abstract class PipTouchHandler implements View.OnTouchListener {

    public void release() {
        throw null;
    }

}
