package com.drarevel.android.common.view.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a view, span, type and enabled state per position.
 */
public interface ItemViewProvider {

    int getCount();

    View getView(int position, View convertView, ViewGroup parent);

    boolean isEnabled(int position);

    int getItemSpan(int position);

    int getItemViewType(int position);
}
