package com.calrevex.util;

public class DateUtils {
}
