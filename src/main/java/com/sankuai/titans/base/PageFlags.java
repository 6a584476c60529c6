package com.sankuai.titans.base;

/**
 * Plain holder with no synchronization. The fields are public, so the setters are not the only
 * writers.
 */
public class PageFlags implements FlagsContract {

    public boolean paused;

    public boolean finished;

    public boolean active;

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void setPause(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }
}
