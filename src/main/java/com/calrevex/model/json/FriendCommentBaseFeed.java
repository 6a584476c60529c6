package com.calrevex.model.json;

import com.calrevex.model.Feed;

public class FriendCommentBaseFeed extends Feed {
	/**
	 * The payload is itself a Feed subclass, so it also carries Feed's own fields.
	 */
	public FriendCommentFeed data;
}
