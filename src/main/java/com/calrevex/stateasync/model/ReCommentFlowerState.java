package com.calrevex.stateasync.model;

import com.calrevex.stateasync.model.BaseState;

//回复评论赞
public class ReCommentFlowerState extends BaseState{
    public boolean enabled = true;
    public ReCommentFlowerState(String id, boolean isChecked, int pos, int position) {
        super(id, isChecked, pos, position);
    }

    /**
     * Assigns only the position field, without calling the BaseState implementation.
     */
    @Override
    public void setPosition(int position) {
        this.position = position;
    }

}
