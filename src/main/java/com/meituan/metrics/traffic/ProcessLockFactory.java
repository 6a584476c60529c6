/*
 * Serializes both threads and processes: the static synchronized method queues threads of this
 * process, and the exclusive file lock, kept in a static field once taken, blocks other processes.
 */
package com.meituan.metrics.traffic;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * Only one process of the app polls the system traffic counters: the one that holds the file
 * lock files/metrics_bg_traffic.lock. a() waits for the lock (the poller of another process
 * keeps it until it dies) and then hands out the tracker.
 */
public class ProcessLockFactory {
    public static FileLock lock;

    public static synchronized TrafficTracker a(Context context) throws IOException {
        // Taken only once per process, because FileChannel.lock on a file this JVM already locks
        // throws OverlappingFileLockException instead of waiting.
        if (lock == null) {
            File file = new File(context.getFilesDir(), "metrics_bg_traffic.lock");
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            lock = raf.getChannel().lock();
        }
        return new TrafficTracker(context);
    }
}
