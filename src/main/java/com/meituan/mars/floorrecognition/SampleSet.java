package com.meituan.mars.floorrecognition;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SampleSet {

    public Set<FloorSample> samples;

    public SampleSet() {
        // Ordered and deduplicated by floor. Adding a floor already present is ignored and keeps
        // the old sample.
        samples = new TreeSet<FloorSample>(new Comparator<FloorSample>() {
            @Override
            public int compare(FloorSample o1, FloorSample o2) {
                int ret = o1.getFloor() < o2.getFloor() ? -1 : (o1.getFloor() == o2.getFloor() ? 0 : 1);
                return ret;
            }
        });
    }

    /**
     * Returns -1000 when the floor is absent. Callers test for a value below -999.9.
     */
    public double getValueAt(Integer integer) {
        Iterator<FloorSample> iter;
        for (iter = samples.iterator(); iter.hasNext(); ) {
            FloorSample s = iter.next();
            if (s.getFloor() == integer.intValue()) {
                return s.getValue();
            }
        }

        return -1000;
    }

    public boolean setValueAt(int floor, Double value) {
        Iterator<FloorSample> iter;
        for (iter = samples.iterator(); iter.hasNext(); ) {
            FloorSample s = iter.next();
            if (s.getFloor() == floor) {
                s.setValue(value);
                return true;
            }
        }

        return false;
    }

    public Set<FloorSample> getSamples() {
        return samples;
    }

    /**
     * Value of floor1 minus floor2. Returns 1000.0 unless both floors are present and distinct.
     */
    public double getValueGap(int floor1, int floor2) {
        Iterator<FloorSample> iter;

        Map<Integer, Double> floors = new HashMap<Integer, Double>(0);
        for (iter = samples.iterator(); iter.hasNext(); ) {
            FloorSample s = iter.next();
            if (s.getFloor() == floor1 || s.getFloor() == floor2) {
                floors.put(s.getFloor(), s.getValue());
            }
        }

        if (floors.size() == 2) {
            return floors.get(floor1) - floors.get(floor2);
        } else {
            return 1000.0;
        }
    }

    /**
     * Moves every sample by one offset so the current floor's value equals the current mean,
     * keeping the gaps between floors. For example, stored 20 with mean 22.5 adds 2.5 to all.
     */
    public void shiftSamples(TrackerState state) {
        if (samples == null) {
            return;
        }

        double sampleValue = getValueAt(state.getFloor());

        if (!(sampleValue > -999.9)) {
            return;
        }

        double delta = Statistics2.mean(state.getValues()) - sampleValue;
        Iterator<FloorSample> iter;
        for (iter = samples.iterator(); iter.hasNext(); ) {
            FloorSample s = iter.next();
            s.setValue(s.getValue() + delta);
        }

    }

}
