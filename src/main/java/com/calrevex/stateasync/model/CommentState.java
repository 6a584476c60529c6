package com.calrevex.stateasync.model;

import com.calrevex.model.ReComment;

import java.io.Serializable;

/**
 * Carries one item's change: operation kind, list position, new text and related ReComment.
 */
public class CommentState implements Serializable {

    public int kind; //操作类型
    public int position; //状态变化的item位置
    public String content; //更新后的文字
    public ReComment reComment;

    public CommentState(int kind, int position, String content, ReComment reComment) {
        this.kind = kind;
        this.position = position;
        this.content = content;
        this.reComment = reComment;
    }

    public int a;
    public String commentId;
    public int replyCount;
    public com.calrevex.model.ReComment reply;
}
