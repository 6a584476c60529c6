package com.meituan.android.cipstorage;

/**
 * 线程池接口
 */
public interface TaskExecutor {

    void execute(Runnable command);

    /**
     * The runnable is run after delayMillis milliseconds rather than right away.
     */
    void executeDelayed(Runnable runnable, long delayMillis);

    void executeSerial(Runnable runnable);

    void executeAtFront(Runnable runnable);
}
