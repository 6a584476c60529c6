/*
 * Adapter of a drama page's wala list that adds a preview mode to WalaAdapter: with showAll false
 * and more than PREVIEW_COUNT walas, it reports only the head rows, three walas and one trailing
 * row. It also holds a load-failure flag and the buy-ticket listener for others to read, and
 * setting either redraws nothing.
 */
package com.calrevex.activity.drama.detail;

import android.content.Context;

import com.calrevex.activity.movie.adapter.WalaAdapter;
import com.calrevex.model.Comment;
import com.calrevex.views.DramaDetailRootViewGroup;

import java.util.List;

/**
 * Wala list of a drama's page: the wala list of WalaAdapter, which can be cut to its first
 * PREVIEW_COUNT walas (setShowAll(false)), and which keeps the page's buy-ticket callback for
 * its rows.
 */
public class DramaWalaAdapter extends WalaAdapter {
    public static final int PREVIEW_COUNT = 3;

    private boolean showAll = true;
    private boolean loadFailed;
    private DramaDetailRootViewGroup.IShowBuyTicketListener showBuyTicketListener;

    public DramaWalaAdapter(Context context, List<Comment> comments) {
        // Defaults to one head row.
        this(context, comments, 1);
    }

    public DramaWalaAdapter(Context context, List<Comment> comments, int headSize) {
        super(context, comments, headSize);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public void setShowBuyTicketListener(DramaDetailRootViewGroup.IShowBuyTicketListener listener) {
        this.showBuyTicketListener = listener;
    }

    public DramaDetailRootViewGroup.IShowBuyTicketListener getShowBuyTicketListener() {
        return showBuyTicketListener;
    }

    @Override
    public int getItemCount() {
        // Example: HEAD_SIZE 1, ten walas and showAll false give 1 + 3 + 1 = 5 rows; with three or
        // fewer walas, or with showAll true, the full WalaAdapter count is used.
        if (!showAll && comments.size() > PREVIEW_COUNT) {
            return HEAD_SIZE + PREVIEW_COUNT + 1;
        }
        return super.getItemCount();
    }

    /**
     * The signed-in user's bound accounts changed, which the rows' share parts show.
     */
    public void updateBindingState() {
        notifyDataSetChanged();
    }

    /**
     * Redraws the rows of poll walas after a vote.
     */
    public void refreshVoteList() {
        // Notifies only the rows of walas with voteInfo, at the position getItemPositin gives for
        // each index, instead of redrawing the whole list.
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).voteInfo != null) {
                notifyItemChanged(getItemPositin(i));
            }
        }
    }
}
