package com.calrevex.util;

/**
 * The app's preference reads and writes; the same helper as {@link PrefsUtils}.
 */
public class PreferenceUtils extends PrefsUtils {
}
