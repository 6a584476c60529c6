/*
 * Mutable selection over a list held by reference; the selected index is stored without bounds
 * checks, and lookups return null for any index outside the list.
 */
package com.meituan.android.movie.tradebase.viewmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * SelectionModel over a list; a null list counts as empty.
 */
public class ListSelection<T> implements SelectionModel<T> {

    public final List<T> items;
    public int selectedIndex;

    public ListSelection(List<T> items, int selectedIndex) {
        // A given list is kept, not copied, so outside changes show through; null becomes a new
        // empty list.
        this.items = items == null ? new ArrayList<>() : items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void setSelectedIndex(int index) {
        // Any value is accepted, e.g. -1 simply makes getItem() return null.
        this.selectedIndex = index;
    }

    @Override
    public int getIndex() {
        return selectedIndex;
    }

    @Override
    public T getItem() {
        return getItem(selectedIndex);
    }
}
