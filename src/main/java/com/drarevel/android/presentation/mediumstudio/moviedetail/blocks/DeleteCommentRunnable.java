package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

/**
 * Runs the delete action of the listener's block for the listener's comment.
 */
public class DeleteCommentRunnable implements Runnable {
    public final CommentActionListener listener;

    public DeleteCommentRunnable(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.block.deleteComment(listener.comment);
    }
}
