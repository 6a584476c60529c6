package com.calrevex.model.json;

import com.calrevex.model.Feed;

/**
 * The counts are ints and read 0 when unset. The head urls come as one String.
 */
public class FriendCommentFeed extends Feed {
	public String myFriendsSayDesc;
	public int myFriendsSayHeadCount;
	public String myFriendsSayHeadUrls;
	public int myFriendsSayTotalNum;
	public int myFriendsSayUnreadNum;
	public int myFriendsTotalNum;
	public String myFriendsTreasureDesc;
	public int myFriendsTreasuretotalNum;
}
