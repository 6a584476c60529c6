package com.drarevel.android.common.view.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Subclasses only build and bind views. Holder creation is final, so every holder wraps
 * createItemView's result in an AdapterViewHolder.
 */
public abstract class ItemDelegateAdapter<D> extends BaseListAdapter<D, AdapterViewHolder> {

    public ItemDelegateAdapter(Context context, List<D> data) {
        super(context, data);
    }

    public abstract View createItemView(ViewGroup parent, int viewType);

    public abstract void bindItemView(AdapterViewHolder holder, int position);

    @Override
    public final void onBindViewHolder(AdapterViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public final AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterViewHolder(createItemView(parent, viewType));
    }
}
