package com.calrevex.model;

/**
 * 活动详情数据模型
 * 
 */
public class HotActFeed extends Feed {

	private static final long serialVersionUID = 1403221048796413634L;
	/** 推荐活动* */
	private HotAct mHotAct = new HotAct();

	public HotAct getHotAct() {
		return mHotAct;
	}

	public void setHotAct(HotAct mHotAct) {
		this.mHotAct = mHotAct;
	}
}
