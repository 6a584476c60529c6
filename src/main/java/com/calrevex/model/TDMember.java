package com.calrevex.model;

import java.util.HashMap;

import unnamed.StringUtils;

/**
 * 移动（TD）注册用户（智能机，含专版）
 */
public class TDMember {
	public String memberEncode = "";
	public String memberid = "";
	public String mobile = "";
	public String nickname = "";
	public String email = "";
	public String error = "";
	public String code = "";

	/**
	 * 是否注册,值为0 表示没注册
	 */
	public String alreadyRegistered = "";

	/**
	 * Maps each field name to itself. One static map is shared, so changes made by callers affect
	 * every parse.
	 */
	private static HashMap<String, String> propertyMap;
	static {
		if (propertyMap == null) {
			propertyMap = new HashMap<String, String>();
			propertyMap.put("memberEncode", "memberEncode");
			propertyMap.put("memberid", "memberid");
			propertyMap.put("mobile", "mobile");
			propertyMap.put("nickname", "nickname");
			propertyMap.put("email", "email");
			propertyMap.put("alreadyRegistered", "alreadyRegistered");
			propertyMap.put("error", "error");
			propertyMap.put("code", "code");
		}
	}

	/**
	 * True only for exactly "0". Empty text or any other value counts as already registered.
	 */
	public boolean isNewUser() {
		if (StringUtils.isNotEmpty(alreadyRegistered)
				&& "0".equalsIgnoreCase(alreadyRegistered)) {
			return true;
		}
		return false;
	}
	
	public static HashMap<String, String> getParserPropertyMap(){
		return propertyMap;
	}
}
