/*
 * Reference count kept under the instance lock. Only the step from 0 to 1 calls onStart and only
 * the step from 1 to 0 calls onStop, both while the lock is held.
 */
package com.meituan.android.common.locate.megrez.library.utils;

/**
 * Counts the users of a shared resource: onStart when the first one arrives, onStop when the
 * last one leaves.
 */
public abstract class UsedCounterUtils {
    public int count = 0;

    public abstract void onStart();

    public abstract void onStop();

    public abstract String getName();

    public synchronized void increase() {
        count++;
        MegrezLogUtils.d(getName() + " use count " + count);
        if (count == 1) {
            onStart();
        }
    }

    public synchronized void decrease() {
        // Extra decreases at zero are ignored, so the count never goes negative and onStop never
        // runs twice in a row.
        if (count <= 0) {
            return;
        }
        count--;
        MegrezLogUtils.d(getName() + " use count " + count);
        if (count == 0) {
            onStop();
        }
    }

    public synchronized int getCount() {
        return count;
    }
}
