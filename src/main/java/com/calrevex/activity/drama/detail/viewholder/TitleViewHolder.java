/*
 * Builds a one-line title row, using itemView itself when it is a TextView and otherwise adding a
 * padded TextView to it.
 */
package com.calrevex.activity.drama.detail.viewholder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section title row of a list (item_attention_title): one line of text added to the item view.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
        if (itemView instanceof TextView) {
            title = (TextView) itemView;
        } else {
            title = new TextView(itemView.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, itemView.getResources().getDisplayMetrics());
            // Horizontal padding is 12dp and vertical padding half that: at density 2, 24px and
            // 12px.
            title.setPadding(pad, pad / 2, pad, pad / 2);
            if (itemView instanceof ViewGroup) {
                ((ViewGroup) itemView).addView(title, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // Missing layout params are set to full width and wrap height so RecyclerView can measure
        // the row.
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
