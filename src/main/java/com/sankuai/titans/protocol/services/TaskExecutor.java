package com.sankuai.titans.protocol.services;

/** Runs the container's work: named background tasks, and tasks on the main thread. */
public interface TaskExecutor {
    /** Runs the task on the main thread. */
    void post(Runnable task);

    /** Runs the task on a background thread; the name tells what it is for. */
    void execute(String name, Runnable task);
}
