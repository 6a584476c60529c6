package com.calrevex.util;

public class TimeSplitUtils {
}
