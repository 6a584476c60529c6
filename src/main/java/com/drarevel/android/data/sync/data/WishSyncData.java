/*
 * Holds one movie's wish flag as an immutable, user-scoped record whose key is the decimal movie
 * id, so a newer record for the same movie carries the same key.
 */
package com.drarevel.android.data.sync.data;

import com.drarevel.android.data.sync.SyncData;
import com.drarevel.android.data.sync.UserRelated;

/**
 * Whether the current user wants to see a movie; kept under the movie id.
 */
@UserRelated
public final class WishSyncData implements SyncData {

    public final long movieId;
    public final boolean isWish;

    public WishSyncData(long movieId, boolean isWish) {
        this.movieId = movieId;
        this.isWish = isWish;
    }

    @Override
    public String getPrimaryKey() {
        // Example: movie id 1234 gives the key "1234".
        return movieId + "";
    }
}
