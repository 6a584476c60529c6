/*
 * Queues Runnables onto one shared background HandlerThread, which post() creates and starts
 * lazily while holding the class lock.
 */
package com.calrevex.util;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundThread extends HandlerThread {
  public static BackgroundThread instance;
  public static Handler handler;

  public BackgroundThread() {
    super("YPBackgroundThread", android.os.Process.THREAD_PRIORITY_DEFAULT);
  }

  public static void ensureStarted() {
    if (instance == null) {
      instance = new BackgroundThread();
      instance.start();

      // getLooper() waits for the started thread's looper, so start() must come before it.
      handler = new Handler(instance.getLooper());
    }
  }

  public static void post(Runnable runnable) {
    synchronized (BackgroundThread.class) {
      ensureStarted();
      handler.post(runnable);
    }
  }
}
