package com.meituan.android.movie.tradebase.seat.ainmation;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Handler singleton that ticks every frameDelay ms (15 by default) using message 1. The
 * no-argument Handler constructor binds it to the looper of the thread that first calls
 * getInstance.
 */
public class AnimationScheduler extends Handler {

    public static AnimationScheduler instance;

    //执行间隔毫秒时长
    public int frameDelay = 15;

    public ArrayList<TimedAnimation> tasks = new ArrayList<>();

    public static AnimationScheduler getInstance() {
        if (instance == null) {
            instance = new AnimationScheduler();
        }
        return instance;
    }

    public AnimationScheduler() {
    }

    public void removeTask(TimedAnimation task) {
        tasks.remove(task);

        // When the last task leaves, any pending tick is dropped.
        if (tasks.size() == 0 && hasMessages(1))
            removeMessages(1);

    }

    public final boolean updateTask(TimedAnimation task) {
        // Progress is elapsed time over duration, capped at 1. For example, 250 ms into a 500 ms
        // task gives 0.5. A duration of 0 finishes on the first tick without dividing.
        double elapsedTime = System.currentTimeMillis() - task.getStartTime();
        // Ensure we don't go past the duration
        elapsedTime = Math.min(elapsedTime, task.getDuration());

        boolean isFinished = false;
        if (elapsedTime >= task.getDuration()) {
            isFinished = true;
        }

        double updatedProgress = isFinished ? 1 : elapsedTime / task.getDuration();

        task.setProgress(updatedProgress);
        task.onProgress(updatedProgress);

        if (isFinished) {
            task.onFinish();
        }
        return isFinished;
    }

    @Override
    public void handleMessage(Message msg) {
        // Finished tasks are removed after the loop, because removing them while iterating would
        // throw ConcurrentModificationException.
        ArrayList<TimedAnimation> doneTasks = new ArrayList<>();
        boolean updatedAnimation = false;

        for (TimedAnimation task : tasks) {
            boolean isDone = updateTask(task);
            if (!updatedAnimation && !isDone) {
                updatedAnimation = true;
            }
            if (isDone) {
                doneTasks.add(task);
            }
        }

        // The next frame is posted only while at least one task is still running.
        if (updatedAnimation) {
            sendEmptyMessageDelayed(1, frameDelay);
        } else {
            if (hasMessages(1)){
                removeMessages(1);
            }
        }
        tasks.removeAll(doneTasks);
    }

    public void addTask(TimedAnimation task) {
        tasks.add(task);
        // Each call posts its own message, so several quick adds can queue several ticks at once.
        sendEmptyMessageDelayed(1, frameDelay);
    }
}
