package com.drarevel.android.common.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * id is a long; MovieComment.hasFixTag compares it with an int argument widened to long.
 */
@Keep
public class MovieCommentTag implements Serializable {
    public long id;
    public String name;
}
