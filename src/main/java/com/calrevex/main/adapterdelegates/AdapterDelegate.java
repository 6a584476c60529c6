package com.calrevex.main.adapterdelegates;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One row kind in a delegate-backed list; position is the adapter position of the item.
 */
public abstract class AdapterDelegate<T> {

    /** 判断是否是当前viewType */
    public abstract boolean isForViewType(@NonNull T item, int position);

    /** 创建ViewHolder */
    @NonNull
    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    /** 绑定ViewHolder */
    public abstract void bindViewHolder(@NonNull T item, int position, @NonNull RecyclerView.ViewHolder holder);

}
