package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

/**
 * Runs the report action of the listener's block for the listener's comment.
 */
public class ReportCommentRunnable implements Runnable {
    public final CommentActionListener listener;

    public ReportCommentRunnable(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.block.reportComment(listener.comment);
    }
}
