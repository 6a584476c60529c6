package com.calrevex.util;

public class TimeHelper {
}
