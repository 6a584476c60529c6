package com.calbefen.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.calbefen.R;

import java.lang.reflect.Field;

@SuppressWarnings("unused")
public class ScreenUtils {

    public static final String TAG = "b0";
    /**
     * Cached for the process and mirrored in PrefsStore. A value of 0 or below means not loaded
     * yet.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static int actionBarHeight;
    /**
     * Starts true, so isLargeScreen(null) reports true, because loadScreenMetrics returns early on
     * null.
     */
    public static boolean largeScreen = true;
    public static boolean xLargeScreen;
    public static boolean xxLargeScreen;
    public static int cachedWidth;

    @SuppressLint("NewApi")
    public static int getActionBarHeight(Context context) {
        // Looked up only once. A result of 0 is not kept, so an unresolved attribute is queried
        // again on every call.
        if (actionBarHeight == 0 && context != null && DeviceUtils.isSupported()) {
            TypedArray sta = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            actionBarHeight = (int) sta.getDimension(0, 0);
            sta.recycle();
        }

        return actionBarHeight;
    }

    /**
     * Converts dp to px.
     */
    public static int dpToPx(Context context, float dpVal) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Converts using the font scale density.
     */
    public static int dpToSp(Context context, float dpVal) {
        // Uses scaledDensity, so the result follows the user's font size setting, unlike dpToPx.
        return (int) (dpVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getStatusBarOffset(Context context) {
        int sbHeight = 0;
        // A non-zero offset comes back only below KitKat. From KitKat on this always returns 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            sbHeight = getStatusBarHeightByReflection(context);
        }
        return sbHeight;
    }


    public static int getPanelWidth(Context context) {
        // Computed once and then returned as is, even after rotation, until setCachedWidth resets
        // it.
        if (cachedWidth > 0) {
            return cachedWidth;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        if (width > 0) {
            // Two thirds of the width, for example 1080 px gives 720.
            cachedWidth = width * 2 / 3;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                cachedWidth -= getStatusBarHeightByReflection(context);
            }

            // never more than half the screen height
            int height = dm.heightPixels;
            // A portrait 1080x1920 gives 720, under 960, so it is kept. A landscape 1920x1080
            // gives 1280, which is capped to 540.
            if (height > 0 && cachedWidth > height / 2) {
                cachedWidth = height / 2;
            }

        } else {
            // Fallback used when the display reports no width.
            cachedWidth = context.getResources().getDimensionPixelOffset(R.dimen.movie_home_ad_big);
        }

        return cachedWidth;
    }

    public static int getScreenHeight(Context context) {
        loadScreenMetrics(context);
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        loadScreenMetrics(context);
        return screenWidth;
    }

    /**
     * Status bar height from the system resources, only looked up from KitKat on.
     */
    public static int getSystemStatusBarHeight(Context context) {
        int sbHeight = 0;
        Resources resources = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                sbHeight = resources.getDimensionPixelSize(resourceId);
            }
        }

        return sbHeight;
    }

    public static int getStatusBarHeightByReflection(Context context) {
        // 0 means not looked up yet. A non-zero height is cached for all later calls.
        if (statusBarHeight == 0) {
            try {
                // Reads the internal resource id by reflection. Any failure falls through to the
                // window frame below.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);

            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);

                // This fallback requires an Activity context, since any other Context fails the
                // cast. A frame top of 0 leaves the value uncached.
                Rect frame = new Rect();
                ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                statusBarHeight = frame.top;
            }

        }

        return statusBarHeight;
    }

    public static void loadScreenMetrics(Context context) {
        if (context == null) {
            return;
        }

        // load from prefs first, compute when nothing is stored.
        if (screenWidth <= 0 || screenHeight <= 0) {
            screenWidth = PrefsStore.getInstance(context).getInt("screenWidth", 0);
            if (screenWidth > 0) {
                // Height and flags are read only when a width was stored.
                screenHeight = PrefsStore.getInstance(context).getInt("screenHeight", 0);
                largeScreen = PrefsStore.getInstance(context).getBoolean("largeScreen", false);
                xLargeScreen = PrefsStore.getInstance(context).getBoolean("isXLarge", false);
                xxLargeScreen = PrefsStore.getInstance(context).getBoolean("isXXLarge", false);
            }

            // Runs when prefs held nothing usable. The result is written back so later launches
            // skip measuring.
            if (screenWidth <= 0 || screenHeight <= 0) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
                // Below DENSITY_HIGH (240 dpi) the screen counts as not large, so this flag
                // depends on density, not size.
                if (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH) {
                    largeScreen = false;
                } else {
                    largeScreen = true;
                }

                // Both size flags follow the measured size, here and in refreshScreenSize.
                // 720x1280 sets only xLargeScreen.
                xLargeScreen = screenWidth > 700 && screenHeight > 900;

                xxLargeScreen = screenWidth > 1000;

                // save.
                PrefsStore.getInstance(context).putInt("screenWidth", screenWidth);
                PrefsStore.getInstance(context).putInt("screenHeight", screenHeight);
                PrefsStore.getInstance(context).putBoolean("largeScreen", largeScreen);
                PrefsStore.getInstance(context).putBoolean("isXLarge", xLargeScreen);
                PrefsStore.getInstance(context).putBoolean("isXXLarge", xxLargeScreen);
            }
        }
    }

    public static boolean isLargeScreen(Context context) {
        loadScreenMetrics(context);
        return largeScreen;
    }

    public static boolean isXLargeScreen(Context context) {
        loadScreenMetrics(context);
        return xLargeScreen;
    }

    public static boolean isXXLargeScreen(Context context) {
        loadScreenMetrics(context);
        return xxLargeScreen;
    }

    /**
     * Action bar size resolved from the current theme.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getThemeActionBarHeight(Context context) {
        int height = 0;
        // Unlike getActionBarHeight, nothing is cached. Each call resolves the theme again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return height;
    }

    public static int refreshScreenSize(Context context, boolean isPortrait) {
        // Landscape returns the cached height without measuring. Only portrait re-reads the
        // display and overwrites the stored values.
        if (!isPortrait) {
            return getScreenHeight(context);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH) {
            largeScreen = false;
        } else {
            largeScreen = true;
        }

        xLargeScreen = screenWidth > 700 && screenHeight > 900;

        xxLargeScreen = screenWidth > 1000;

        PrefsStore.getInstance(context).putInt("screenWidth", screenWidth);
        PrefsStore.getInstance(context).putInt("screenHeight", screenHeight);
        PrefsStore.getInstance(context).putBoolean("largeScreen", largeScreen);
        PrefsStore.getInstance(context).putBoolean("isXLarge", xLargeScreen);
        PrefsStore.getInstance(context).putBoolean("isXXLarge", xxLargeScreen);
        return screenHeight;
    }


    public static int getCachedWidth() {
        return cachedWidth;
    }

    /**
     * A value of 0 or below makes getPanelWidth compute it again.
     */
    public static void setCachedWidth(int width) {
        cachedWidth = width;
    }
}
