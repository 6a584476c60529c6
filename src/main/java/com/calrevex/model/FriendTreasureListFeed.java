package com.calrevex.model;

/**
 * 关注用户优惠列表
 * 	包含totalDesc文本内容
 *
 */
public class FriendTreasureListFeed extends MemberListFeed {

	private static final long serialVersionUID = 3068947870958877504L;
	
	public String totalDesc;
	
	/**
	 * A String, not a number; parse it before doing arithmetic.
	 */
	public String totalNum;
}
