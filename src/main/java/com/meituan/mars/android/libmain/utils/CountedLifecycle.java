package com.meituan.mars.android.libmain.utils;

/**
 * Reference count: onStart runs when the count goes from 0 to 1, and onStop when it goes from 1 to
 * 0.
 */
public abstract class CountedLifecycle {
    public int count = 0;

    abstract public String getName();

    // acquire()调用将次数增为1时触发
    abstract public void onStart();

    // release()调用将次数减为0时触发
    abstract public void onStop();

    /**
     * A release at 0 returns false and leaves the count unchanged, so it never goes below zero.
     */
    public boolean release() {
        LogUtils.d(getName() + "decrease");
        if (count == 0) {
            return false;
        }

        count = count - 1;
        if (count == 0) {
            LogUtils.d(getName() + "onStop");
            onStop();
        }
        return true;
    }

    public void acquire() {
        LogUtils.d(getName() + "increase");
        count = count + 1;
        if (count == 1) {
            LogUtils.d(getName() + "onStart");
            onStart();
        }
    }
}
