/*
 * A plain mutable holder passed between screens for one changed item: its id, its checked state
 * and three position fields. The four-argument constructor starts index equal to position.
 * setIndex and setPosition change them separately later, and toggle flips checked.
 */
package com.calrevex.stateasync.model;

/**
 * A state change the screens post to each other (a like, a follow, a check box): the id of the
 * thing, whether it is now on, and where it sits in the list that changed it.
 */
public class BaseState {
    public String id;
    public boolean checked;
    /** Position inside a group (or the priority of the change). */
    public int pos;
    /** Adapter position of the row. */
    public int position;
    public int index;

    public BaseState() {
    }

    public BaseState(String id, boolean checked, int pos, int position) {
        this.id = id;
        this.checked = checked;
        this.pos = pos;
        this.position = position;
        this.index = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Flips the checked state. */
    public void toggle() {
        checked = !checked;
    }
}
