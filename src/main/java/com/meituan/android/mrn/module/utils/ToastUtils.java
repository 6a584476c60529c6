/*
 * make builds every toast. It rejects a null or finishing activity and an empty message, and each
 * show variant funnels through it, so the same checks apply to all of them. Placement is layered
 * on top: gravity first, then margins turned into x and y offsets, then a vertical shift by a
 * view's on-screen top.
 */
package com.meituan.android.mrn.module.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts shown for MRN pages. duration is in milliseconds: up to 2 s is a short toast, longer a
 * long one. A view id places the toast over that view of the page.
 */
public class ToastUtils {

    public static Toast make(Activity activity, String message, int duration) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return null;
        }
        // Only two lengths exist: 2000 gives LENGTH_SHORT and 2001 gives LENGTH_LONG; zero or a
        // negative value also gives short.
        return Toast.makeText(activity, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void show(Activity activity, String message, int duration) {
        Toast toast = make(activity, message, duration);
        if (toast != null) {
            toast.show();
        }
    }

    public static void showWithGravity(Activity activity, String message, int duration, int gravity) {
        showWithGravityAndMargin(activity, message, duration, gravity, 0, 0, 0, 0);
    }

    public static void showWithGravityAndMargin(Activity activity, String message, int duration, int gravity,
                                                int left, int top, int right, int bottom) {
        Toast toast = make(activity, message, duration);
        if (toast == null) {
            return;
        }
        // With bottom gravity the bottom margin becomes the y offset, otherwise the top margin
        // does; e.g. gravity BOTTOM with top 10 and bottom 40 gives yOffset 40.
        int yOffset = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? bottom : top;
        // A right margin pushes the toast left: left 20 and right 50 give xOffset -30.
        int xOffset = left - right;
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showWithView(Activity activity, String message, int duration, int viewId) {
        // Uses top, horizontally centred gravity, so the toast sits at the view's top edge.
        showWithGravityAndMarginAndView(activity, message, duration, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0, 0, 0, viewId);
    }

    public static void showWithGravityAndView(Activity activity, String message, int duration, int gravity, int viewId) {
        showWithGravityAndMarginAndView(activity, message, duration, gravity, 0, 0, 0, 0, viewId);
    }

    /**
     * Offsets are counted from the top of the given view (or of the window without one).
     */
    public static void showWithGravityAndMarginAndView(Activity activity, String message, int duration, int gravity,
                                                       int left, int top, int right, int bottom, int viewId) {
        int viewTop = 0;
        // A non-positive id or a view that is not found leaves viewTop at 0, so the toast falls
        // back to plain gravity placement.
        if (activity != null && viewId > 0) {
            View view = activity.findViewById(viewId);
            if (view != null) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                viewTop = location[1];
            }
        }
        // The view's screen y is added to top only; e.g. a view at y 300 with top 16 gives an
        // offset of 316 when gravity is not bottom, while bottom gravity ignores it.
        showWithGravityAndMargin(activity, message, duration, gravity, left, top + viewTop, right, bottom);
    }
}
