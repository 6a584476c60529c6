/*
 * Both methods log at debug level; String.valueOf turns a null message into "null" before it
 * reaches Log.
 */
package unnamed;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtils {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
