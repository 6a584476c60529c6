package com.calrevex.base.statistic;

public class StatisticManager {
}
