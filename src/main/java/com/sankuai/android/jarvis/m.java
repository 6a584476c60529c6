/*
 * Priority levels for Jarvis threads. Each carries an Android process priority and maps to the
 * java.lang.Thread priority that namedFactory applies.
 */
package com.sankuai.android.jarvis;

/**
 * Thread priorities that Jarvis executors may be created with.
 */
public enum m {
    PRIORITY_LOW(android.os.Process.THREAD_PRIORITY_BACKGROUND),
    PRIORITY_NORMAL(android.os.Process.THREAD_PRIORITY_DEFAULT),
    PRIORITY_HIGH(android.os.Process.THREAD_PRIORITY_DISPLAY);

    public final int osPriority;

    m(int osPriority) {
        this.osPriority = osPriority;
    }

    /** The java.lang.Thread priority matching this level. */
    public int threadPriority() {
        // Maps low to 1, high to 9 (one below the maximum) and normal to 5.
        switch (this) {
            case PRIORITY_LOW:
                return Thread.MIN_PRIORITY;
            case PRIORITY_HIGH:
                return Thread.MAX_PRIORITY - 1;
            default:
                return Thread.NORM_PRIORITY;
        }
    }
}
