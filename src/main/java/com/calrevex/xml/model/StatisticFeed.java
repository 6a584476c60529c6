package com.calrevex.xml.model;

import com.calrevex.model.Feed;

public class StatisticFeed extends Feed {

    public String statistic;

    public String getStatistic() {
        return statistic;
    }
}
