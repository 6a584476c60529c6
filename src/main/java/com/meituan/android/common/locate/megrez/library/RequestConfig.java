package com.meituan.android.common.locate.megrez.library;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

/**
 * Auto mode needs no start location. Manual mode requires a StartLocation that passes its own
 * checkValid.
 */
public class RequestConfig {
    public long callbackInterval;
    public boolean isAutoMode = false;
    public StartLocation mStartLocation;

    public RequestConfig() {
    }

    public RequestConfig(boolean isAutoMode, long callbackInterval, StartLocation startLocation) {
        this.isAutoMode = isAutoMode;
        this.callbackInterval = callbackInterval;
        this.mStartLocation = startLocation;

    }

    /**
     * An interval of 0 is accepted and only negatives fail. In auto mode the start location is
     * never inspected, even if set.
     */
    public boolean checkValid() {
        if (callbackInterval < 0) {
            MegrezLogUtils.d("exception:interval too short");
            return false;
        }
        if (!isAutoMode) {
            if (mStartLocation == null) {
                MegrezLogUtils.d("exception:not valid force mode params");
                return false;
            }
            if (!mStartLocation.checkValid()) return false;
        }
        return true;
    }

    public long getCallbackInterval() {
        return callbackInterval;
    }

    public StartLocation getStartLocation() {
        return mStartLocation;
    }

    public boolean isAutoMode() {
        return isAutoMode;
    }

    public void setAutoMode(boolean autoMode) {
        isAutoMode = autoMode;
    }

    public void setCallbackInterval(long callbackInterval) {
        this.callbackInterval = callbackInterval;
    }

    public void setStartLocation(StartLocation startLocation) {
        mStartLocation = startLocation;
    }

    public static class StartLocation {
        public double latitude;
        public double longitude;
        public double heading;
        public double altitude;
        /**
         * These defaults apply only to the no-argument constructor. The full constructor
         * overwrites both.
         */
        public double cep = 1.0;
        public double speed = 0.0;

        /**
         * startLocation must be non-null. Its altitude is used as is.
         */
        @Deprecated
        public StartLocation(Location startLocation, double heading, double cep, double speedLevel) {
            this(startLocation.getLatitude(), startLocation.getLongitude(), startLocation.getAltitude(), heading, cep, speedLevel);
        }

        public StartLocation() {
        }

        /**
         * Altitude comes before heading, and the last argument is stored as speed.
         */
        public StartLocation(double latitude, double longitude, double altitude, double heading, double cep, double speedLevel) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.heading = heading;
            this.altitude = altitude;
            this.cep = cep;
            this.speed = speedLevel;
        }

        /**
         * Heading must lie in [-180, 180], with both ends allowed. A latitude or longitude of
         * exactly 0.0 fails, so points on the equator or prime meridian are rejected. Altitude,
         * cep and speed are not checked.
         */
        public boolean checkValid() {
            if (heading < -180. || heading > 180.) {
                return false;
            }
            if (latitude == 0.0 || longitude == 0.0) {
                return false;
            }
            return true;
        }

        public double getAltitude() {
            return altitude;
        }

        public double getCep() {
            return cep;
        }

        public double getHeading() {
            return heading;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getSpeed() {
            return speed;
        }

        public void setAltitude(double altitude) {
            this.altitude = altitude;
        }

        public void setCep(double cep) {
            this.cep = cep;
        }

        public void setHeading(double heading) {
            this.heading = heading;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setSpeed(double speedLevel) {
            this.speed = speedLevel;
        }
    }

    /**
     * rate becomes the callback interval.
     */
    public static class AutoStartMode extends RequestConfig {
        public AutoStartMode(long rate) {
            super(true, rate, null);
        }
    }

    public static class ManualStartMode extends RequestConfig {
        public ManualStartMode(long rate, StartLocation startLocation) {
            super(false, rate, startLocation);
        }
    }
}
