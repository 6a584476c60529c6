package com.drarevel.android.data.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

/**
 * id stays 0 when the key is absent, since fields map by name.
 */
@Keep
public class IdWrapper {
    public long id;
}
