package com.drarevel.android.data.actor.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.actor.repository.model.PhotoInfo;
import com.meituan.android.movie.cache.OriginAware;

import java.util.List;

/**
 * dataIsFromNet is set only for NET origin and is never reset.
 */
@Keep
public class PhotoInfosWrap implements OriginAware {
    public List<PhotoInfo> photos;
    public boolean dataIsFromNet;

    @Override
    public void setOriginFrom(DataOrigin dataOrigin) {
        if (dataOrigin == DataOrigin.NET) {
            this.dataIsFromNet = true;
        }
    }
}
