package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calrevex.R;

/**
 * Shows the label string handed to resetView on each bind.
 */
public class SearchRecordClearViewHolder extends ClickBaseViewHolder<String> {

    public TextView name;

    public SearchRecordClearViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.search_record_clear);
    }

    @Override
    public void resetView(String text) {
        name.setText(text);
    }
}
