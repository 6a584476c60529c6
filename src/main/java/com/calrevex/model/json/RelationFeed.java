package com.calrevex.model.json;

import com.calrevex.model.Feed;

/**
 * Feed whose data is a single RelationState; data may be null.
 */
public class RelationFeed extends Feed {
    public RelationState data;
}
