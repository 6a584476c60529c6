package com.drarevel.android.presentation.search.adapter;

/**
 * Implemented by row views. Adapters cast holder.itemView to this type, so their item views must
 * implement it.
 */
public interface ListItemView<D> {
    void setDataChangeListener(DataChangeListener listener);
    void bind(D data, int position);
    void setKeyword(String keyword);
}
