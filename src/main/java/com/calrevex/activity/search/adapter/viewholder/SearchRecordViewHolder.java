package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.search.SearchRecord;

/**
 * The divider row is hidden by default.
 */
public class SearchRecordViewHolder extends ClickBaseViewHolder<SearchRecord> {
    public TextView name;
    public View record_divider;
    public boolean isShowDivider = false;

    public SearchRecordViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.record_item);
        record_divider = itemView.findViewById(R.id.record_divider);
    }

    /**
     * Must be called before resetView, which reads the flag. A holder keeps the last value until
     * it is set again.
     */
    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    @Override
    public void resetView(SearchRecord record) {
        name.setText(record.getKey());
        record_divider.setVisibility(isShowDivider ? View.VISIBLE : View.GONE);
    }
}
