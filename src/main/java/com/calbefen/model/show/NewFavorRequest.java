package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NewFavorRequest implements Serializable {
    /**
     * Values for favorType, picking what favorId refers to.
     */
    public static final int DRAMA_TYPE = 1;
    public static final int VENUE_TYPE = 2;

    public long favorId;
    public int favorType;
}
