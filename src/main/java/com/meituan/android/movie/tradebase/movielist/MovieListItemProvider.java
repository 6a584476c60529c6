package com.meituan.android.movie.tradebase.movielist;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row queries for a list with group headers. getCount matches Adapter's, so adapters satisfy it as
 * is.
 */
public interface MovieListItemProvider {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    boolean isGroupHeader(int position);

    int getSectionIndex(int position);

    int findGroupHeaderPosition(int position);

    int getCount();
}
