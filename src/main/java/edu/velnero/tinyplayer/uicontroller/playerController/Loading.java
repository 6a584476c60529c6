/*
 * Provides one indeterminate ProgressBar that can be added centered to any layout. Start and stop
 * only change its visibility, because an indeterminate bar animates by itself.
 */
package edu.velnero.tinyplayer.uicontroller.playerController;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import edu.velnero.tinyplayer.uicontroller.playerController.api.ILoading;

/**
 * The buffering indicator of the player overlay: a spinner in the middle of the player.
 */
public class Loading implements ILoading {
    /**
     * Is created once per Loading and moved between parents by addViewTo.
     */
    public final ProgressBar progressBar;

    public Loading(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
    }

    @Override
    public void addViewTo(ViewGroup frameLayout) {
        // A view can have only one parent, so it is detached from any earlier one before being
        // added again.
        if (progressBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
        }
        // Centered in both directions at its natural size, which assumes the target is a
        // FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        frameLayout.addView(progressBar, params);
    }

    @Override
    public void removeViewFrom(ViewGroup frameLayout) {
        frameLayout.removeView(progressBar);
    }

    @Override
    public void setViewVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void start() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop() {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        progressBar.setVisibility(View.GONE);
    }
}
