/*
 * Overlays a ProgressBar, created in the constructor and hidden, on whatever children the layout
 * holds. The spinner's visibility is the only loading state, and isLoading reads it back.
 */
package com.calrevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Container that covers its content with a centred spinner between startLoading and endLoading.
 */
public class LoadLayout extends FrameLayout {

    private final ProgressBar progress;

    public LoadLayout(Context context) {
        this(context, null);
    }

    public LoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startLoading() {
        // Children added after the spinner sit above it, so it is moved to the top before being
        // shown.
        progress.bringToFront();
        progress.setVisibility(VISIBLE);
    }

    public void endLoading() {
        progress.setVisibility(GONE);
    }

    public boolean isLoading() {
        return progress.getVisibility() == VISIBLE;
    }
}
