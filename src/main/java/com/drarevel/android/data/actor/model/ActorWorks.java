package com.drarevel.android.data.actor.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.actor.repository.model.ActorWork;
import com.drarevel.android.domain.base.page.PageBase;
import com.meituan.android.movie.cache.OriginAware;

import java.util.List;

/**
 * getData exposes movies for paging. dataIsFromNet records whether the cache layer reported a
 * network origin.
 */
@Keep
public class ActorWorks extends PageBase<ActorWork> implements OriginAware {
    public List<ActorWork> movies;
    public boolean dataIsFromNet;

    @Override
    public List<ActorWork> getData() {
        return movies;
    }

    @Override
    public void setOriginFrom(DataOrigin dataOrigin) {
        // Only NET sets the flag and nothing clears it, so once true it stays true.
        if (dataOrigin == DataOrigin.NET) {
            this.dataIsFromNet = true;
        }
    }
}
