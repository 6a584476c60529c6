package com.calbefen.stateasync.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseSyncState implements Serializable {
    public String id;
    public int favorNum;
    public boolean favored;
    public int pos;

    public BaseSyncState(String id, boolean favored, int pos, int favoredNum) {
        this.id = id;
        this.favored = favored;
        this.pos = pos;
        this.favorNum = favoredNum;
    }

    /**
     * Sets the flag and moves favorNum one step that way, never below zero. Two calls with true
     * count twice, since the old flag is not checked.
     */
    public void changeState(boolean favored) {
        this.favored = favored;
        if (favored) {
            favorNum += 1;
        } else {
            favorNum -= 1;
        }
        if (favorNum < 0) {
            favorNum = 0;
        }
    }

    /**
     * Changes only the flag. favorNum is left as it is, unlike changeState.
     */
    public void updateState(boolean favored) {
        this.favored = favored;
    }

    public void updateIndex(int index) {
        this.pos = index;
    }

    public void updateFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }
}
