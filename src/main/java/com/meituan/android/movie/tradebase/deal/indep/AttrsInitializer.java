package com.meituan.android.movie.tradebase.deal.indep;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Receives a view's styled attributes to read its settings from.
 */
public interface AttrsInitializer<T extends View> {

    void initAttributes(TypedArray a);

}
