package com.drarevel.android.data.mediumstudio.gallery.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.repository.mediumstudio.gallery.model.PhotoType;

import java.util.List;

@Keep
public class PhotoTypesWrap {
    public List<PhotoType> types;
}
