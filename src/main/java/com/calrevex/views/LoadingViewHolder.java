package com.calrevex.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a loading footer. foot is not assigned here.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {
    public View foot;

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
