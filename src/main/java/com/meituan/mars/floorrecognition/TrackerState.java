package com.meituan.mars.floorrecognition;

import java.util.ArrayList;
import java.util.List;

public class TrackerState {

    public int floor = 1;

    public int trend = 0;

    /**
     * Values reach 6 before trimming, so full windows hold 5 readings.
     */
    public int windowSize = 6;

    /**
     * Latest readings with matching timestamps (divided by 1000). The two lists always grow and
     * shrink together.
     */
    public List<Double> values = new ArrayList<Double>();

    public List<Double> timestamps = new ArrayList<Double>();

    public List<Double> smoothedValues = new ArrayList<Double>();

    public List<Double> history = new ArrayList<Double>();

    /**
     * Replaces the list instead of clearing it, so earlier getHistory references keep their
     * contents.
     */
    public void clearHistory() {
        history = new ArrayList<Double>();
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    public Integer getFloor() {
        return floor;
    }

    public List<Double> getHistory() {
        return history;
    }

    public List<Double> getSmoothedValues() {
        return smoothedValues;
    }

    public int getWindowSize() {
        return windowSize;
    }

    public Integer getTrend() {
        return trend;
    }

    public List<Double> getTimestamps() {
        return timestamps;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public List<Double> getValues() {
        return values;
    }

}
