package com.drarevel.android.presentation.mediumstudio.shortcomment;

/**
 * Delete menu action. It deletes the comment through the row that shows it.
 */
public class DeleteRunnable implements Runnable {
    public final CommentActionListener listener;

    public DeleteRunnable(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ShortCommentView.deleteMyComment(listener.shortCommentView, listener.comment);
    }
}
