package com.drarevel.android.presentation.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drarevel.android.common.view.recyclerview.adapter.AdapterViewHolder;
import com.drarevel.android.common.view.recyclerview.adapter.HeaderFooterAdapter;

import java.io.Serializable;

import rx.functions.Func1;

/**
 * Every row comes from viewFactory, whatever the view type. The factory must return an object that
 * is both a View and a ListItemView.
 */
public class ItemViewAdapter extends HeaderFooterAdapter<Serializable> implements DataChangeListener {

    public Func1<Context, ListItemView> viewFactory;

    public ItemViewAdapter(Context context, String keyword, Func1<Context, ListItemView> viewFactory) {
        super(context);
        this.viewFactory = viewFactory;
    }

    @Override
    public View createItemView(ViewGroup parent, int i) {
        return (View) viewFactory.call(context);
    }

    @Override
    public void bindItemView(AdapterViewHolder holder, int i) {
        // This cast only holds because createItemView returns the factory's object.
        ListItemView itemView = (ListItemView) holder.itemView;
        itemView.setDataChangeListener(this);
        itemView.bind(getItem(i), i);
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }
}
