package com.calrevex.stateasync.model;

import java.io.Serializable;

public class CommentShareState implements Serializable {

    public String comment;
}
