package com.calrevex.model;

public class FootmarkCountFeed extends Feed {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty string rather than null until assigned.
	 */
	public String result = "";
}
