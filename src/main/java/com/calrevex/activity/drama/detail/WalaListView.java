/*
 * Wala list of the drama detail page built on DramaListView: it creates a DramaWalaAdapter over
 * the inherited comments and wraps it in an AutoDramaLoadWalaRecycleView. The recycle view then
 * does the loading, event handling, binding refresh and clearing in place of the base's plain
 * redraws. The page adds getRecycleView's view to its layout and passes the header height so the
 * list starts below it.
 */
package com.calrevex.activity.drama.detail;

import android.content.Context;
import android.view.View;

import com.calrevex.model.Comment;
import com.calrevex.model.drama.Drama;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.views.autoloadview.AutoDramaLoadWalaRecycleView;

/**
 * The walas of a drama: an auto-loading wala list (AutoDramaLoadWalaRecycleView) over a
 * DramaWalaAdapter, below the page header.
 */
public class WalaListView extends DramaListView {
    private final DramaWalaAdapter adapter;
    private final AutoDramaLoadWalaRecycleView recycleView;

    public WalaListView(DramaDetailView detailView, Context context) {
        super(detailView, context);
        // The adapter is made first because the recycle view is built around it.
        adapter = new DramaWalaAdapter(context, comments);
        recycleView = new AutoDramaLoadWalaRecycleView(context, adapter);
    }

    @Override
    public DramaWalaAdapter getAdapter() {
        return adapter;
    }

    public View getRecycleView() {
        return recycleView.getRecycleView();
    }

    public void setHeadHeight(int headHeight) {
        // The header height becomes the list's head margin, so the first row sits under the page
        // header.
        recycleView.setHeadMargin(headHeight);
    }

    /**
     * Loads the filter choices and the first page of walas related to relatedId / tag; a
     * screenType keeps that filter chosen.
     */
    public void loadWalaList(String relatedId, String tag, String screenType) {
        // The filter is handed to the adapter before either load starts.
        if (screenType != null) {
            adapter.setInitScreenType(screenType);
        }
        recycleView.loadWalaScreenType(relatedId, tag, true);
        recycleView.loadWalas(relatedId, tag);
    }

    @Override
    public void setDrama(Drama drama) {
        super.setDrama(drama);
    }

    @Override
    public Comment getMyComment() {
        // A draft held by the list wins; the page's draft is the fallback when the list has none.
        Comment comment = recycleView.getTmpComment();
        return comment != null ? comment : super.getMyComment();
    }

    @Override
    public void loadFriendComment(String relatedId, String tag) {
        recycleView.loadFriendWala(relatedId, tag);
    }

    @Override
    public void onEventWala(WalaState state) {
        recycleView.onEventWala(state);
    }

    @Override
    public void onEventComment(CommentState state) {
        recycleView.onEventComment(state);
    }

    @Override
    public void onEventEditComment(EditCommentState state) {
        recycleView.onEventEditComment(state);
    }

    @Override
    public void updateBindState() {
        recycleView.updateBindState();
    }

    @Override
    public void clear() {
        // The list's own state is cleared before the base empties the comments and redraws.
        recycleView.clearWalaList();
        super.clear();
    }
}
