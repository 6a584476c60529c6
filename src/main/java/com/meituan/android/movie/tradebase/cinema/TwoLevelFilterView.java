package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.drarevel.utils.CollectionUtils;

import java.util.List;

import rx.functions.Action2;

/**
 * Shows a group list and a child list and reports (group, child) picks. The child is null when a
 * group is picked directly.
 */
public class TwoLevelFilterView extends LinearLayout {

    public ListView groupList;
    public ListView childList;
    public FilterGroupAdapter groupAdapter;
    public FilterItemAdapter childAdapter;
    public MovieSubItem selectedGroup;
    public MovieSubItem selectedChild;
    public Action2<MovieSubItem, MovieSubItem> selectListener;

    public TwoLevelFilterView(Context context, MovieSubItem category, MovieSubItem selectedGroup, MovieSubItem selectedChild) {
        super(context);
        initViews();
        bind(category, selectedGroup, selectedChild);
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.movie_filter_group_list_layout, this);
        groupList = super.findViewById(R.id.groupList);
        groupAdapter = new FilterGroupAdapter(getContext());
        groupList.setAdapter(groupAdapter);
        childList = super.findViewById(R.id.childList);
        childAdapter = new FilterItemAdapter(getContext(), true);
        childList.setAdapter(childAdapter);
    }

    public void setSelectListener(Action2<MovieSubItem, MovieSubItem> selectListener) {
        this.selectListener = selectListener;
    }

    public void bind(MovieSubItem category, MovieSubItem selectedGroup, MovieSubItem selectedChild) {
        // A missing category, or one with no groups, hides the view. Earlier items and listeners
        // stay as they were.
        if (category == null || CollectionUtils.isEmpty(category.subItems)) {
            setVisibility(GONE);
            return;
        }

        this.selectedGroup = selectedGroup;
        this.selectedChild = selectedChild;
        groupAdapter.updateItems(category.subItems);
        // With no selected group this yields 0, so the first group is highlighted. It is -1 only
        // when nothing matches.
        int groupSelect = groupAdapter.indexOf(selectedGroup);
        groupList.setSelection(groupSelect);
        groupList.setItemChecked(groupSelect, true);
        groupList.setOnItemClickListener((parent, view, position, id) -> {
            this.selectedGroup = groupAdapter.getItem(position);
            // The "all" group and groups without children are selected directly.
            if (CopyWriterStore.getInstance().getStringRes(R.string.movie_filter_all).equals(this.selectedGroup.name) || this.selectedGroup.noSubItems()) {
                notifySelected(this.selectedGroup, null);
            } else {
                childAdapter.updateItems(this.selectedGroup.subItems);
                childList.clearChoices();
                childList.setSelection(0);
            }
        });

        // Children are filled only for a preselected group that was found. Otherwise the child
        // list keeps its earlier items.
        if (groupSelect != -1 && isValidIndex(category.subItems, groupSelect) && category.subItems.get(groupSelect) != null) {
            childAdapter.updateItems(category.subItems.get(groupSelect).subItems);
            int childSelect = childAdapter.indexOf(selectedChild);
            childList.setSelection(childSelect);
            childList.setItemChecked(childSelect, true);
        }
        childList.setOnItemClickListener((parent, view, position, id) -> {
            // Reports the group last tapped here, or the one given to bind if no group was tapped
            // since.
            this.selectedChild = childAdapter.getItem(position);
            notifySelected(this.selectedGroup, this.selectedChild);
        });

    }

    public void notifySelected(MovieSubItem group, MovieSubItem child) {
        if (selectListener != null) {
            selectListener.call(group, child);
        }
    }

    /**
     * Rejects -1 and out-of-range positions before subItems is read.
     */
    public boolean isValidIndex(List items, int index) {
        return items != null && index >= 0 && index < items.size();
    }
}
