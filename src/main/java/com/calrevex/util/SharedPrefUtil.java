package com.calrevex.util;

public class SharedPrefUtil {
}
