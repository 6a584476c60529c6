package com.drarevel.android.common.view.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a mutable list of items. The insert helpers notify RecyclerView themselves.
 */
public abstract class BaseListAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public ImageLoader imageLoader;
    public LayoutInflater layoutInflater;

    public Context context;

    public List<D> data;

    public BaseListAdapter(Context context, List<D> data) {
        this.context = context;
        // A null list becomes an empty one so getItemCount works. A non-null list is held by
        // reference, so caller edits bypass notifications.
        if (data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data = data;
        }
        this.imageLoader = ProviderLoader.load(context, ImageLoader.class);
        this.layoutInflater = LayoutInflater.from(context);
    }

    public List<D> getData() {
        return this.data;
    }

    public void setData(List<D> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public D getItem(int position) {
        return data.get(position);
    }

    public void addItem(D item) {
        insertItem(item, data.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Position must be 0 to size inclusive. Only that one slot is notified.
     */
    public void insertItem(D item, int position) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the slot, so an item's id shifts when items are inserted before it.
        return position;
    }
}
