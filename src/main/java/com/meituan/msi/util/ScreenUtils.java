/*
 * Reads screen width and density from the given context, else from MsiGlobals.getAppContext, else
 * from the system Resources when neither is available.
 */
package com.meituan.msi.util;

import android.content.Context;
import android.content.res.Resources;

import com.meituan.msi.MsiGlobals;

/**
 * Screen size and dp conversion.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        Context ctx = context != null ? context : MsiGlobals.getAppContext();
        return ctx == null ? Resources.getSystem().getDisplayMetrics().widthPixels
                : ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Always uses the app context, never a caller's context.
     */
    public static int dp2px(int dp) {
        Context ctx = MsiGlobals.getAppContext();
        float density = ctx == null ? Resources.getSystem().getDisplayMetrics().density
                : ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * density);
    }
}
