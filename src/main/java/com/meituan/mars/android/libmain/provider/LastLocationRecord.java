/*
 * Plain holder for the last server fix; valid starts false, marking the record empty until a fix
 * is filled in.
 */
package com.meituan.mars.android.libmain.provider;

/**
 * The last fix the server returned, sent back as "lastloc" with the next gears request.
 */
public class LastLocationRecord {
    public double latitude;
    public double longitude;
    public float accuracy;
    /**
     * Wall-clock time of the fix.
     */
    public long time;
    public boolean valid = false;
}
