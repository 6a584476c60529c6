package com.calrevex.model;

/** 找回密码反馈
 */
public class GetPassword extends Feed{

	private static final long serialVersionUID = -1608881866189641320L;
	
}
