package com.drarevel.android.common.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The current user's own comment on a movie (Movie.comment).
 */
@Keep
public class UserComment implements Serializable {
}
