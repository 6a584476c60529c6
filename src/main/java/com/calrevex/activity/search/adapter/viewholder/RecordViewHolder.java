package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;

/**
 * Shows one plain text row; setView replaces only the text, so every rebind must call it.
 */
public class RecordViewHolder extends RecyclerView.ViewHolder {

    public TextView mTv;

    public RecordViewHolder(View itemView) {
        super(itemView);
        mTv = itemView.findViewById(R.id.tv_item_record);
    }

    public void setView(String text) {
        mTv.setText(text);
    }
}
