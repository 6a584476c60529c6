package com.drarevel.android.pay.cashier.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.drarevel.android.pay.cashier.bridge.PayBridge;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewHelper {

    /**
     * Starts at 1, so generateId never returns 0.
     */
    public static final AtomicInteger idGenerator = new AtomicInteger(1);

    /**
     * Generate a value suitable for use as a view id.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateId() {
        // If another thread moves the counter between get and compareAndSet, the loop retries.
        for (; ; ) {
            int result = idGenerator.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // For example, a call returning 0x00FFFFFF sets the counter to 1, so the next call
            // returns 1.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (idGenerator.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * A null or empty URL hides the view and returns false. Otherwise the view is shown and
     * loading is handed to PayBridge.
     */
    public static boolean loadImage(@NonNull ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
            return false;
        }
        imageView.setVisibility(View.VISIBLE);
        PayBridge.getInstance().loadImage(imageUrl, imageView);
        return true;
    }

}
