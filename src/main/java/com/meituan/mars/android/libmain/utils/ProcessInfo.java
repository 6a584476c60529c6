package com.meituan.mars.android.libmain.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 用于获取 currentPackageName 和 currentProcessName
 */
public class ProcessInfo {

    /**
     * Cached values filled in by init.
     */
    public static String processName = null;
    public static String packageName = null;

    /**
     * The context must not be null. The process name falls back to null if reflection fails.
     */
    public static void init(Context context) {
        processName = getCurrentProcessName();
        packageName = context.getPackageName();
    }

    /**
     * 通过反射 ActivityThread 获取当前进程名
     */
    @SuppressLint("PrivateApi")
    public static String getCurrentProcessName() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object obj = method.invoke(null);

            Method getProcessNameMethod = activityThreadClass.getDeclaredMethod("getProcessName");
            getProcessNameMethod.setAccessible(true);
            Object result = getProcessNameMethod.invoke(obj);
            return (String) result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过反射 ActivityThread 获取 currentPackageName
     */
    @SuppressLint("PrivateApi")
    public static String getCurrentPackageName() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentPackageName");
            method.setAccessible(true);
            Object result = method.invoke(null);
            return (String) result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断是否在主进程中
     * @param context 上下文
     * @return true 表示在主进程
     */
    public static boolean isMainProcess(Context context) {
        if (TextUtils.isEmpty(processName) || TextUtils.isEmpty(packageName)) {
            init(context);
        }
        return (processName == null) || processName.equalsIgnoreCase(packageName);
    }
}
