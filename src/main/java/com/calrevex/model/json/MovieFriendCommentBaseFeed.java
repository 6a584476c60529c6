package com.calrevex.model.json;

import com.calrevex.model.Feed;

import java.util.List;

public class MovieFriendCommentBaseFeed extends Feed {
    /**
     * Response wrapper; data holds one comment-count entry per movie.
     */
    public List<MovieFriendCommentFeed> data;
}
