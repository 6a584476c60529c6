package com.meituan.android.movie.tradebase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public final class BlurHelper {

    public final Object impl;

    /**
     * impl is a RenderScriptBlur only when create takes its SDK branch. Otherwise it is null.
     */
    public BlurHelper(Object impl) {
        this.impl = impl;
    }

    public static BlurHelper create(Context context) {
        if (Build.VERSION.SDK_INT >= Integer.MAX_VALUE) {
            return new BlurHelper(new RenderScriptBlur(context));
        }
        return new BlurHelper(null);
    }

    /**
     * Blurs the given Bitmap and returns a Bitmap with the result.
     */
    public Bitmap blur(Bitmap src, float radius) {
        // Must test the same condition as create, since impl is cast here. The radius is
        // truncated, so 7.9 becomes 7.
        if (Build.VERSION.SDK_INT >= Integer.MAX_VALUE) {
            return ((RenderScriptBlur) impl).blur(src, radius);
        }
        return new BitmapBlur(src).blur((int) radius);
    }
}
