package com.drarevel.android.domain.repository.mediumstudio.gallery.model;

import androidx.annotation.Keep;

/**
 * Keep stops the shrinker from removing or renaming these fields.
 */
@Keep
public class PhotoInfo {
    public int approve;
    public long id;
    public String olink;
    public String tlink;
    public int type;
}
