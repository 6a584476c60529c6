/*
 * Stacks three children in a FrameLayout: a full-size root, a centred ProgressBar, and a full-size
 * error TextView. The error view is added last so it draws over the others. showLoading and
 * showError toggle only the spinner and the error text; root stays visible throughout.
 */
package com.meituan.android.mrn.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The container of an MRN page: the page's root, a loading view shown while the bundle loads,
 * and an error view (tap to retry) shown when it cannot be run.
 */
public class MRNPageLayout extends FrameLayout {

    public final FrameLayout root;
    public final ProgressBar loadingView;
    public final TextView errorView;

    public MRNPageLayout(Context context) {
        super(context);
        root = new FrameLayout(context);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setTextColor(Color.GRAY);
        // Hidden at start, so a fresh layout shows the spinner until showError is called.
        errorView.setVisibility(View.GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public void showError(String message) {
        loadingView.setVisibility(View.GONE);
        // The message replaces any earlier text, so a retry that fails again shows the latest
        // reason.
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }
}
