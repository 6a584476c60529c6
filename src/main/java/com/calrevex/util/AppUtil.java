package com.calrevex.util;

public class AppUtil {
}
