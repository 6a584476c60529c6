/*
 * Builds a theatre row in code: a vertical block with a 16sp name and an address line goes into
 * the item view, and bindTheatre fills them. Taps go to the ItemClickListener the adapter sets.
 */
package com.calrevex.activity.drama.detail.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.base.ItemClickListener;
import com.calrevex.model.drama.Theatre;

/**
 * Row of a theatre in a picker list: its name and, below, district and address. The row's views
 * are added to the given item view (a ViewGroup); a tap reports the row.
 */
public class TheatreViewHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    private final TextView address;
    private ItemClickListener listener;

    public TheatreViewHolder(View itemView) {
        super(itemView);
        LinearLayout content = new LinearLayout(itemView.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // 12dp in pixels for this screen; at density 2 that is 24px on each side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, itemView.getResources().getDisplayMetrics());
        content.setPadding(pad, pad, pad, pad);
        name = new TextView(itemView.getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.addView(name);
        address = new TextView(itemView.getContext());
        content.addView(address);
        // When itemView is not a ViewGroup, the text views are still made but are never added to
        // it.
        if (itemView instanceof ViewGroup) {
            ((ViewGroup) itemView).addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Only an item view without layout params gets full width and wrap height, so params from
        // an inflated parent are kept.
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read on each tap, so it follows moves in the list.
                listener.onItemClick(v, getAdapterPosition());
            }
        });
    }

    public void bindTheatre(Theatre theatre) {
        // A null theatre leaves the row's earlier text in place.
        if (theatre == null) {
            return;
        }
        name.setText(theatre.theatrename);
        // County "A" and address "B" give "A B"; with one empty, the other is used alone, and with
        // both empty the line is hidden.
        String where = TextUtils.isEmpty(theatre.countyname) ? theatre.address
                : TextUtils.isEmpty(theatre.address) ? theatre.countyname : theatre.countyname + " " + theatre.address;
        address.setText(where);
        address.setVisibility(TextUtils.isEmpty(where) ? View.GONE : View.VISIBLE);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
