package com.meituan.mquic.base.util;

import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.a_2;
import com.meituan.android.loader.b_2;
import com.meituan.android.loader.c_2;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SoLoadRetry {

    public interface LoadCallback {
        void onSuccess(int totalLoadTimes);

        void onFailure(int totalLoadTimes);
    }

    /**
     * All retries share one thread, so attempts for different libraries never overlap.
     */
    public static final ScheduledExecutorService retryExecutor = Jarvis.newSingleThreadScheduledExecutor("MquicFailLoadRetry");
    /**
     * One counter for every library, and it is never reset. Once it passes 3, any later retry
     * chain gets only one attempt.
     */
    public static final AtomicInteger loadTimes = new AtomicInteger(0);

    public static AtomicInteger getLoadTimes() {
        return loadTimes;
    }

    /**
     * The counter is bumped before scheduling. A fresh chain therefore makes at most four
     * attempts, 5 s apart. The last failure, when the counter is 4, calls no callback and stops.
     */
    public static void scheduleRetry(final String libName, final LoadCallback callback, final int retryCount) {
        loadTimes.incrementAndGet();
        // TimerTask is used only as a Runnable here; the executor runs it, not a Timer.
        retryExecutor.schedule(new TimerTask() {
            public void run() {
                if (DynLoader.load(libName)) {
                    MquicLog.writeLog("DynLoader", "加载 lib" + libName + ".so SUCCESS from loadFailRetry, soLoadTimes: " + getLoadTimes().get());
                    // Reported totals add retryCount to the global counter. Starting from
                    // loadLibrary with base 10, failures report 11, 12, 13, and success on the
                    // second retry reports 12.
                    callback.onSuccess(retryCount + getLoadTimes().get());
                } else if(getLoadTimes().get() <= 3) {
                    MquicLog.writeLog("DynLoader", "加载 lib" + libName + ".so failed from loadFailRetry, soLoadTimes: " + getLoadTimes().get());
                    callback.onFailure(retryCount + getLoadTimes().get());
                    retryLoad(libName, callback, retryCount);
                }
            }
        }, 5000, TimeUnit.MILLISECONDS);
    }

    public static void retryLoad(String libName, LoadCallback callback, int retryCount) {
        scheduleRetry(libName, callback, retryCount);
    }

    public static synchronized void loadLibrary(final String libName, final LoadCallback callback) {
        MquicLog.writeLog("DynLoader", "registerInitListener start");
        DynLoader.a("mquic", new b_2() {
            @Override
            public void a() {
                MquicLog.writeLog("DynLoader", "registerInitListener finish");
                // The first direct load counts as attempt 1. On failure, the retry chain starts
                // with base 10.
                if (DynLoader.available(libName, 1)) {
                    if (DynLoader.load(libName)) {
                        callback.onSuccess(1);
                        MquicLog.writeLog("DynLoader", "加载 lib" + libName + ".so SUCCESS ");
                    } else {
                        callback.onFailure(1);
                        MquicLog.writeLog("DynLoader", "加载 lib" + libName + ".so failed");
                        retryLoad(libName, callback, 10);
                    }
                } else {
                    // This branch only requests a download of this one library and never calls the
                    // callback itself.
                    MquicLog.writeLog("DynLoader", "准备下载..");
                    List<String> names = new ArrayList<String>();
                    names.add(libName);
                    c_2.a_2 requestBuilder = new c_2.a_2();
                    requestBuilder.a(names);//要下载的动态so
                    c_2 downloadRequest = requestBuilder.a();
                    DynLoader.toggleDownload(new a_2() {
                    }, downloadRequest, false);
                }
            }
        });
    }
}
