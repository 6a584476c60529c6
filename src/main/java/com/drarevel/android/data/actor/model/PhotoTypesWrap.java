package com.drarevel.android.data.actor.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.actor.repository.model.PhotoType;

import java.util.List;

/**
 * Kept so field names survive shrinking; types is null when the response omits it.
 */
@Keep
public class PhotoTypesWrap {
    public List<PhotoType> types;
}
