package com.calrevex.stateasync.model;

import com.calrevex.model.Comment;

public class WalaState extends BaseState {

    public boolean enabled = true;
    public boolean liked = false;  // 是否喜欢
    /** The wala that changed and its row. */
    public Comment comment;
    public String commentId;
    public String walaId;
    public String memberId;
    public boolean isLike;
    public boolean flowered;
    public boolean alreadyFlower;
    public int flowerCount;

    public WalaState(String name, boolean end, int priority, int index) {
        super(name, end, priority, index);
    }

    /**
     * Writes index directly, adding no other step.
     */
    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public String c;
    public String a;
}
