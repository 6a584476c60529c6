/*
 * Adapts the shared result answer for screens that read the result through a Statistic wrapper.
 */
package com.calrevex.xml.model;

import com.calrevex.model.CommonResult;

import java.io.Serializable;

/**
 * The answer of an action call (type 4): its result text ("success" ...), also read as
 * getStatistic().result by the older screens.
 */
public class StatisticFeed extends CommonResult {

    /** The action's result as the older screens read it. */
    public static class Statistic implements Serializable {
        public String result;

        public Statistic(String result) {
            this.result = result;
        }
    }

    public Statistic getStatistic() {
        // Makes a new wrapper on each call from the current result, so setting the wrapper's
        // result leaves the feed unchanged.
        return new Statistic(result);
    }
}
