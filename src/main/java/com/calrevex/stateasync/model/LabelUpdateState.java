/*
 * Passes the numeric label id to the superclass as text, e.g. 42 becomes "42", together with the
 * unread count.
 */
package com.calrevex.stateasync.model;

/**
 * Event 9: a label's walas were read (its unread count is now as given); the label list, which
 * receives it as an unnamed.LabelCommentState, updates the label's badge.
 */
public class LabelUpdateState extends unnamed.LabelCommentState {

    public LabelUpdateState(int labelId, int unreadCount) {
        super(String.valueOf(labelId), unreadCount);
    }
}
