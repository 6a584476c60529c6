package com.meituan.mars.android.libmain.defination;

/**
 * Holds time limits in milliseconds; the default timeout is 15000 and the default cache validity
 * is 5000.
 */
public class Config {

    public static final long TIME_OUT = 15 * 1000;
    public static final long SCAN_TIME_OUT = 30 * 1000;
    public static final long CACHE_VALID = 5 * 1000;

    public long timeOut = 15 * 1000;
    public long cacheValid = 5 * 1000;
    public long scanTimeInterval = 30 * 1000;

    public long getCacheValid() {
        return cacheValid;
    }

    public long getScanTimeInterval() {
        return scanTimeInterval;
    }

    public long getTimeOut() {
        return timeOut;
    }

    @Deprecated
    public void setCacheValid(long cacheValid) {
        this.cacheValid = cacheValid;
    }

    public void setScanTimeInterval(long scanTimeInterval) {
        this.scanTimeInterval = scanTimeInterval;
    }

    @Deprecated
    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public Config() {
    }

    /**
     * A zero or negative argument falls back to the default, e.g. (0, -1) gives 15000 and 5000.
     * The setters do no such check.
     */
    public Config(long timeOut, long cacheValid) {
        this.timeOut = timeOut <= 0 ? TIME_OUT : timeOut;
        this.cacheValid = cacheValid <= 0 ? CACHE_VALID : cacheValid;
    }

    public static class Builder {

        /**
         * build() returns this same instance, so builder calls made after build() still change the
         * returned Config.
         */
        public Config config;

        public Builder() {
            config = new Config();
        }

        public Config build() {
            return config;
        }

        public Builder setCacheValid(long cacheValid) {
            config.setCacheValid(cacheValid);
            return this;
        }

        public Builder setScanTimeInterval(long scanTimeInterval) {
            config.setScanTimeInterval(scanTimeInterval);
            return this;
        }

        public Builder setTimeOut(long timeOut) {
            config.setTimeOut(timeOut);
            return this;
        }
    }
}
