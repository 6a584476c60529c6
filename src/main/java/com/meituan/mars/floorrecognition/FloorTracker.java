package com.meituan.mars.floorrecognition;

public class FloorTracker {

    public static volatile FloorTracker instance;

    public TrackerState state = new TrackerState();

    public FloorUpdater updater = new FloorUpdater();

    public SampleSet samples;

    public int mode;

    public boolean active = false;

    /**
     * Double-checked locking; relies on instance being volatile.
     */
    public static FloorTracker getInstance() {
        if (instance == null) {
            synchronized (FloorTracker.class) {
                if (instance == null) {
                    instance = new FloorTracker();
                }
            }
        }

        return instance;
    }

    /**
     * Writes to the shared instance, not this, so a live instance from getInstance is needed since
     * the last reset.
     */
    public FloorTracker setFloor(int floor) {
        instance.state.setFloor(floor);
        return instance;
    }

    public FloorTracker setTrend(int trend) {
        instance.state.setTrend(trend);
        return instance;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void reset() {
        instance = null;
    }

    /**
     * Outside mode 1 or while inactive, the singleton is dropped and the next getInstance starts
     * with fresh state.
     */
    public void onSample(double sample, long timestamp) {
        if (mode != 1 || !active) {
            reset();
            return;
        }

        // Readings at or below -999.9 fall in the range used as the "no value" marker, so they are
        // discarded.
        if (sample <= -999.9 || timestamp <= 100) {
            return;
        }

        if (samples == null) {
            samples = new SampleSet();
        }

        updater.update(state, sample, timestamp, samples);
    }

    public int getTrend() {
        return getInstance().state.getTrend();
    }

    public void setActive(boolean b) {
        active = b;
    }

    /**
     * Internal 0 is reported as -1, -1 as -2, and the -1000 unknown marker as -1001.
     */
    public int getFloor() {
        int floor = getInstance().state.getFloor();
        // there is no floor 0: non-positive floors are shifted down by one
        floor = floor <= 0 ? floor-1 : floor;
        return floor;
    }
}
