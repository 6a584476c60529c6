package com.drarevel.android.common.view.recyclerview;

import android.graphics.Canvas;

/**
 * 悬浮 header view 的监听器
 */
public interface PinnedHeaderListener {

    /**
     * Called after the host has drawn its children, on the same canvas.
     */
    void onPinnedDraw(Canvas canvas);

    /**
     * Receives the host's own measure specs.
     */
    void onPinnedMeasure(int wS, int hS);

}
