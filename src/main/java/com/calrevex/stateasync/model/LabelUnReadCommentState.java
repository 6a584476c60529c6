package com.calrevex.stateasync.model;

/**
 * Unlike most state holders here, this one is not Serializable.
 */
public class LabelUnReadCommentState{
    public int labelId;
    public int unreadCount;
    public LabelUnReadCommentState(int labelId, int unreadCount) {
        this.labelId = labelId;
        this.unreadCount = unreadCount;
    }

}
