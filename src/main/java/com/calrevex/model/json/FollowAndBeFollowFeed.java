package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.calrevex.model.Member;

import java.util.List;

public class FollowAndBeFollowFeed extends Feed {
	/**
	 * List of members; stays null until it is assigned.
	 */
	public List<Member> data;
}
