package com.drarevel.android.presentation.mediumstudio.shortcomment;

import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Report menu action. It logs the choice with the movie, comment and row position, then calls
 * reportComment, which handles the logged-out case itself.
 */
public class ReportRunnable implements Runnable {
    public final CommentActionListener listener;

    public ReportRunnable(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("movieId", listener.comment.movieId + "");
        map.put("commentId", listener.comment.id + "");
        map.put("index", ShortCommentView.getIndex(listener.shortCommentView) + "");
        ProviderLoader.load(listener.shortCommentView.getContext(), IAnalyseClient.class).logMge("b_znajvynx", map);
        ShortCommentView.reportComment(listener.shortCommentView, listener.comment);
    }
}
