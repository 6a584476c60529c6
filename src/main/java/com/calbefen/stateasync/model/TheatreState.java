package com.calbefen.stateasync.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TheatreState extends BaseSyncState implements Serializable {
    public int followId;

    public TheatreState(String id, boolean favored, int pos, int favoredNum) {
        super(id, favored, pos, favoredNum);
    }
}
