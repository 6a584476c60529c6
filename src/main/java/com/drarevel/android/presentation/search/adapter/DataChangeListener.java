package com.drarevel.android.presentation.search.adapter;

/**
 * Raised by a row after its data changes. Both adapters respond by rebinding every row.
 */
public interface DataChangeListener {
    void onDataChanged();
}
