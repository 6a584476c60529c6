package com.calrevex.util;

public class ViewLocationUtil {
}
