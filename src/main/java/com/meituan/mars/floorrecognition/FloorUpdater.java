package com.meituan.mars.floorrecognition;

import java.util.Iterator;
import java.util.List;

public class FloorUpdater {

    public boolean reported = false;

    /**
     * Adds one reading and, once the window is full, updates trend, settled-floor estimate and
     * per-floor samples. Readings are kept only while at rest.
     */
    public void update(TrackerState state, double sample, long timestamp, SampleSet samples) {
        List<Double> values = state.getValues();
        List<Double> timestamps = state.getTimestamps();
        List<Double> smoothedValues = state.getSmoothedValues();

        // Stored times are timestamp/1000. A reading 5000 or more earlier than the last one sets
        // the floor to unknown (-1000) and is dropped.
        if (timestamps != null && timestamps.size() > 0 && ((timestamps.get(timestamps.size() - 1) * 1000 - (timestamp * 1.0))) >= 5000) {
            state.setFloor(-1000);
            return;
        }

        values.add(sample);
        timestamps.add((double) timestamp / 1000.0);

        int trend = 0;

        // The add makes 6 at most, so the slope always covers the latest 5 readings.
        if (values.size() >= state.getWindowSize()) {
            values.remove(0);
            timestamps.remove(0);

            // Slope is per stored time unit. Up to 5 slopes are averaged to damp noise.
            double slope = Statistics2.slope(timestamps, values);
            if (smoothedValues.size() >= 5) {
                smoothedValues.remove(0);
            }
            smoothedValues.add(slope);

            double smoothedSlope = Statistics2.mean(smoothedValues);
            if (smoothedSlope >= 0.1) {
                trend = 1;
            } else if (smoothedSlope <= -0.1) {
                trend = -1;
            } else {
                trend = 0;
            }

            double avgValues = Statistics2.mean(state.getValues());
            double avgHistory = Statistics2.mean(state.getHistory());
            // Current window mean minus the mean of readings gathered while at rest.
            double diff = avgValues - avgHistory;

            // Only a move that has just stopped with a level change of at least 3.0 re-estimates
            // the floor.
            if (isFloorSettled(trend, state, diff)) {
                applyEstimate(diff, samples, state);
                state.clearHistory();
            }

            // On leaving rest, record the current floor if it has no sample. Otherwise, once per
            // updater, offset all samples so this floor matches the current mean.
            if (state.getTrend() == 0 && trend != 0) {
                if (samples.getValueAt(state.getFloor()) < -999.9) {
                    FloorSample floorSample = new FloorSample(state.getFloor(), (Statistics2.mean(state.getValues())), true);
                    samples.getSamples().add(floorSample);
                } else if (!reported) {
                    reported = true;
                    samples.shiftSamples(state);
                }
            }

            state.setTrend(trend);
        }

        // The history holds only readings taken at rest, capped at 100.
        if (trend == 0 && state.getTrend() == 0) {
            if (state.getHistory().size() >= 100) {
                state.getHistory().remove(0);
            }

            state.getHistory().add(sample);
        }

    }

    /**
     * Estimates the new floor from the level change delta, using per-floor spacing learned from
     * samples of adjacent floors.
     */
    public final void correctFloor(SampleSet samples, TrackerState state, double delta) {
        int lastFloor = state.getFloor();

        double minDelta = 1000.0;
        double minValueGap = -1000;
        Iterator<FloorSample> iter;
        int prevFloor = -1000;
        // The set iterates in ascending floor order, so prevFloor is the next lower stored floor.
        for (iter = samples.getSamples().iterator(); iter.hasNext(); ) {
            FloorSample s = iter.next();
            if (prevFloor > -1000 && s.getFloor() - prevFloor == 1) {
                double v = Statistics2.mean(state.getValues());
                double d = Math.abs(s.getValue() - v);
                d = Math.abs(s.getValue() - v) > d ? d : Math.abs(s.getValue() - v);
                if (Math.abs(d) < minDelta) {
                    minDelta = Math.abs(d);
                    minValueGap = Math.abs(samples.getValueGap(prevFloor, s.getFloor()));
                }
            }
            prevFloor = s.getFloor();
        }

        // A sample close to the current mean decides the floor directly.
        if (reconcileSamples(samples, state, minValueGap)) {
            return;
        }

        // With the floor unknown, a level change cannot be applied to it.
        if (lastFloor == -1000) {
            return;
        }

        int floor;
        if (minDelta < 999.0) {

            // For example, delta 7.5 with gap 3.6 gives round(2.08) = 2 floors up.
            floor = lastFloor + (int) Math.round(delta / minValueGap);

            double avgStep = 1000;
            double minStep = -1000;
            double meanValues = Statistics2.mean(state.getValues());
            for (FloorSample s : samples.getSamples()) {
                double diff = s.getValue() - meanValues;
                if (diff >= 0.0 && diff < avgStep) {
                    avgStep = diff;
                }
                if (diff < 0.0 && diff > minStep) {
                    minStep = diff;
                }
            }

            // If a stored sample lies within 3.0 above or below the mean, the floor is set to
            // unknown instead of guessed. The 1000/-1000 starts mean an absent side never triggers
            // this.
            if (Math.abs(minStep) <= 3.0 || Math.abs(avgStep) <= 3.0) {
                state.setFloor(-1000);
                return;
            }

            state.setFloor(floor);
            samples.getSamples().add(new FloorSample(floor, Statistics2.mean(state.getValues()), false));
        } else {
            // With no adjacent pair, 4 per floor is assumed. For example, delta 9 gives
            // round(2.25) = 2.
            int tenth = (int) Math.round(delta / 4);
            floor = lastFloor + tenth;
            state.setFloor(floor);
            if (samples.getValueAt(floor) < -999.9) {
                samples.getSamples().add(new FloorSample(floor, Statistics2.mean(state.getValues()), false));
            }
        }

    }

    public final boolean isFloorSettled(int trend, TrackerState state, double delta) {
        return trend == 0 && (state.getTrend() != trend) && (Math.abs(delta) >= 3.0);
    }

    public final void applyEstimate(double delta, SampleSet samples, TrackerState state) {
        if (!snapToSample(samples, state)) {
            correctFloor(samples, state, delta);
        }
    }

    /**
     * Adopts the floor of the nearest sample within 2.25 and adds a tenth of that distance to its
     * value. For example, 2.0 adds 0.2. Empty set returns false.
     */
    public final boolean snapToSample(SampleSet samples, TrackerState state) {
        double minDelta = 1000.0;
        Iterator<FloorSample> iter;
        int floor = 1000;
        for (iter = samples.getSamples().iterator(); iter.hasNext(); ) {
            FloorSample s = iter.next();
            double d = Math.abs(Statistics2.mean(state.getValues()) - s.getValue());
            if (Math.abs(d) < Math.abs(minDelta)) {
                minDelta = d;
                floor = s.getFloor();
            }
        }

        if (Math.abs(minDelta) < 2.25) {
            state.setFloor(floor);
            samples.setValueAt(floor, samples.getValueAt(floor) + minDelta * 0.1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Radius is max(6, 1.5 * gap), for example gap 5 gives 7.5. With no gap (-1000) it is 6.
     */
    public final boolean reconcileSamples(SampleSet samples, TrackerState state, double minValueGap) {
        boolean found = false;

        double r = 6.0;
        if (minValueGap > -999.9) {
            r = (minValueGap * 1.5) > 6.0 ? (minValueGap * 1.5) : 6.0;
        }

        Iterator<FloorSample> iter;
        boolean b = false;
        for (iter = samples.getSamples().iterator(); iter.hasNext(); ) {
            FloorSample s = iter.next();
            double value = Statistics2.mean(state.getValues());
            double delta = s.getValue() - value;
            if (Math.abs(delta) < r) {
                // A sample above the mean places us one floor below it. For example, floor 3 at 10
                // with mean 7 gives floor 2. An exact match keeps floor 3.
                int floor = s.getFloor() - (int) Math.signum(delta);
                // The set is changed during iteration, so the loop must break right after the add.
                if (samples.getValueAt(floor) < -999.9) {
                    if (s.isFlag()) {
                        b = true;
                        samples.getSamples().add(new FloorSample(floor, value, true));
                    } else {
                        samples.getSamples().add(new FloorSample(floor, value, false));
                    }
                }
                state.setFloor(floor);
                found = true;
                break;
            }
        }

        // Merge samples
        while (b) {
            FloorSample fs1 = null;
            for (iter = samples.getSamples().iterator(); iter.hasNext(); ) {
                FloorSample fs2 = iter.next();
                if ((fs1 != null) && fs2.isFlag() && !fs1.isFlag()) {
                    double delta = fs1.getValue() - fs2.getValue();
                    if ((Math.abs(delta) < 2.25)) {
                        // After removing through the iterator, break restarts the pass rather than
                        // iterating on.
                        iter.remove();
                        fs1.setFloor(fs2.getFloor());
                        fs1.setValue((fs2.getValue() / 2.0) + (fs1.getValue() / 2.0));
                        fs1.setFlag(true);
                        b = true;
                        break;
                    } else if (Math.abs(delta) < r) {
                        int deltaFloor = fs1.getFloor() - fs2.getFloor();
                        if (Math.abs(delta) == 1) {
                            fs1 = fs2;
                            b = false;
                            continue;
                        }
                        fs1.setFloor(fs2.getFloor() + (int) Math.signum(deltaFloor));
                        fs1.setFlag(true);
                        b = true;
                        break;
                    }
                } else if ((fs1 != null) && !fs2.isFlag() && fs1.isFlag()) {

                    double delta = fs1.getValue() - fs2.getValue();
                    if ((Math.abs(delta) < 2.25)) {
                        iter.remove();
                        fs1.setFloor(fs2.getFloor());
                        fs1.setValue((fs2.getValue() / 2.0) + (fs1.getValue() / 2.0));
                        b = true;
                        break;
                    } else if (Math.abs(delta) < r) {
                        int floor = fs1.getFloor();
                        int deltaFloor = fs1.getFloor() - fs2.getFloor();
                        if (Math.abs(delta) == 1) {
                            fs1 = fs2;
                            b = false;
                            continue;
                        }
                        fs2.setFloor(floor - (int) Math.signum(deltaFloor));
                        fs2.setFlag(true);
                        b = true;
                        break;
                    }

                }

                fs1 = fs2;
                b = false;
            }
        }
        return found;
    }

}
