package com.calrevex.model;

import java.io.Serializable;

public class WalaScreen implements Serializable{
	
	private static final long serialVersionUID = -6709256349304337059L;

	/**
	 * Marks the entry built by createCancelWalaScreen so callers can tell it apart from other
	 * entries.
	 */
	public static final String CANCEL_TYPE = "-1";	//取消状态type
	
	public String screenType;	//标识 
	public String screenDes;	//描述
	public String screenInfo;
	
	public WalaScreen(){
		screenType = "";
		screenDes = "";
		screenInfo = "";
	}
	
	/**
	 * Builds a new instance on every call.
	 */
	public static WalaScreen createCancelWalaScreen(){
		WalaScreen walaScreen = new WalaScreen();
		walaScreen.screenType = CANCEL_TYPE;
		walaScreen.screenInfo = "取消";
		walaScreen.screenDes = "用力取消";
		return walaScreen;
	}
}
