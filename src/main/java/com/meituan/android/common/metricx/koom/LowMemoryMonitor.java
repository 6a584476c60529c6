package com.meituan.android.common.metricx.koom;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

public class LowMemoryMonitor implements ComponentCallbacks2 {

    public static final LowMemoryMonitor instance = new LowMemoryMonitor();

    public static LowMemoryMonitor getInstance() {
        return instance;
    }

    public static final ExecutorService dumpExecutor = Jarvis.newSingleThreadExecutor("koom_low_memory");

    public boolean dumpTriggered = false;

    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerComponentCallbacks(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {
        checkMemoryAndDump();
    }

    @Override
    public void onTrimMemory(int level) {
        // Every trim level triggers the check; the level is ignored.
        checkMemoryAndDump();
    }

    // Dumps the heap once when the used Java heap exceeds 300 MB.
    public void checkMemoryAndDump() {
        if (dumpTriggered) {
            return;
        }
        long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        // 300 * 1024 * 1024 = 314,572,800 bytes, which still fits in int arithmetic.
        if (usedMemory > 300 * 1024 * 1024) {
            dumpExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Koom.getInstance().dumpHprofData("memory_touch_top");
                }
            });
            // Set right after queuing, not when the dump finishes, so later callbacks skip even
            // while the dump is pending; it is never reset, so one dump per instance at most.
            dumpTriggered = true;
        }
    }

}
