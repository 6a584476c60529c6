package com.drarevel.android.common.view.recyclerview.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.common.view.recyclerview.SparseViewHolder;

/**
 * Delegates view lookups to a SparseViewHolder built over itemView. Setters return this so calls
 * chain.
 */
public class AdapterViewHolder extends RecyclerView.ViewHolder {
    public SparseViewHolder helper;

    public AdapterViewHolder(View itemView) {
        super(itemView);
        helper = new SparseViewHolder(itemView);
    }

    public View getItemView() {
        return helper.getConvertView();
    }

    public AdapterViewHolder setText(int viewId, String text) {
        helper.setText(viewId, text);
        return this;
    }

    public AdapterViewHolder setImageDrawable(int viewId, Drawable drawable) {
        helper.setImageDrawable(viewId, drawable);
        return this;
    }

    public AdapterViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        helper.setOnClickListener(viewId, listener);
        return this;
    }

    public AdapterViewHolder setPadding(int left, int top) {
        helper.setPadding(left, top);
        return this;
    }

    /**
     * Visibility (View.VISIBLE, INVISIBLE or GONE) of the view with that id, under the name the adapters call.
     */
    public AdapterViewHolder setMargin(int viewId, int visible) {
        helper.setVisible(viewId, visible);
        return this;
    }

    public AdapterViewHolder setTextColor(int viewId, int color) {
        helper.setTextColor(viewId, color);
        return this;
    }

    /**
     * The returned view type is taken from the caller's target type.
     */
    public <T extends View> T findViewById(int viewId) {
        return helper.getView(viewId);
    }
}
