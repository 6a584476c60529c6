/*
 * Holds one actor's follow flag as an immutable, user-scoped record whose key is the decimal actor
 * id, so a newer record for the same actor carries the same key.
 */
package com.drarevel.android.data.sync.data;

import com.drarevel.android.data.sync.SyncData;
import com.drarevel.android.data.sync.UserRelated;

/**
 * Whether the current user follows an actor; kept under the actor id.
 */
@UserRelated
public final class ActorFollowSyncData implements SyncData {

    public final long actorId;
    public final boolean isFollow;

    public ActorFollowSyncData(long actorId, boolean isFollow) {
        this.actorId = actorId;
        this.isFollow = isFollow;
    }

    @Override
    public String getPrimaryKey() {
        // Concatenating with an empty string turns the long into its decimal text, e.g. 42 becomes
        // "42".
        return actorId + "";
    }
}
