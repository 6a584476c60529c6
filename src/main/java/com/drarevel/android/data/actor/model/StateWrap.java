package com.drarevel.android.data.actor.model;

import androidx.annotation.Keep;

/**
 * The repository treats a nonzero state as followed. A missing field leaves it 0.
 */
@Keep
public class StateWrap {
    public int state;
}
