package com.drarevel.android.data.mediumstudio.gallery.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.repository.mediumstudio.gallery.model.PhotoInfo;
import com.meituan.android.movie.cache.OriginAware;

import java.util.List;

@Keep
public class PhotoInfosWrap implements OriginAware {
    public boolean dataIsFromNet;
    public List<PhotoInfo> photos;
    @Override
    public void setOriginFrom(DataOrigin origin) {
        // Only a network origin sets the flag; any other origin leaves it unchanged, false by
        // default.
        if (origin == DataOrigin.NET)
            dataIsFromNet = true;
    }
}
