package com.calrevex.util;

/**
 * Screen measures and dp conversion; the same helper as {@link ScreenUtil}.
 */
public class DisplayUtil extends ScreenUtil {
}
