/*
 * Measures scroll smoothness with Choreographer frame callbacks on the main thread. onScrollActive
 * starts a run and posts a callback, doFrame counts frames and re-posts itself while the run is
 * active, and onScrollIdle stops the run and reports the average rate through PerformanceReporter.
 * All state lives in one shared instance.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.os.Looper;
import android.view.Choreographer;

import com.meituan.android.common.performance.PerformanceReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Frames per second while a list scrolls: frames are counted from the first active scroll state
 * to the idle state, and the average is reported as "mobile.fps.scroll".
 */
public class FpsMonitor implements Choreographer.FrameCallback {
    public static final FpsMonitor INSTANCE = new FpsMonitor();

    public boolean active;
    public long startNanos;
    public long lastFrameNanos;
    public int frames;

    public static FpsMonitor getInstance() {
        return INSTANCE;
    }

    public void onScrollActive() {
        // Ignored while a run is in progress, or off the main thread, since
        // Choreographer.getInstance belongs to the calling thread's looper.
        if (active || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        active = true;
        frames = 0;
        startNanos = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void onScrollIdle() {
        if (!active) {
            return;
        }
        active = false;
        Choreographer.getInstance().removeFrameCallback(this);
        if (frames > 1 && lastFrameNanos > startNanos) {
            // The rate counts the intervals between frames, not the frames: 61 frames spanning 1e9
            // ns are 60 intervals over one second, so 60.0 fps.
            double fps = (frames - 1) * 1e9 / (lastFrameNanos - startNanos);
            Map<String, Object> values = new HashMap<>();
            // Rounded to two decimals, so 59.876 becomes 59.88.
            values.put("mobile.fps.scroll", Math.round(fps * 100) / 100.0);
            PerformanceReporter.report("timer", values, new HashMap<String, Object>());
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!active) {
            return;
        }
        // The first frame's timestamp marks the start, because onScrollActive reset startNanos to
        // 0.
        if (startNanos == 0) {
            startNanos = frameTimeNanos;
        }
        lastFrameNanos = frameTimeNanos;
        frames++;
        Choreographer.getInstance().postFrameCallback(this);
    }
}
