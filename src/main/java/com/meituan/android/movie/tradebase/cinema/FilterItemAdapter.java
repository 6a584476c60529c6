/*
 * ObjectListAdapter of MovieSubItem options. getView binds each option into a reusable
 * FilterListItemView. indexOf maps an option back to its row by id, so callers can set checks on
 * the ListView.
 */
package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.movie.tradebase.common.ObjectListAdapter;

/**
 * List adapter of filter options, each drawn by a FilterListItemView. impressOption shows the
 * option counts; multiSelect records whether the list lets several options be checked.
 */
public class FilterItemAdapter extends ObjectListAdapter<MovieSubItem> {

    public final boolean impressOption;
    public boolean multiSelect;

    public FilterItemAdapter(Context context, boolean impressOption) {
        super(context);
        this.impressOption = impressOption;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * The row of the option with the same id; without an item the first row (or -1 when empty).
     */
    public int indexOf(MovieSubItem item) {
        if (item == null) {
            return items != null && items.size() > 0 ? 0 : -1;
        }
        for (int i = 0; i < items.size(); i++) {
            // Options are matched by id and not by reference, so an option taken from saved params
            // finds its row in a freshly built list. When ids repeat, the first row wins.
            if (items.get(i) != null && items.get(i).id == item.id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterListItemView itemView = convertView instanceof FilterListItemView
                ? (FilterListItemView) convertView : new FilterListItemView(parent.getContext());
        // impressOption is fixed at construction, so every row gets the same setting.
        itemView.bind(getItem(position), impressOption);
        return itemView;
    }
}
