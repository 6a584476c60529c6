package com.meituan.android.common.statistics.utils;

import android.text.TextUtils;

public final class AssertUtil {

	/**
	 * Rejects empty strings as well as null. The message says which one it was.
	 */
	public static void assertNotNull(String varName, String toVerify) {

		if (TextUtils.isEmpty(toVerify)) {
			throw new AssertionError("key: " + varName + " cannot be " + ((toVerify == null) ? "null" : "empty"));
		}
	}
}
