/*
 * Fills a multi-choice ListView with the time ranges of the filter info and reports the checked
 * ranges on every tap. Check state lives only in the ListView. bind seeds it from the params by
 * matching ids through FilterItemAdapter.indexOf. checkedItems reads it back in row order.
 */
package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.android.movie.tradebase.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Filter panel listing the show time ranges of the cinema filter info. Several ranges can be
 * checked; every change reports the checked ranges to the select listener.
 */
public class TimeRangeFilterView extends FilterContentView {

    public ListView listView;
    public FilterItemAdapter adapter;
    public Action1<List<MovieSubItem>> selectListener;

    public TimeRangeFilterView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.movie_filter_single_level_layout;
    }

    public void initViews() {
        listView = super.findViewById(R.id.list);
        adapter = new FilterItemAdapter(getContext(), false);
        adapter.setMultiSelect(true);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
    }

    public TimeRangeFilterView setSelectListener(Action1<List<MovieSubItem>> selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Lists the ranges of filterInfo and checks those already in the params; hidden when there is
     * nothing to list.
     */
    public TimeRangeFilterView bind(MovieCinemaFilterInfo filterInfo, CinemaFilterParams params) {
        if (filterInfo == null || !filterInfo.hasTimeRanges()) {
            setVisibility(GONE);
            return this;
        }
        adapter.updateItems(filterInfo.timeRanges.subItems);
        // Clears checks left over from an earlier bind before the new ones are seeded.
        listView.clearChoices();
        if (params != null && params.timeRanges != null) {
            for (MovieSubItem selected : params.timeRanges) {
                // indexOf maps a null entry to row 0, so the null check below keeps a null entry
                // from checking the first range.
                int index = adapter.indexOf(selected);
                if (selected != null && index >= 0) {
                    listView.setItemChecked(index, true);
                }
            }
        }
        // The ListView toggles the tapped row before this listener runs, so checkedItems already
        // includes the change.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (selectListener != null) {
                selectListener.call(checkedItems());
            }
        });
        setVisibility(VISIBLE);
        return this;
    }

    public List<MovieSubItem> checkedItems() {
        List<MovieSubItem> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Guards against a null array, and rows missing from the array count as unchecked.
            if (positions != null && positions.get(i)) {
                checked.add(adapter.getItem(i));
            }
        }
        return checked;
    }
}
