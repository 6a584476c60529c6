package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.view.View;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.presentation.mediumstudio.utils.CommentActions;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Click handler for the row's menu icon. It logs the tap, then opens the comment menu with report,
 * delete and log actions bound to this row. isMine is forwarded as fillViews computed it.
 */
public class CommentActionListener implements View.OnClickListener {
    public final MovieComment comment;

    public final boolean isMine;

    public final ShortCommentView shortCommentView;

    public CommentActionListener(final ShortCommentView shortCommentView,
                                 final MovieComment comment,
                                 final boolean isMine) {
        this.shortCommentView = shortCommentView;
        this.comment = comment;
        this.isMine = isMine;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<>();
        map.put("movieId", comment.movieId + "");
        map.put("commentId", comment.id + "");
        map.put("index", ShortCommentView.getIndex(shortCommentView) + "");
        ProviderLoader.load(shortCommentView.getContext(), IAnalyseClient.class).logMge("b_qkoyltdo", map);
        // Each action gets this listener so it reaches the same comment and row.
        CommentActions.showCommentMenu(v.getContext(), ShortCommentView.getMovieId(shortCommentView), comment,
                isMine,
                new ReportRunnable(this), new DeleteRunnable(this),
                new LogRunnable(this));
    }
}
