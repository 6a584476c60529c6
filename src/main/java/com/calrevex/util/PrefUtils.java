package com.calrevex.util;

/**
 * Boolean flags of the wala screens, kept in the app's preferences (see {@link PrefsUtils}).
 */
public class PrefUtils extends PrefsUtils {
}
