package com.calrevex.model.json;

import com.calrevex.model.Feed;

public class AttentionNumFeed extends Feed {
    /**
     * Payload of the response; stays null until it is assigned.
     */
    public AttentionNum data;
}
