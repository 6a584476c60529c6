package com.calrevex.model;

import java.util.List;

public class CustomIconFeed extends Feed {

	/**
	 * Not created here, so data stays null until something assigns it.
	 */
	public List<CustomIcon> data;

}
