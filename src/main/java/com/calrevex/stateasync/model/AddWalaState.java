package com.calrevex.stateasync.model;

import com.calrevex.model.Comment;

import java.io.Serializable;

/**
 * Holds the added comment as the reference given, not a copy.
 */
public class AddWalaState implements Serializable {
    public Comment comment;
    public AddWalaState(Comment comment) {
        this.comment = comment;
    }
}
