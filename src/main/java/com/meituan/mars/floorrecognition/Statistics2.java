package com.meituan.mars.floorrecognition;

import java.util.List;

public class Statistics2 {

    /**
     * Least-squares slope. x is shifted by its first value to keep sums small. For example, x
     * 0,1,2 and y 1,3,5 give 2.
     */
    public static final double slope(List<Double> x, List<Double> y) {
        final int n = x.size();
        double avgx = 0.0;
        double avgy = 0.0;
        double xy = 0.0;
        double sqx = 0.0;

        for (int i = 0; i < x.size(); i++) {
            double tmpx = x.get(i) - x.get(0);

            avgx = avgx + (tmpx / n);
            avgy = avgy + (y.get(i) / n);
            sqx = sqx + Math.pow(tmpx, 2);
            xy = xy + (tmpx * y.get(i));
        }

        final double slope = (xy - (n * avgx * avgy)) / (sqx - (n * Math.pow(avgx, 2)));

        return slope;
    }

    /**
     * An empty list yields 0.
     */
    public static final double mean(List<Double> l) {
        double ret = 0;
        for (Double d : l) {
            ret += (d / l.size());
        }
        return ret;
    }

}
