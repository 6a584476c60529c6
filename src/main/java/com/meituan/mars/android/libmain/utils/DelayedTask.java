package com.meituan.mars.android.libmain.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the task on the handler's looper every delayMillis, using message code 1.
 */
public class DelayedTask {
    public Runnable task;
    public long delayMillis;
    public Handler handler;
    public boolean running;

    /**
     * Must be called on a thread that has a looper; otherwise creating the Handler fails.
     */
    public DelayedTask() {
        this(Looper.myLooper());
    }

    public DelayedTask(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Schedules the next run even when the task throws. A null task raises an
                // exception that is caught and logged.
                if (msg.what == 1) {
                    try {
                        getTask(DelayedTask.this).run();
                    } catch (Throwable th) {
                        LogUtils.log(getClass(), th);
                    }
                    if (running) {
                        runTask(DelayedTask.this);
                    }
                }
            }
        };
    }

    public static Runnable getTask(DelayedTask delayedTask) {
        return delayedTask.task;
    }

    public static void runTask(DelayedTask delayedTask) {
        delayedTask.scheduleNext();
    }

    public DelayedTask setTask(Runnable task) {
        this.task = task;
        return this;
    }

    public DelayedTask setDelay(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /**
     * delayMillis is read when the message is sent, so setDelay takes effect from the next cycle.
     */
    public final void scheduleNext() {
        handler.sendEmptyMessageDelayed(1, delayMillis);
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        startDelayed(delayMillis);
    }

    public void startNow() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, 0);
        running = true;
    }

    /**
     * Removes any pending message first, so at most one is queued.
     */
    public void startDelayed(long delay) {
        running = true;
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, delay);
    }

    public void stop() {
        handler.removeMessages(1);
        running = false;
    }

    public void restart() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, delayMillis);
        running = true;
    }

}
