package com.calrevex.model;

public class TicketHelperFeed extends Feed {
	/**
	 * Keep this value fixed so objects serialized earlier still read back.
	 */
	private static final long serialVersionUID = 77158176531395843L;
	public String content;
}
