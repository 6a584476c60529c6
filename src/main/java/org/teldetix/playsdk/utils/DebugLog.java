package org.teldetix.playsdk.utils;

import android.util.Log;

/**
 * Logs only when debug is on, tag is non-empty and msg is non-null. The three-argument form logs
 * under tag but prints TAG in the prefix.
 */
public class DebugLog {
    private static boolean debug = false;
    /**
     * Per-instance tag, the subclass's simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    public static boolean isDebug() {
        return DebugLog.debug;
    }

    public static void log(String tag, Object msg) {
        if (!StringUtils.isEmpty(tag) &&msg != null && isDebug())
        {
        	 String m = "[INFO " + tag + "] " + msg;
            	Log.i(tag, m);
        }
    }
    
    public static void log(String tag, String TAG, Object msg){
    	if (!StringUtils.isEmpty(tag) &&msg != null && isDebug())
    	{
    		String m ="[INFO "+TAG+"] "+ msg;
            	Log.i(tag, m);
    	}
    }

    public static void setIsDebug(boolean isDebug) {
        DebugLog.debug = isDebug;
    }

    protected void Log(Object msg) {
        DebugLog.log(TAG, msg);
    }
}
