package com.calrevex.util;

public class PrefUtils {
}
