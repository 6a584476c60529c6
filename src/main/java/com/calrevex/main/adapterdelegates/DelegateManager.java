/*
 * Maps view types to delegates, for a RecyclerView adapter that forwards its three calls here.
 * getItemViewType asks the delegates in turn, createViewHolder looks one up by type, and
 * bindViewHolder looks it up again by the holder's type. All delegates must be added before the
 * adapter asks for types.
 */
package com.calrevex.main.adapterdelegates;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one delegate per view type. An item's view type is the key of the first delegate, in key
 * order, that accepts it.
 */
public class DelegateManager<T> {

    private final SparseArray<AdapterDelegate<T>> delegates = new SparseArray<AdapterDelegate<T>>();

    /**
     * Adding a second delegate with the same view type replaces the first.
     */
    public DelegateManager<T> addDelegate(int viewType, @NonNull AdapterDelegate<T> delegate) {
        delegates.put(viewType, delegate);
        return this;
    }

    public int getItemViewType(@NonNull T item, int position) {
        // SparseArray keeps its keys in ascending order. If delegates at 3 and 5 both accept an
        // item, the type is 3.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Every item must be accepted by some delegate, or the list fails here.
        throw new IllegalStateException("No delegate for item at position " + position);
    }

    @NonNull
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        AdapterDelegate<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No delegate for view type " + viewType);
        }
        return delegate.createViewHolder(parent);
    }

    public void bindViewHolder(@NonNull T item, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The holder's view type is the one createViewHolder received, so the same delegate binds
        // it.
        AdapterDelegate<T> delegate = delegates.get(holder.getItemViewType());
        if (delegate == null) {
            throw new IllegalStateException("No delegate for view type " + holder.getItemViewType());
        }
        delegate.bindViewHolder(item, position, holder);
    }
}
