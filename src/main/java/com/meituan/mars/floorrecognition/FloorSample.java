package com.meituan.mars.floorrecognition;

/**
 * One recorded level: floor number and the mean reading seen there. flag is true for samples taken
 * when movement began, or derived from such samples.
 */
public class FloorSample {
    public int floor;
    public double value;
    public boolean flag;

    public FloorSample(int floor, double value, boolean flag) {
        this.floor = floor;
        this.value = value;
        this.flag = flag;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getFloor() {
        return floor;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Equality looks at floor only, matching the SampleSet ordering, which keeps one sample per
     * floor.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof FloorSample))
            return false;

        FloorSample c = (FloorSample) obj;
        return (floor == c.getFloor());
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
