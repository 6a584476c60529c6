package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.widget.ListView;

import com.meituan.android.movie.tradebase.R;
import com.drarevel.utils.CollectionUtils;

import rx.functions.Action1;

public class SingleLevelFilterView extends FilterContentView {

    public ListView listView;
    public FilterItemAdapter adapter;
    public Action1<MovieSubItem> selectListener;

    /**
     * The base constructor has already swapped in the list layout by this point, so the list can
     * be found.
     */
    public SingleLevelFilterView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.movie_filter_single_level_layout;
    }

    /**
     * Needs the adapter created in the constructor. Returns this so calls can be chained.
     */
    public SingleLevelFilterView setMultiSelect(boolean multiSelect) {
        adapter.setMultiSelect(multiSelect);
        return this;
    }

    public SingleLevelFilterView setSelectListener(Action1<MovieSubItem> selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public void initViews() {
        listView = super.findViewById(R.id.list);
        adapter = new FilterItemAdapter(getContext(), true);
        listView.setAdapter(adapter);
    }

    public SingleLevelFilterView bind(MovieSubItem item, MovieSubItem selected) {
        if (item == null || CollectionUtils.isEmpty(item.subItems)) {
            // With nothing to list the panel is hidden, and the adapter keeps its earlier items.
            setVisibility(GONE);
        } else {
            adapter.updateItems(item.subItems);
            // With no selected item this gives 0, so the first row is checked.
            int select = adapter.indexOf(selected);
            listView.setSelection(select);
            listView.setItemChecked(select, true);
            // The listener is called before the row is checked and the panel is dismissed.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (selectListener != null) {
                    selectListener.call(adapter.getItem(position));
                }
                listView.setItemChecked(position, true);
                dismiss();
            });
            setVisibility(VISIBLE);
        }
        return this;
    }
}
