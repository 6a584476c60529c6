/*
 * Reports whether the installed app is marked debuggable, by testing the FLAG_DEBUGGABLE bit of
 * the flags in the application-wide context's ApplicationInfo.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.calrevex.CalrevexApp;

/**
 * Whether this is a debug build (the app is debuggable).
 */
public class DebugConfig {
    public static boolean isDebug() {
        Context c = CalrevexApp.getAppContext();
        // If getAppContext gives null, the answer is false instead of a NullPointerException.
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
