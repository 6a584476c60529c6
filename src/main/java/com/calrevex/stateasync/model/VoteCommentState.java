package com.calrevex.stateasync.model;

import com.calrevex.model.Comment;

import java.io.Serializable;

public class VoteCommentState implements Serializable {
    public Comment comment;

    public VoteCommentState(Comment comment) {
        // Wraps the given Comment by reference; no copy is made.
        this.comment = comment;
    }

    public String a;
}
