/*
 * Holds one process-wide flag that says whether a movie circle refresh is running. Any page can
 * set it or read it through the shared instance.
 */
package com.calrevex.activity.circle;

/**
 * Refreshing state the movie circle pages share, so a page knows whether a refresh is running.
 */
public class CircleRefreshManager {
    private static final CircleRefreshManager INSTANCE = new CircleRefreshManager();
    /**
     * The field is volatile so a value written on one thread is seen by readers on other threads
     * without locking.
     */
    private volatile boolean refreshing;

    public static CircleRefreshManager getInstance() {
        return INSTANCE;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
