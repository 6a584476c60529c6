package org.teldetix.playsdk.kdb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

/**
 * One worker thread runs tasks in FIFO order. After each task it posts a what=1 message carrying
 * the task to the handler.
 */
public class PingBackQueue extends Thread {

    private static final Handler handler = new TaskHandler();
    private Queue taskQueue;
    private boolean stopped = false;

    public PingBackQueue() {
        taskQueue = new LinkedList();
    }

    public void addTask(PingBackTask task) {
        synchronized (taskQueue) {
            taskQueue.offer(task);
            taskQueue.notify();
        }
    }

    /**
     * Also schedules a what=2 message after etc ms. run removes it once the task finishes, so it
     * arrives only if processing outlasts etc.
     */
    public void addTask(PingBackTask task, int etc) {
        synchronized (taskQueue) {
            taskQueue.offer(task);
            taskQueue.notify();
            Message msg = handler.obtainMessage(2, task);
            handler.sendMessageDelayed(msg, etc);
        }

    }

    public void run() {
        try {
            PingBackTask task;
            while (!stopped) {
                synchronized (taskQueue) {
                    if (taskQueue.isEmpty()) {
                        // continue re-checks the queue after waking instead of assuming a task was
                        // added.
                        taskQueue.wait();
                        continue;
                    }
                    task = (PingBackTask) taskQueue.poll();
                }
                task.process();
                handler.removeMessages(2, task);
                Message msg = handler.obtainMessage(1, task);
                msg.sendToTarget();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void stopRun() {
        if (isAlive()) {
            stopped = true;
            interrupt();
        }
    }


    /** Main-thread end of a task: 1 it has run (its per-run state is cleared), 2 it outlasted its time. */
    static class TaskHandler extends Handler {
        TaskHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (!(msg.obj instanceof PingBackTask)) {
                return;
            }
            PingBackTask task = (PingBackTask) msg.obj;
            if (msg.what == 1) {
                task.clearAll();
            } else if (msg.what == 2) {
                task.cancel();
            }
        }
    }
}
