package com.calrevex.util;

public class DisplayUtil {
}
