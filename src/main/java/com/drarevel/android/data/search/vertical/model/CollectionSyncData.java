package com.drarevel.android.data.search.vertical.model;

import androidx.annotation.Keep;

import com.drarevel.android.data.sync.SyncData;
import com.drarevel.android.data.sync.UserRelated;

import java.io.Serializable;

/**
 * The primary key is movieId as a decimal string, e.g. 1234 gives "1234". Two entries for one
 * movie therefore share a key.
 */
@Keep
@UserRelated
public class CollectionSyncData implements Serializable, SyncData {
    public long movieId;
    public boolean isCollection;

    public CollectionSyncData(long movieId, boolean isCollection) {
        this.movieId = movieId;
        this.isCollection = isCollection;
    }

    @Override
    public String getPrimaryKey() {
        return movieId + "";
    }

    public long getMovieId() {
        return movieId;
    }

    public boolean isCollection() {
        return isCollection;
    }
}
