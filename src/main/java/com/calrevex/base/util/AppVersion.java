/*
 * Plain public static fields with no locking; readers see whatever value was assigned last.
 */
package com.calrevex.base.util;

/**
 * The newest app version the upgrade check reported (code and name), 0 and null until it has run.
 */
public class AppVersion {
    public static int versionCode;
    public static String versionName;
}
