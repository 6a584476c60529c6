package com.calbefen.view;

import android.content.Context;
import android.graphics.Typeface;

public class ScoreViewHelper {

    public static Typeface getTypeFace(Context context) {
        // Builds a new Typeface from assets on every call, with no caching.
        return Typeface.createFromAsset(context.getAssets(), "font/Avenir-Roman.otf");
    }
}
