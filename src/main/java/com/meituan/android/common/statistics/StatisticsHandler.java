/*
 * Lazily creates one background looper thread named statistics-worker and posts tasks to it, so
 * tasks run one at a time in posting order. The instance is created with double-checked locking on
 * the volatile field. No shown code quits the thread.
 */
package com.meituan.android.common.statistics;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The statistics SDK's worker thread: config loading and event handling run on it, one after the
 * other.
 */
public class StatisticsHandler {
    public static volatile StatisticsHandler instance;

    public final Handler handler;

    public static StatisticsHandler getInstance() {
        if (instance == null) {
            synchronized (StatisticsHandler.class) {
                if (instance == null) {
                    instance = new StatisticsHandler();
                }
            }
        }
        return instance;
    }

    public StatisticsHandler() {
        HandlerThread thread = new HandlerThread("statistics-worker");
        // The thread must be started before getLooper, which blocks until the looper exists.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Runs the config task on the worker thread.
     */
    public void getConfig(Runnable task) {
        // Null tasks are dropped silently, and getConfig and post behave the same.
        if (task != null) {
            handler.post(task);
        }
    }

    public void post(Runnable task) {
        if (task != null) {
            handler.post(task);
        }
    }
}
