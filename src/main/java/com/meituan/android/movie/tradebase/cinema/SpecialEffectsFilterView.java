/*
 * Flattens three option groups of MovieCinemaFilterInfo into one multi-choice list and keeps one
 * chosen option per group in the service, hallType and showType fields. A tap goes through
 * onOptionClicked to update those fields. refreshChecks then redraws the checked rows from them,
 * and the listener receives all three values, any of which may be null. bind must run before any
 * tap, since the click handler and the group checks read filterInfo.
 */
package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.android.movie.tradebase.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action3;

/**
 * Filter panel of the cinema's special effects: its services, hall types and show types in one
 * list. At most one option per group is chosen; tapping the chosen option again clears it. Every
 * change reports (service, hall type, show type) to the select listener.
 */
public class SpecialEffectsFilterView extends FilterContentView {

    public ListView listView;
    public FilterItemAdapter adapter;
    public Action3<MovieSubItem, MovieSubItem, MovieSubItem> selectListener;
    public MovieCinemaFilterInfo filterInfo;
    /**
     * The current choice for each group; null means nothing is chosen in that group.
     */
    public MovieSubItem service;
    public MovieSubItem hallType;
    public MovieSubItem showType;

    public SpecialEffectsFilterView(Context context) {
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
        // Multiple mode only draws the checks. refreshChecks overrides them after each tap, so at
        // most one row per group stays checked.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
    }

    public SpecialEffectsFilterView setSelectListener(Action3<MovieSubItem, MovieSubItem, MovieSubItem> selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public SpecialEffectsFilterView bind(MovieCinemaFilterInfo filterInfo, CinemaFilterParams params) {
        this.filterInfo = filterInfo;
        // With no group to show, the panel hides and keeps its earlier choices and click handler.
        if (filterInfo == null || (!filterInfo.hasService() && !filterInfo.hasHallType() && !filterInfo.hasShowType())) {
            setVisibility(GONE);
            return this;
        }
        // Without params, the previous choices stay as they were.
        if (params != null) {
            service = params.service;
            hallType = params.hallType;
            showType = params.showType;
        }
        // Rows follow group order: all services, then hall types, then show types. An absent group
        // adds nothing.
        List<MovieSubItem> options = new ArrayList<>();
        addOptions(options, filterInfo.service);
        addOptions(options, filterInfo.hallType);
        addOptions(options, filterInfo.showType);
        adapter.updateItems(options);
        refreshChecks();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onOptionClicked(adapter.getItem(position));
            // Needed because the ListView has already toggled the tapped row itself. Without this,
            // the previously chosen option in the same group would stay checked as well.
            refreshChecks();
            if (selectListener != null) {
                selectListener.call(service, hallType, showType);
            }
        });
        setVisibility(VISIBLE);
        return this;
    }

    public static void addOptions(List<MovieSubItem> options, MovieSubItem group) {
        if (group != null && group.subItems != null) {
            options.addAll(group.subItems);
        }
    }

    public final void onOptionClicked(MovieSubItem option) {
        // The group is found by list membership, so an option listed in two groups only ever
        // changes the first. Example: with service A chosen, a tap on A clears service, and a tap
        // on B replaces A with B.
        if (contains(filterInfo.service, option)) {
            service = same(service, option) ? null : option;
        } else if (contains(filterInfo.hallType, option)) {
            hallType = same(hallType, option) ? null : option;
        } else if (contains(filterInfo.showType, option)) {
            showType = same(showType, option) ? null : option;
        }
    }

    public final void refreshChecks() {
        listView.clearChoices();
        for (int i = 0; i < adapter.getCount(); i++) {
            MovieSubItem option = adapter.getItem(i);
            // Group and id must both match, so an option with the same id in another group is not
            // checked by this group's choice.
            boolean checked = (contains(filterInfo.service, option) && same(service, option))
                    || (contains(filterInfo.hallType, option) && same(hallType, option))
                    || (contains(filterInfo.showType, option) && same(showType, option));
            listView.setItemChecked(i, checked);
        }
    }

    public static boolean contains(MovieSubItem group, MovieSubItem option) {
        // Membership uses List.contains, which relies on MovieSubItem equals, while same compares
        // ids.
        return group != null && group.subItems != null && group.subItems.contains(option);
    }

    public static boolean same(MovieSubItem a, MovieSubItem b) {
        // Two nulls are not the same, so a null choice checks no row.
        return a != null && b != null && a.id == b.id;
    }
}
