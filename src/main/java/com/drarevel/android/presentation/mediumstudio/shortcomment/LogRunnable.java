package com.drarevel.android.presentation.mediumstudio.shortcomment;

import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Menu action that only logs an analytics event with the movie id, comment id and row position. It
 * changes nothing else.
 */
public class LogRunnable implements Runnable {
    public final CommentActionListener listener;

    public LogRunnable(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("movieId", listener.comment.movieId + "");
        map.put("commentId", listener.comment.id + "");
        map.put("index", ShortCommentView.getIndex(listener.shortCommentView) + "");
        ProviderLoader.load(listener.shortCommentView.getContext(), IAnalyseClient.class).logMge("b_u4f6iixo", map);
    }
}
