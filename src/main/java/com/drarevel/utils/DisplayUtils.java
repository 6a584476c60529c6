package com.drarevel.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class DisplayUtils {
    public static int getScreenWidth() {
        // Uses system resources, so app-level configuration overrides do not apply.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static Paint.FontMetrics getFontMetrics(float textSize) {
        Paint fontPaint = new Paint();
        fontPaint.setTextSize(textSize);
        return fontPaint.getFontMetrics();
    }

    public static int pxToDp(float px) {
        // 6 is convertUnit's px-to-dp code. The cast truncates: 100 px at density 3 gives 33.
        return (int) convertUnit(6, px, Resources.getSystem().getDisplayMetrics());
    }

    public static int dpToPx(float dp) {
        // Truncated, not rounded: 10 dp at density 2.75 is 27.5, returned as 27.
        return (int) convertUnit(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float getScaledDensity() {
        return Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    /**
     * stub is COMPLEX_UNIT_DIP or COMPLEX_UNIT_SP for conversion to px, 6 for px to dp, or 7 for
     * px to sp. Any other unit, including COMPLEX_UNIT_PX, returns 0.
     */
    public static float convertUnit(int stub, float value, DisplayMetrics metrics) {
        switch (stub) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(stub, value, metrics);
            // 6: px to dp
            case 6:
                return value / metrics.density;
            // 7: px to sp
            case 7:
                return value / metrics.scaledDensity;
            default:
                return 0.0F;
        }
    }

    /**
     * Only Relative, Linear and Frame layout params are updated. Other param types, a null view or
     * null params leave margins unchanged.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    applyMargins(view, (RelativeLayout.LayoutParams)layoutParams, left, top, right, bottom);
                } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                    applyMargins(view, (LinearLayout.LayoutParams)layoutParams, left, top, right, bottom);
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    applyMargins(view, (FrameLayout.LayoutParams) layoutParams, left, top, right, bottom);
                }
            }
        }
    }

    /**
     * -3 keeps that side unchanged. setLayoutParams reassigns lp so the new margins cause a layout
     * pass.
     */
    public static void applyMargins(View view, ViewGroup.MarginLayoutParams lp, int left, int top, int right, int bottom) {
        if (view != null) {
            if (left != -3) {
                lp.leftMargin = left;
            }
            if (top != -3) {
                lp.topMargin = top;
            }
            if (right != -3) {
                lp.rightMargin = right;
            }
            if (bottom != -3) {
                lp.bottomMargin = bottom;
            }
            view.setLayoutParams(lp);
        }
    }
}
