package com.meituan.android.cipstorage;

public final class CacheStats {

    public long usTime;

    public long usCount;

    public long nsTime;

    public long nsCount;

    public long esTime;

    public long kvCount;

    /**
     * Field-wise sum of another snapshot into this one; stats must not be null and is left
     * unchanged.
     */
    public void add(CacheStats stats) {
        usTime += stats.usTime;
        usCount += stats.usCount;
        nsTime += stats.nsTime;
        nsCount += stats.nsCount;
        esTime += stats.esTime;
        kvCount += stats.kvCount;
    }

    @Override
    public String toString() {
        return "us: " + usTime + " uc: " + usCount
                + " ns: " + nsTime + " nc: " + nsCount
                + " es: " + esTime + " kv: " + kvCount;
    }
}
