package com.calrevex.util;

public class DateTimeUtil {
}
