package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;

/**
 * 描述:搜索首页空view的item
 */
public class NoSearchResultViewHolder extends RecyclerView.ViewHolder {

    public TextView mTV;

    public NoSearchResultViewHolder(View itemView) {
        super(itemView);
        mTV = itemView.findViewById(R.id.tv_search_no_result);
    }

    /**
     * Shows the given message unchanged; the caller supplies the complete text.
     */
    public void setText(String mStr) {
        mTV.setText(mStr);
    }
}
