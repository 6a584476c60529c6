package com.calrevex.base.util;

/**
 * Screen measures and dp conversion of the movie module; the same helper as
 * {@link com.calrevex.util.ScreenUtil}.
 */
public class DisplayUtil extends com.calrevex.util.ScreenUtil {
}
