package com.drarevel.android.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class WindowManagerUtils {

    /**
     * Returns false rather than throwing, both for a null argument and for any exception from
     * addView.
     */
    public static boolean addViewSafely(WindowManager windowManager, View v, ViewGroup.LayoutParams params) {
        if (windowManager != null && v != null && params != null) {
            try {
                windowManager.addView(v, params);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static boolean removeViewSafely(WindowManager windowManager, View v) {
        if (windowManager != null && v != null) {
            try {
                // Detaches synchronously. It returns false for null input or when removal throws,
                // for example on a view that is not attached.
                windowManager.removeViewImmediate(v);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
