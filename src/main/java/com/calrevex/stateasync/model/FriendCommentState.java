package com.calrevex.stateasync.model;

import java.io.Serializable;

/**
 * Both defaults are always overwritten by the constructor arguments as given.
 */
public class FriendCommentState implements Serializable {
    public String friendId = "";
    public int commentCount = 0;
    public FriendCommentState(String friendId,int commentCount) {
        this.friendId = friendId;
        this.commentCount = commentCount;
    }
}
