package com.calrevex.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

public class ProcessUtil {

	/**
	 * Read when the class loads. Static.CONTEXT must already be set, or the initializer throws on
	 * null.
	 */
	private static final Context context = Static.CONTEXT;

	private static ActivityManager mActivityManager = (ActivityManager) context
			.getSystemService(Context.ACTIVITY_SERVICE);

	private ProcessUtil() {		
	}
	/**
	 * 判断当前进程是否是主进程
	 * @return
	 */
	public static boolean isCurMainProcess() {
		int pid = android.os.Process.myPid();
		boolean isMainProcess = false;
		for (RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {
			// A process name holding ":" marks a secondary process of the app.
			if (appProcess.pid == pid && !appProcess.processName.contains(":")) {
				isMainProcess = true;
			}
		}
		return isMainProcess;
	}
	/**
	 * 获取当前进程的名称（最多5个）
	 * @return
	 */
	public static String[] getCurProcessName() {
		// Five fixed slots. Unused ones stay null, and a sixth match would throw
		// ArrayIndexOutOfBoundsException.
		String[] names = new String[5];
		int j = 0;
		int pid = android.os.Process.myPid();
		for (RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				names[j++] = appProcess.processName;
			}
		}
		return names;
		
	}
}
