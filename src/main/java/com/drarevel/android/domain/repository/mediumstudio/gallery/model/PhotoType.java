package com.drarevel.android.domain.repository.mediumstudio.gallery.model;

import androidx.annotation.Keep;

/**
 * Keep stops the shrinker from removing or renaming these fields.
 */
@Keep
public class PhotoType {
    public String desc;
    public int type;
}
