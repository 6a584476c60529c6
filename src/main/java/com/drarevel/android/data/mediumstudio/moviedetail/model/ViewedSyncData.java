package com.drarevel.android.data.mediumstudio.moviedetail.model;

import com.drarevel.android.data.sync.SyncData;
import com.drarevel.android.data.sync.UserRelated;

@UserRelated
public class ViewedSyncData implements SyncData {
    public final long movieId;
    public final boolean isViewed;

    public ViewedSyncData(final long movieId, final boolean isViewed) {
        this.movieId = movieId;
        this.isViewed = isViewed;
    }

    /**
     * The key is the movie id as decimal text, e.g. 1234 gives "1234". isViewed plays no part in
     * it.
     */
    @Override
    public String getPrimaryKey() {
        return movieId + "";
    }
}
