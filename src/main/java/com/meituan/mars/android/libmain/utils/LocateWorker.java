package com.meituan.mars.android.libmain.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One process-wide looper thread. The constructor blocks until the looper exists, because
 * HandlerThread.getLooper waits for the thread to prepare it.
 */
public class LocateWorker {
    public HandlerThread thread;
    public Handler handler;
    public volatile static LocateWorker instance;

    /**
     * Double-checked locking, which depends on instance being volatile.
     */
    public static LocateWorker getInstance() {
        if (instance == null) {
            synchronized (LocateWorker.class) {
                if (instance == null) {
                    instance = new LocateWorker();
                }
            }
        }
        return instance;
    }

    public LocateWorker() {
        // 开启线程
        thread = new LocateThread("locateThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

    /**
     * If a message throws, the thread reports the throwable and enters Looper.loop again, so
     * queued and later messages still run on the same thread.
     */
    public static class LocateThread extends HandlerThread {

        public LocateThread(String name) {
            super(name);
        }

        public final void loopForever() {
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable t) {
                    CrashReporter.reportThrowable(t);
                    LogUtils.log(LocateThread.class, t);
                }
            }
        }

        @Override
        public void run() {
            try {
                super.run();
            } catch (Throwable t) {
                LogUtils.log(LocateThread.class, t);
                CrashReporter.reportThrowable(t);
                // super.run has already prepared this thread's looper, which is why loopForever
                // can call Looper.loop again on it.
                loopForever();
            }
        }
    }
}
