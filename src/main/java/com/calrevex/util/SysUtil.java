package com.calrevex.util;

public class SysUtil {
}
