package com.meituan.android.movie.tradebase.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.drarevel.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectListAdapter<T> extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<T> items;

    public ObjectListAdapter(Context context) {
        this(context, (List)(new ArrayList()));
    }

    public ObjectListAdapter(Context context, List<T> items) {
        this(items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ObjectListAdapter(List<T> items) {
        if(items == null) {
            items = new ArrayList();
        }

        this.items = new ArrayList(items);
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public int getCount() {
        return this.items == null?0:this.items.size();
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    public void updateItems(List<T> items) {
        // A shrinking list invalidates the data set instead of just notifying a change.
        if(CollectionUtils.size(items) < CollectionUtils.size(this.items)) {
            this.replaceItems(items);
        } else {
            if(items == null) {
                items = new ArrayList();
            }

            this.items = new ArrayList(items);
            this.notifyDataSetChanged();
        }

    }

    public void replaceItems(List<T> items) {
        if(items == null) {
            items = new ArrayList();
        }

        this.items = new ArrayList(items);
        this.notifyDataSetInvalidated();
    }
}
