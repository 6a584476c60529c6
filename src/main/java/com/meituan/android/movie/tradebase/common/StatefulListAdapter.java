package com.meituan.android.movie.tradebase.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.movie.tradebase.R;
import com.drarevel.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class StatefulListAdapter<T> extends ObjectListAdapter<T> {
    // 0 = content, 1 = empty, 2 = error, 3 = loading
    public volatile int state = 0;

    public StatefulListAdapter(Context context) {
        this(context, new ArrayList());
    }

    public StatefulListAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public View createEmptyView(ViewGroup parent) {
        return this.inflater.inflate(R.layout.movie_view_cinema_list_empty, parent, false);
    }

    public View createErrorView(ViewGroup parent) {
        return this.inflater.inflate(R.layout.movie_view_cinema_list_error, parent, false);
    }

    public View createLoadingView(ViewGroup parent) {
        return this.inflater.inflate(R.layout.movie_view_cinema_list_loading, parent, false);
    }

    @Override
    public int getCount() {
        return this.state != 1 && this.state != 2 && this.state != 3?super.getCount():1;
    }

    public abstract View getItemView(View convertView, ViewGroup parent, T item, int position);

    @Override
    public int getItemViewType(int position) {
        return this.state;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return this.getItemViewType(position) == 1?this.createEmptyView(parent):(this.getItemViewType(position) == 2?this.createErrorView(parent):(this.getItemViewType(position) == 3?this.createLoadingView(parent):this.getItemView(view, parent, this.items.get(position), position)));
    }

    public boolean isContent() {
        return this.state == 0;
    }

    @Override
    public void replaceItems(List<T> items) {
        if(!CollectionUtils.isEmpty(items)) {
            this.state = 0;
        }

        super.replaceItems(items);
    }

    public void showContent() {
        this.state = 0;
        this.notifyDataSetChanged();
    }

    public void showEmpty() {
        this.state = 1;
        this.notifyDataSetChanged();
    }

    public void showError() {
        this.state = 2;
        this.notifyDataSetChanged();
    }

    public void showLoading() {
        this.state = 3;
        this.notifyDataSetChanged();
    }

    @Override
    public void updateItems(List<T> items) {
        if(!CollectionUtils.isEmpty(items)) {
            this.state = 0;
        }

        super.updateItems(items);
    }
}
