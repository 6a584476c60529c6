package com.drarevel.android.data.mediumstudio.moviedetail.model;

import com.drarevel.android.data.sync.SyncData;
import com.drarevel.android.data.sync.UserRelated;

@UserRelated
public final class WatchSyncData implements SyncData {
    public final long movieId;
    public final boolean isWatching;

    public WatchSyncData(final long movieId, final boolean isWatching) {
        this.movieId = movieId;
        this.isWatching = isWatching;
    }

    /**
     * The key is the movie id alone, e.g. 1234 gives "1234". isWatching is not part of it.
     */
    @Override
    public String getPrimaryKey() {
        return movieId + "";
    }
}
