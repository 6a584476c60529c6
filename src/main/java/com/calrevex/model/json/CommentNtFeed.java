package com.calrevex.model.json;

import com.calrevex.model.Feed;

public class CommentNtFeed extends Feed {

    public CommentNt data;
    /**
     * This is a non-static inner class, so every CommentNt instance belongs to an enclosing
     * CommentNtFeed.
     */
    public class CommentNt{
        public int height;
        public int width;
        public String logo_url;
        public String title;
    }
}
