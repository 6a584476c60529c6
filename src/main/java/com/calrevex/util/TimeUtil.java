package com.calrevex.util;

public class TimeUtil {
}
