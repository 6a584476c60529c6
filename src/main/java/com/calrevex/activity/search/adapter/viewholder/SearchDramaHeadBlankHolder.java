package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds no data; the item view is shown exactly as it was inflated.
 */
public class SearchDramaHeadBlankHolder extends RecyclerView.ViewHolder {

    public SearchDramaHeadBlankHolder(View view) {
        super(view);
    }
}
