package com.calrevex.main.discovery.delegate;

import android.view.View;

import com.calrevex.R;

public class DiscoveryPaddingHelper {

    /**
     * One item uses the short horizontal padding and several items use the long one. A count of
     * zero or less leaves the existing padding untouched.
     */
    public static void applyRightPadding(int count, View view) {
        int rightPadding = 0;
        if (count == 1) {
            rightPadding = view.getResources().getDimensionPixelSize(R.dimen.discovery_horizontal_padding);
        } else if (count > 1) {
            rightPadding = view.getResources().getDimensionPixelSize(R.dimen.discovery_horizontal_padding_long);
        }
        // setPadding is only called when the value actually changes.
        if (rightPadding != 0 && rightPadding != view.getPaddingRight()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), rightPadding, view.getPaddingBottom());
        }
    }
}
