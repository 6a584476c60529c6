package com.calrevex.views.autoloadview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the loading row; it binds no data of its own.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    private View foot;

    public LoadingViewHolder(View view) {
        super(view);
    }
}
