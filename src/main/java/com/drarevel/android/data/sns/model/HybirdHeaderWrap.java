package com.drarevel.android.data.sns.model;

import com.drarevel.android.domain.repository.sns.model.HybirdHeader;
import com.meituan.android.movie.cache.OriginAware;

public class HybirdHeaderWrap extends HybirdHeader implements OriginAware {
    public boolean originFromNet;

    @Override
    public void setOriginFrom(DataOrigin dataOrigin) {
        // The flag only ever turns true; a later non-NET origin leaves it set.
        if (dataOrigin == DataOrigin.NET) {
            originFromNet = true;
        }
    }
}
