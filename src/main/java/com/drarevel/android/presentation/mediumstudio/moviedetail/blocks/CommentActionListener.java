package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.view.View;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.presentation.mediumstudio.utils.CommentActions;

/**
 * Click handler for a comment's menu icon. It holds the block and the comment so the report and
 * delete runnables can reach them.
 */
public class CommentActionListener implements View.OnClickListener {
    public final MovieCommentBlock block;
    public final MovieComment comment;
    public final boolean isMine;

    public CommentActionListener(MovieCommentBlock block, MovieComment comment, boolean isMine) {
        this.block = block;
        this.comment = comment;
        this.isMine = isMine;
    }

    @Override
    public void onClick(View v) {
        // isMine controls whether delete is offered. The third runnable is passed with an empty
        // body, so that menu action does nothing here.
        CommentActions.showCommentMenu(v.getContext(), block.movieId,
                comment, isMine,
                new ReportCommentRunnable(this), new DeleteCommentRunnable(this), new Runnable() {
                    @Override
                    public void run() {

                    }
                });
    }
}
