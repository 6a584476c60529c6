package com.calrevex.stateasync.model;

public class WalaState extends BaseState {

    public boolean enabled = true;
    public boolean liked = false;  // 是否喜欢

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

}
