/*
 * Runs a maintenance Task behind an exclusive OS file lock and never waits for it. Tasks stop
 * cooperatively: interrupt only sets a flag, and the task's own clean code must call
 * checkInterrupted where it can stop, which throws back to run. run checks shouldRun before
 * touching the lock, then calls clean, and releases the lock and closes the file on every exit.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * Storage maintenance that must run in one process at a time: a Task runs under the file lock
 * files/cips/.maintain.lock, and is skipped when another process holds it.
 */
public class ProcessLockFactory {

    /**
     * Thrown (unchecked) by checkInterrupted when the task was asked to stop.
     */
    public static class InterruptedTaskException extends RuntimeException {
        public InterruptedTaskException(String name) {
            super(name + " interrupted");
        }
    }

    public abstract static class Task {
        /**
         * Volatile so an interrupt set from another thread is seen by the thread running clean.
         */
        public volatile boolean interrupted;

        public abstract void clean(StrategyConfig config);

        public abstract boolean shouldRun(StrategyConfig config);

        public abstract String getName();

        public void interrupt() {
            interrupted = true;
        }

        public void checkInterrupted() {
            // Also honours the thread's interrupt flag, which isInterrupted reads without
            // clearing.
            if (interrupted || Thread.currentThread().isInterrupted()) {
                throw new InterruptedTaskException(getName());
            }
        }
    }

    /**
     * Runs the task when its config allows and no other process is maintaining; false when it
     * did not run (or was interrupted).
     */
    public static boolean run(Context context, Task task, StrategyConfig config) {
        // shouldRun is checked before the lock file is opened, so a task that need not run costs
        // no file work.
        if (context == null || task == null || config == null || !task.shouldRun(config)) {
            return false;
        }
        File dir = new File(context.getFilesDir(), "cips");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        RandomAccessFile raf = null;
        FileLock lock = null;
        try {
            raf = new RandomAccessFile(new File(dir, ".maintain.lock"), "rw");
            FileChannel channel = raf.getChannel();
            // tryLock does not block. Within one process, a second run while the lock is held
            // throws OverlappingFileLockException, which lands in the Throwable catch.
            lock = channel.tryLock();
            if (lock == null) {
                return false;
            }
            task.clean(config);
            return true;
        } catch (InterruptedTaskException e) {
            return false;
        } catch (Throwable e) {
            // Any other failure, errors included, goes to the installed handler with the task
            // name.
            ErrorHandler handler = CIPSGlobal.errorHandler;
            if (handler != null) {
                handler.onError(task.getName(), e);
            }
            return false;
        } finally {
            // Runs for every exit, including the early return when tryLock gives null. Exceptions
            // here are dropped so they cannot replace the result.
            try {
                if (lock != null) {
                    lock.release();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception ignore) {
            }
        }
    }
}
