/*
 * Holds one learned server time in static state and extends it with SystemClock.elapsedRealtime,
 * which keeps counting when the device's wall clock is changed. Until setServerTime is called,
 * currentTime falls back to the device clock.
 */
package unnamed;

import android.os.SystemClock;

/**
 * The server's clock: serverTime is the server time (ms) last learned, and the current server
 * time runs on from it with the device's uptime clock; without one the device clock is used.
 */
public final class TimeUtils {
    /** The server time (ms) last learned; 0 while none is known. */
    public static long serverTime;
    /**
     * Uptime when serverTime was last set, or 0 if serverTime was assigned directly.
     */
    private static long learnedAt;

    private TimeUtils() {
    }

    /** Takes the server's time (ms) as learned now. */
    public static synchronized void setServerTime(long time) {
        serverTime = time;
        learnedAt = SystemClock.elapsedRealtime();
    }

    /** The current server time, or the device's time while none is known. */
    public static synchronized long currentTime() {
        if (serverTime <= 0) {
            return System.currentTimeMillis();
        }
        // Example: set to 1,000,000 at uptime 500, at uptime 2,500 this gives 1,002,000. A
        // directly assigned serverTime leaves learnedAt at 0 and is returned unchanged.
        return serverTime + (learnedAt > 0 ? SystemClock.elapsedRealtime() - learnedAt : 0);
    }

    public static long getCurrentTime() {
        return currentTime();
    }
}
