package com.calbefen.stateasync.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DramaState extends BaseSyncState implements Serializable {
    public int followId;

    public DramaState(String id, boolean favored, int pos, int favoredNum) {
        super(id, favored, pos, favoredNum);
    }
}
