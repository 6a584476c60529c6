package com.calrevex.util;

import android.content.Context;
import android.view.LayoutInflater;

public class AppContextHolder {
	/**
	 * Must be set before ProcessUtils2 or ConfigManager.getInstance is first used.
	 */
	public static Context appContext;
	public static LayoutInflater layoutInflater;
}
