/*
 * Base for the lists of a drama's detail page: each subclass supplies its DramaWalaAdapter, and
 * the base keeps the drama, the shared comments list and the page. It passes drama changes, events
 * and clearing to the adapter with a full redraw, and subclasses replace these defaults where
 * their own list view handles the event. getAdapter must not return null, since every method here
 * calls it without a check.
 */
package com.calrevex.activity.drama.detail;

import android.content.Context;

import com.calrevex.activity.drama.detail.viewholder.DetailViewHolderCallback;
import com.calrevex.model.Comment;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.WalaState;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of a drama's detail page, shown through its DramaWalaAdapter. The page is reached as a
 * DramaDetailView (and, when it is one, as a DetailViewHolderCallback for scores and friends'
 * walas).
 */
public abstract class DramaListView {
    protected final DramaDetailView detailView;
    protected final Context context;
    /**
     * The list the subclass hands to its adapter, so clearing it here empties the rows the adapter
     * shows.
     */
    protected final List<Comment> comments = new ArrayList<>();
    protected Drama drama;

    protected DramaListView(DramaDetailView detailView, Context context) {
        this.detailView = detailView;
        this.context = context;
    }

    public abstract DramaWalaAdapter getAdapter();

    /**
     * Stores the drama, passes it to the adapter and redraws every row, so a null drama reaches
     * the adapter too.
     */
    public void setDrama(Drama drama) {
        this.drama = drama;
        getAdapter().setDrama(drama);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * The signed-in user's own wala on this drama that the page keeps (draft or being sent).
     */
    public Comment getMyComment() {
        // Null when the list was made without a page.
        return detailView != null ? detailView.getTmpComment() : null;
    }

    public MovieDetailTab getThdScore() {
        // Only a page that also implements DetailViewHolderCallback has scores; any other page
        // gives null.
        return detailView instanceof DetailViewHolderCallback ? ((DetailViewHolderCallback) detailView).getThdScore() : null;
    }

    public FriendCommentFeed getFriendWalaData() {
        return getAdapter().friendCommentFeed;
    }

    /**
     * Lists without friends' walas ignore this.
     */
    public void loadFriendComment(String relatedId, String tag) {
    }

    public void onEventWala(WalaState state) {
        getAdapter().notifyDataSetChanged();
    }

    public void onEventComment(CommentState state) {
        getAdapter().notifyDataSetChanged();
    }

    public void onEventEditComment(EditCommentState state) {
        getAdapter().notifyDataSetChanged();
    }

    public void updateBindState() {
        getAdapter().updateBindingState();
    }

    public void clear() {
        comments.clear();
        drama = null;
        getAdapter().notifyDataSetChanged();
    }

    public void onDestroy() {
    }
}
