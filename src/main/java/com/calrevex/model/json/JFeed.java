package com.calrevex.model.json;

import com.calrevex.model.Feed;

/**
 * Feed with two extra public string fields, errcode and msg.
 */
public class JFeed extends Feed {
	public String errcode;

	public String msg;

}
