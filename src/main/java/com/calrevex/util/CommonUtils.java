package com.calrevex.util;

public class CommonUtils {
}
