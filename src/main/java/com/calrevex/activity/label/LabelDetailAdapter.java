/*
 * Adapts the shared wala list adapter to a label page, renaming its empty and loading switches and
 * storing whether the label is a news label. The loading footer is on from construction until
 * setShowLoadMore(false).
 */
package com.calrevex.activity.label;

import android.content.Context;

import com.calrevex.activity.movie.adapter.WalaAdapter;
import com.calrevex.model.Comment;
import com.calrevex.model.WalaScreen;

import java.util.List;

/**
 * Walas of a label's page: the wala list (with its filter row, draft and friend rows) under one
 * header row, an empty row when the label has no walas, and a loading footer while more may
 * come.
 */
public class LabelDetailAdapter extends WalaAdapter {
    private boolean newsWala;

    public LabelDetailAdapter(Context context, List<Comment> comments) {
        super(context, comments, 1);
        // Starts with the loading footer on, before the first page arrives.
        setLoading(true);
    }

    public void setShowEmpty(boolean showEmpty) {
        setNoData(showEmpty);
    }

    public void setShowLoadMore(boolean showLoadMore) {
        setLoading(showLoadMore);
    }

    /**
     * The filter choices of the filter row; newsWala tells the list belongs to a news label.
     */
    public void setWalaScreens(List<WalaScreen> screens, boolean newsWala) {
        this.newsWala = newsWala;
        setScreenTypes(screens);
    }

    public boolean isNewsWala() {
        return newsWala;
    }

    /**
     * Adapter position of the draft row (curSpecialType 6), or -1 without one.
     */
    public int getDraftPosition() {
        // Scans the comment list by index and converts the first draft's index to its adapter
        // position with getItemPositin, since other rows come before the list.
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).curSpecialType == 6) {
                return getItemPositin(i);
            }
        }
        return -1;
    }
}
