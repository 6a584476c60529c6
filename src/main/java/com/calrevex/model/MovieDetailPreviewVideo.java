package com.calrevex.model;

/**
 * Every field is kept as a string, timelength included.
 */
public class MovieDetailPreviewVideo {

	public String id;
	public String videono;//视频id
	public String videotitle;
	public String timelength;
	public String logo;
	public String origin;
	public String url;
	

}
