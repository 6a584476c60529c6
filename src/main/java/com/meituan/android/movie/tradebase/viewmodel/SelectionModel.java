/*
 * Contract shared by selection-driven views: items are read by position, and the selection is a
 * settable index that getItem() resolves to an item.
 */
package com.meituan.android.movie.tradebase.viewmodel;

import java.util.List;

/**
 * A list of items with one selected position.
 */
public interface SelectionModel<T> {

    List<T> getItems();

    T getItem(int position);

    int getSelectedIndex();

    void setSelectedIndex(int index);

    /**
     * The selected position; same as getSelectedIndex.
     */
    int getIndex();

    /**
     * The selected item, or null when nothing valid is selected.
     */
    T getItem();
}
