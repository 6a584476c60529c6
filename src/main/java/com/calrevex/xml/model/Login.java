package com.calrevex.xml.model;

/**
 * All string fields start empty rather than null, and isError starts false.
 */
public class Login {
	public String memberEncode = "";
	public String memberID = "";
	public String mobile = "";
	public String nickName = "";
	public String email = "";
	public boolean isError = false;
	public String errorMsg = "";
}
