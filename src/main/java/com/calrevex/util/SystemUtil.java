package com.calrevex.util;

public class SystemUtil {
}
