package com.calrevex.model;

import java.util.HashMap;

public class UserMsg {

	public String messageid;
	public String title;
	public String content;
	public String headpic;
	public String flag;
	public String tag;
	public String isread;
	public String addtime;
	public String frommemberid;
	public String relatedid;
	public String activityid;

	/**
	 * Builds a new map on each call. Each key is the field name it fills.
	 */
	public static HashMap<String, String> getProperties() {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("messageid", "messageid");
		properties.put("title", "title");
		properties.put("content", "content");
		properties.put("headpic", "headpic");
		properties.put("flag", "flag");
		properties.put("tag", "tag");
		properties.put("isread", "isread");
		properties.put("addtime", "addtime");
		properties.put("frommemberid", "frommemberid");
		properties.put("relatedid", "relatedid");
		properties.put("activityid", "activityid");
		return properties;
	}
}
