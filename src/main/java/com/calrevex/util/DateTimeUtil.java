/*
 * Forwards reminder date parsing to DateUtils.parse, so bad text gives null instead of an
 * exception.
 */
package com.calrevex.util;

import java.util.Date;

/**
 * Date parsing of the reminders; see {@link DateUtils}.
 */
public class DateTimeUtil {

    /** The text read with the pattern (China locale), or null when it is blank or does not match. */
    public static Date parse(String text, String pattern) {
        return DateUtils.parse(text, pattern);
    }
}
