package com.calrevex.model.json;

import com.calrevex.model.Feed;

public class MovieFriendCommentFeed extends Feed {
    /**
     * When fields are absent, the defaults give zero comments and an empty movieid.
     */
    public int comments = 0;
    public String movieid = "";
}
