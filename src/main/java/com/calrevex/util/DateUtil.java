package com.calrevex.util;

public class DateUtil {
}
