package com.calrevex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ProcessUtils2 {

    public static final String TAG = "j";
    /**
     * Read once at class load. AppContextHolder.appContext must be set before this class is first
     * touched, or static initialization fails.
     */
    public static final Context appContext = AppContextHolder.appContext;
    
    public static ActivityManager activityManager = (ActivityManager) appContext.getSystemService(
            Context.ACTIVITY_SERVICE);

    /**
     * return current process name
     */
    public static String getCurrentProcessName(){
        //获取当前进程号
        int pid = android.os.Process.myPid();

        // cmdline holds NUL-separated arguments with no newline, so readLine returns everything.
        // trim() strips the trailing NUL bytes.
        File file = new File("/proc/" + pid + "/cmdline");
        BufferedReader reader = null;
        try{
            if(file.exists() && !file.isDirectory()){
                reader = new BufferedReader(
                        new InputStreamReader(new FileInputStream(file)));
                String processName = reader.readLine();
                if(!TextUtils.isEmpty(processName)){
                    return processName.trim();
                }
            }
        }catch(Exception e){
            Log.i(TAG, e.toString(), e);
        }finally{
            if(reader != null){
                try{
                    reader.close();
                }catch (Exception e){
                    Log.i(TAG, e.toString(), e);
                }
            }
        }


        // The second fallback, tried only on API 21 and above, where the list still includes the
        // caller's own processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 只能获取当前进行名称
            //官网说明
            //Note: In API level 21 and higher, this method is no longer available to third party applications.
            // For backwards compatibility, it will still return the caller's own processes.
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if(am != null){
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessesList = am.getRunningAppProcesses();
                if (runningAppProcessesList != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessesList) {
                        if (appProcess.pid == pid) {
                            return appProcess.processName.trim();
                        }
                    }
                }
            }
        }

        // Last resort: the application's default process name, which differs from the current name
        // in a secondary process.
        return appContext.getApplicationInfo().processName;
    }

    /**
     * check current process is main process
     */
	public static boolean isMainProcess(){
        //获取当前进程号
        int pid = android.os.Process.myPid();
        boolean result = false;

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessesList = activityManager.getRunningAppProcesses();
        if(runningAppProcessesList != null){
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessesList) {
                // Exact, case-insensitive match, so a process with a ":suffix" name does not count
                // as the main process.
                if (appProcess.pid == pid && "com.calrevex".equalsIgnoreCase(appProcess.processName)) {
                    result = true;
                }
            }
        }else{
            // Falls back to the name lookup only when the system returns no list.
            result = "com.calrevex".equalsIgnoreCase(getCurrentProcessName());
        }


        return result;
	}
	
}
