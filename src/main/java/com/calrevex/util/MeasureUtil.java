package com.calrevex.util;

public class MeasureUtil {
}
