package com.calrevex.activity.movie;

/**
 * Lets a hosting screen be asked to open the wala sending page.
 */
public interface WalaControl {
	/**
	 * 跳到【去哇啦】发哇啦界面
	 */
	public void gotoWalaSend();
}
