package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
    public View mView;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
    }

    /**
     * Only sets visibility when it changes; GONE also removes the row's space.
     */
    public void hide() {
        if (mView.getVisibility() != View.GONE)
            mView.setVisibility(View.GONE);
    }

    public void show() {
        if (mView.getVisibility() != View.VISIBLE)
            mView.setVisibility(View.VISIBLE);
    }
}
