package com.calrevex.model;

/**
 * Fields default to empty text rather than null.
 */
public class WeiboAuthFeed extends Feed{

	private static final long serialVersionUID = 1L;
	
	public String userid="";
	
	public String token="";
	
	public String expires="";
}
