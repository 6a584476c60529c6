/*
 * Gives views their screen measures: the screen, status bar and action bar heights, density
 * classes, and dp or sp to pixel conversion. Most methods pass straight through to ScreenUtils.
 * The top-offset methods all return the status bar height, and the title bar height is the action
 * bar height, so callers that use different names get the same numbers. addUserMarks is the one
 * method that builds views: it sizes one ImageView per mark from the text height and the mark's
 * proportions, then hands it to ImageLoader2 to load.
 */
package com.calrevex.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevex.model.UserMark;
import com.calrevex.net.ImageLoader2;
import com.calrevex.views.AutoTextImage;

import java.util.List;

/**
 * Screen measures on top of {@link ScreenUtils}: height, status, title and action bar heights,
 * density classes and unit conversion.
 */
public class ScreenUtil extends ScreenUtils {

    public static int getScreenHeight(Context context) {
        // screenHeight is an inherited static field; it is read only after
        // initScreenMetrics(context) has run for this context.
        initScreenMetrics(context);
        return screenHeight;
    }

    /**
     * Returns the same value as getScreenWidth.
     */
    public static int c(Context context) {
        return getScreenWidth(context);
    }

    /** Height of the action bar of the context's theme; 48dp when the theme has none. */
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        // With resolveRefs true, theme references are followed down to the final dimension. A
        // false result means the theme has no actionBarSize, and the 48dp fallback applies.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return dip2px(context, 48f);
    }

    public static int getTitleBarHeight(Context context) {
        return getActionBarHeight(context);
    }

    public static int getToolbarHeight(Context context) {
        // Reads actionBarSize from the context's theme through a styled-attributes array rather
        // than resolveAttribute. A missing or zero value gives 0 here and falls back to 48dp
        // below.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            int h = a.getDimensionPixelSize(0, 0);
            return h > 0 ? h : dip2px(context, 48f);
        } finally {
            // Recycling in finally returns the TypedArray even when the dimension lookup throws.
            a.recycle();
        }
    }

    /** Space the translucent status bar takes at the top of a screen. */
    public static int getTopInset(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getTopOffset(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusBarOffset(Context context) {
        return getStatusBarHeight(context);
    }

    /**
     * Returns the status bar height, like the named offset methods above.
     */
    public static int e(Context context) {
        return getStatusBarHeight(context);
    }

    /** Scroll offset at which a detail header is covered: the status bar. */
    public static int getHeaderOffset(Context context) {
        return getStatusBarHeight(context);
    }

    public static boolean isHighDensity(Context context) {
        // Compares the density bucket, not the scale factor, so an xhdpi or higher device also
        // counts as high density.
        return context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH;
    }

    public static boolean isExtraHighDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 3dp at density 1.5 is
        // 4.5, plus 0.5 gives 5 px; 14dp at density 2.0 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // applyDimension scales sp by scaledDensity, so the user's font size setting enlarges the
        // result; the +0.5 rounds as in dip2px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Appends the user's mark icons after the name: one image per mark, as high as the text and
     * as wide as the mark's proportions give.
     */
    public static void addUserMarks(AutoTextImage view, List<UserMark> marks) {
        if (view == null || marks == null) {
            return;
        }
        // removeImageView is called before the loop, so it runs even when no mark below yields an
        // icon.
        view.removeImageView();
        Context context = view.getContext();
        // Icons match the text height; a view whose textHeight is 0 or less gets 14dp instead.
        int height = view.textHeight > 0 ? view.textHeight : dip2px(context, 14f);
        for (UserMark mark : marks) {
            if (mark == null || StringUtils2.isBlank(mark.url)) {
                continue;
            }
            // The width keeps the mark's ratio of picwidth to picweight: height 28, picwidth 60
            // and picweight 30 give 56 px. A picweight of 0 or less gives a square icon and avoids
            // the division.
            int width = mark.picweight > 0 ? height * mark.picwidth / mark.picweight : height;
            ImageView image = new ImageView(context);
            // A width of 0 or less, e.g. from a negative picwidth, falls back to the height so the
            // icon still gets space.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width > 0 ? width : height, height);
            lp.leftMargin = dip2px(context, 3f);
            image.setLayoutParams(lp);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.addView(image);
            // The ImageView is already attached and sized when loading starts, and the mark's url
            // goes through UrlUtils.getImageUrl first.
            ImageLoader2.getInstance(context).displayImage(image, UrlUtils.getImageUrl(mark.url));
        }
    }
}
