/*
 * Carries a Comment to whoever shares it; the no-argument constructor leaves comment null.
 */
package com.calrevex.stateasync.model;

import com.calrevex.model.Comment;

import java.io.Serializable;

/**
 * Event: a wala is to be shared (its link, title, body and pictures).
 */
public class CommentShareState implements Serializable {

    public Comment comment;

    public CommentShareState() {
    }

    public CommentShareState(Comment comment) {
        this.comment = comment;
    }
}
