package com.calrevex.util;

/**
 * String checks of the drama and actor screens; the same as {@link StringUtils2}.
 */
public class StringUtil extends StringUtils2 {
}
