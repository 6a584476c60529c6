package com.calrevex.util;

public class SplitUtils {
}
