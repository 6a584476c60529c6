package com.calrevex.base.statistic;

public class StatisticsReporter {
}
