package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

/**
 * Row for the filter lists. It implements Checkable so ListView choice mode shows the checked
 * state through the name view's selected state.
 */
public class FilterListItemView extends LinearLayout implements Checkable {

    public TextView nameView;
    public TextView countView;

    public FilterListItemView(Context context) {
        super(context);
        initViews();
    }

    public void bind(MovieSubItem item, boolean impressOption) {
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        nameView.setText(item.name);
        // The count is hidden on the "all" row and whenever impressOption is false.
        if (TextUtils.equals(item.name, CopyWriterStore.getInstance().getStringRes(R.string.movie_filter_all))
                || !impressOption) {
            countView.setVisibility(GONE);
        } else {
            countView.setText(String.valueOf(item.count));
            countView.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isChecked() {
        return nameView.isSelected();
    }

    @Override
    public void setChecked(boolean checked) {
        nameView.setSelected(checked);
    }

    /**
     * Intentionally empty. The checked state changes only through setChecked.
     */
    @Override
    public void toggle() {

    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_cinema_filter_list_item, this);
        nameView = super.findViewById(R.id.name);
        countView = super.findViewById(R.id.count);
    }
}
