package com.calrevex.util;

public class DateEqualUtil {
}
