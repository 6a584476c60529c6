package com.calrevex.util;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 有些时候，会使用Static进行调用上下文等，避免直接引用Context。
 * 
 */
public class Static {

	/**
	 * Null until the app assigns it. ProcessUtil reads it during class loading.
	 */
	public static Context CONTEXT = null;
	public static LayoutInflater INFLATER = null;

}
