/*
 * Adds its own LogLevel and a matching log overload on top of everything inherited from
 * ToastUtils.
 */
package unnamed;

import android.util.Log;

/**
 * Unit conversion, toasts and logging; the same helper as {@link ToastUtils}.
 */
public class UiUtil extends ToastUtils {

    /** Log priorities as the callers of this helper name them. */
    public enum LogLevel {
        /**
         * Inside this class LogLevel names this enum, not the one in ToastUtils; the priorities
         * are the same.
         */
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }

    public static void log(LogLevel level, String tag, String message) {
        // A null level logs at DEBUG.
        Log.println(level == null ? Log.DEBUG : level.priority, tag, String.valueOf(message));
    }
}
