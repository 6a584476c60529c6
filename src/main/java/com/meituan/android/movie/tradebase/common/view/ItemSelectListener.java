package com.meituan.android.movie.tradebase.common.view;

import android.view.View;

/**
 * Receives the view and the item that became selected.
 */
public interface ItemSelectListener<T> {
    void onItemSelect(View view, T item);
}
