package com.meituan.android.movie.tradebase.common.view;

import android.view.View;

/**
 * Receives the clicked view, its item and that item's position.
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
