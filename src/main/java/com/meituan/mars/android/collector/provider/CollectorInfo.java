/*
 * Holds one constant, collectver, read by other classes; nothing here changes it.
 */
package com.meituan.mars.android.collector.provider;

/**
 * Version of the collector's record format, written into each record and log line.
 */
public class CollectorInfo {
    public static final String collectver = "1.0.18.3";
}
