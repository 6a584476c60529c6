/*
 * Watching runs on a dedicated HandlerThread. start creates that thread and gives its Handler to
 * an AnrFileObserver on ANR_DIR, and MSG_TRACE_WRITTEN messages on that thread lead to
 * onTraceWritten. init must run before start so the process name and callback are set. stop tears
 * down both the observer and the thread, and a later start builds fresh ones.
 */
package com.dianping.anr;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.dianping.core.CrashCallback;

/**
 * ANR monitor: watches the system's ANR trace folder; when a trace file is written it reads this
 * process's section (AnrTraceReader) and hands it to the callback.
 */
public class AnrMonitor {

    public static final String ANR_DIR = "/data/anr";
    public static final int MSG_TRACE_WRITTEN = 155;

    private String processName;
    private CrashCallback callback;
    private AnrFileObserver observer;
    private HandlerThread thread;

    public void init(Context context, String processName, CrashCallback callback) {
        this.processName = processName;
        this.callback = callback;
    }

    public synchronized void start() {
        // A non-null observer marks the monitor as running, so a second start adds no second
        // watcher or thread.
        if (observer != null) {
            return;
        }
        thread = new HandlerThread("anr-monitor");
        thread.start();
        // Handles messages on the anr-monitor thread, which keeps trace reading off the caller's
        // thread.
        Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_TRACE_WRITTEN) {
                    onTraceWritten();
                }
            }
        };
        // CLOSE_WRITE reports a file only once its writer closes it, so the trace is read
        // complete.
        observer = new AnrFileObserver(ANR_DIR, FileObserver.CLOSE_WRITE);
        observer.setHandler(handler);
        observer.startWatching();
    }

    public synchronized void stop() {
        if (observer != null) {
            observer.stopWatching();
            observer = null;
        }
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    private void onTraceWritten() {
        String name = AnrTraceReader.findRecentTraceFile(ANR_DIR);
        // No recent trace file means nothing to report.
        if (name == null) {
            return;
        }
        String trace = AnrTraceReader.readAnrTrace(ANR_DIR + "/" + name, processName);
        if (!TextUtils.isEmpty(trace) && callback != null) {
            // An ANR has no Thread object, so null is passed along with the trace text.
            callback.onCrash(null, trace);
        }
    }
}
