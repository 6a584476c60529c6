package com.calrevex.model.pay;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class SpCodeFeed extends Feed {
	/**
	 * Starts empty rather than null, so callers can iterate without a check.
	 */
	public List<SpCode> list = new ArrayList<SpCode>();
}
