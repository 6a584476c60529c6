package com.calrevex.activity.movie.adapter;

import android.view.View;

/**
 * Not the Android View.OnClickListener; it also passes an int.
 */
public interface OnClickListener {
    void onClick(View view, int i);
}
