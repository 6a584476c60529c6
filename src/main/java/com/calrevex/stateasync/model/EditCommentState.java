package com.calrevex.stateasync.model;

import com.calrevex.model.Comment;

import java.io.Serializable;

public class EditCommentState implements Serializable {

    public int editType = 0;
    public Comment comment;

    /** The edit type again, under the names some screens read (action, code). */
    public int action;
    public int code;

    public EditCommentState(int editType, Comment comment) {
        // editType defaults to 0, but the constructor always overwrites it.
        this.editType = editType;
        this.comment = comment;
        this.action = editType;
        this.code = editType;
    }
}
