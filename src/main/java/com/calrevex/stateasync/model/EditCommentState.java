package com.calrevex.stateasync.model;

import com.calrevex.model.Comment;

import java.io.Serializable;

public class EditCommentState implements Serializable {

    public int editType = 0;
    public Comment comment;

    public EditCommentState(int editType, Comment comment) {
        // editType defaults to 0, but the constructor always overwrites it.
        this.editType = editType;
        this.comment = comment;
    }

    public String b;
    public String a;
    public String action;
    public String code;
}
