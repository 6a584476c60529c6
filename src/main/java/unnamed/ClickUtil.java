/*
 * App-wide debounce. isFastClick compares elapsedRealtime with the previous call, and every call,
 * even a fast one, becomes the new reference point.
 */
package unnamed;

import android.os.SystemClock;

/** Tells a second tap within half a second of the last one (to be ignored). */
public final class ClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick;

    private ClickUtil() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: calls at 1000 and 1400 ms differ by 400, which is below 500, so the answer is
        // true. A third call at 1800 is also fast, because lastClick already moved to 1400.
        boolean fast = now - lastClick < MIN_INTERVAL_MS;
        lastClick = now;
        return fast;
    }
}
