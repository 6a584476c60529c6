package com.calrevex.util;

public class StringUtil {
}
