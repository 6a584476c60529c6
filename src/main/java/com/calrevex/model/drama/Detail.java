package com.calrevex.model.drama;

/**
 * Content entry. drama and raidersListFeed are plain references that nothing here fills.
 */
public class Detail {

	/**内容*/
	public String content;
	/**类型*/
	public int type;
	/**标题*/
	public String title;
	/**演出ID*/
	public int id;
	/**演出对象*/
	public Drama drama;
	public RaidersListFeed raidersListFeed;
}
