package com.calrevex.views.autoloadview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the end-of-list row; it binds no data of its own.
 */
public class EndViewHolder extends RecyclerView.ViewHolder {

    private View foot;

    public EndViewHolder(View view) {
        super(view);
    }
}
