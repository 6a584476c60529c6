/*
 * Subclasses the movie module's MovieLoadingLayoutBase without changing it, giving the app a
 * concrete class to create. One constructor serves creation in code; the other serves inflation
 * from XML, which passes the attribute set.
 */
package com.calrevex.trade.bridge;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;

/**
 * The app's loading layout for the movie screens: the movie module's loading/content/empty/error
 * state container with its default state views.
 */
public class MovieLoadingLayoutImpl extends MovieLoadingLayoutBase {

    public MovieLoadingLayoutImpl(Context context) {
        super(context);
    }

    public MovieLoadingLayoutImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
