package com.sankuai.titans.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.sankuai.titans.base.TitansContext;
import com.sankuai.titans.protocol.services.Logger;

import java.util.List;

public class ProcessUtils2 {

    /**
     * 判断app是否在后台
     *
     * @param context context
     * @return bool
     */
    public static boolean isBackground(Context context) {
        boolean isBackground = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                isBackground = true;
                List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String pkg : processInfo.pkgList) {
                            if (pkg.equals(context.getPackageName())) {
                                isBackground = false;
                                break;
                            }
                        }
                    }
                }
            } else {
                // 旧系统只检查本进程的重要性
                ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(processInfo);
                if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isBackground = true;
                }
            }
            return isBackground;
        } catch (Throwable e) {
            final Logger logger = TitansContext.getInstance().getLogger();
            if (null != logger) {
                logger.logError("ProcessUtils", "isBackground", e);
            }
            return false;
        }
    }
}
