package com.meituan.android.movie.tradebase.seat.ainmation;

/**
 * Base for animations ticked by AnimationScheduler instead of by the view system. Subclasses
 * supply onStart, onProgress and onFinish.
 */
public abstract class TimedAnimation{

    /**
     * 动画开始时间，毫秒的整数长度
     */
    public double startTime;

    /**
     * 持续时间，毫秒的整数长度
     */
    public double duration = 500;

    /**
     * 动画进度0-1
     */
    public double progress = -1;

    /**
     * Returns the duration of the time animation.
     *
     * @return double Duration of the time animation in milliseconds.
     */
    public double getDuration() {
        return duration;
    }

    /**
     * Returns the start time of the time animation.
     *
     * @return double Start time of the time animation in milliseconds.
     */
    public double getStartTime() {
        return startTime;
    }

    public boolean isFinished() {
        // A progress of -1 means the animation never started. Both -1 and any value of 1 or more
        // count as finished.
        return progress >= 1 || progress == -1;
    }

    /**
     * Starts the time animation.
     */
    public void start() {
        // Stopping first ensures a restart never leaves the task queued twice. stop() sets
        // progress to 1, which the next line resets to 0.
        stop();
        progress = 0;
        startTime = System.currentTimeMillis();
        // onStart runs before the task is queued, so it always precedes the first onProgress.
        onStart();
        AnimationScheduler.getInstance().addTask(this);
    }

    /**
     * Stops timed animation.
     */
    public void stop() {
        // stop() never calls onFinish. Only a scheduler tick that reaches the duration does.
        AnimationScheduler.getInstance().removeTask(this);
        progress = 1;
    }

    /**
     * Sets the duration of the timed animation.
     *
     * @param duration The duration of the timed animation
     */
    public void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * Sets the current progress of the timed animation.
     *
     * @param progress The updated progress (range is 0.0 - 1.0).
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    public abstract void onStart();

    /**
     * 各动画页面自行实现
     *
     * @param progress between 0.0 and 1.0.
     */
    public abstract void onProgress(double progress);

    public abstract void onFinish();
}
