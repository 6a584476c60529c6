package com.calrevex.util;

import android.text.TextUtils;

public class PhoneUtil {
	private PhoneUtil(){}
	/**
	 * 隐藏手机号
	 * @param phone
	 * @return
	 */
	public static String Hide(String phone){
		// "13812345678" becomes "138****5678". Non-empty input shorter than 7 characters throws
		// StringIndexOutOfBoundsException.
		return TextUtils.isEmpty(phone)?phone:phone.substring(0, 3)+"****"+phone.substring(7, phone.length());
	}
}
