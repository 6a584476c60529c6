package com.calrevex.model.json;

import com.calrevex.model.Feed;

public class FriendCommentUnReadFeed extends Feed {
	/**
	 * The payload is a bare int, which reads 0 until set.
	 */
	public int data;
}
