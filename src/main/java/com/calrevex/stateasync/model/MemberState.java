package com.calrevex.stateasync.model;

public class MemberState extends BaseState {

    public boolean enabled = true;
    public int mode = 0;
    public boolean selected = false;
    /** The member whose state changed (the name the state was made with). */
    public String memberId;

    public MemberState(String name, boolean isEnd, int priority, int coverType) {
        // Index is always passed as -1; the coverType argument is kept as mode.
        super(name, isEnd, priority, -1);
        this.mode = coverType;
        this.memberId = name;
    }

    @Override
    public void toggle() {
        checked = !checked;
        // flips 0 <-> 1 and 2 <-> 3
        switch (mode) {
            case 0:
                mode = 1;
                break;
            case 1:
                mode = 0;
                break;
            case 2:
                mode = 3;
                break;
            case 3:
                mode = 2;
                break;
        }
    }

    public int getMode() {
        return mode;
    }

}
