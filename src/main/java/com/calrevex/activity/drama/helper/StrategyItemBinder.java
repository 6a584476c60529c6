/*
 * Gives one click listener to all the clickable views of a row; a null array or null entries are
 * skipped, so optional views need no check by the caller.
 */
package com.calrevex.activity.drama.helper;

import android.view.View;

/**
 * Hands the clickable parts of a strategy row to the row's click listener; null views are
 * skipped.
 */
public class StrategyItemBinder {

    public static void bind(View.OnClickListener listener, View... clickableViews) {
        if (clickableViews == null) {
            return;
        }
        for (View view : clickableViews) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
