/*
 * A followed-members wala list with headFlag 11. It exposes the footer switches of
 * FooterWalaAdapter under the names its screen uses.
 */
package com.calrevex.activity.circle;

import android.content.Context;

import com.calrevex.model.Comment;

import java.util.List;

/**
 * Walas of the followed members on the "more attention" screen, with a footer that shows loading
 * while load-more is enabled and an empty tip when set.
 */
public class CommentListAdapter extends FooterWalaAdapter {

    public CommentListAdapter(Context context, List<Comment> comments) {
        super(context, comments, 11);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // False switches the footer from loading to the end of the list.
        setHasMore(enabled);
    }

    public void setShowEmpty(boolean showEmpty) {
        // The empty tip takes precedence over both the loading and the end footer.
        setEmpty(showEmpty);
    }
}
