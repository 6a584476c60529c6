package com.calrevex.base.statistic;

public class StatisticConstants {
}
