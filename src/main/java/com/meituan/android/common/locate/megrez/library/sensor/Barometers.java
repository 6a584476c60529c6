package com.meituan.android.common.locate.megrez.library.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * The last computed altitude. It stays at -1000 until the first TYPE_PRESSURE event arrives.
 */
public class Barometers {
    public static float Altitude = -1000.0F;
    public static final float DEFAULT_ALTITUDE = -1000.0F;
    public static SensorEventListener BaroSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null) {
                return;
            }

            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                Altitude = getAltitude(event.values[0]);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public static float getAltitude(){
        return Altitude;
    }

    public static SensorEventListener getSensorEventListener() {
        return BaroSensorListener;
    }

    /**
     * International barometric formula, with pressure in hPa against a sea level of 1013.25 hPa.
     * An input of 1013.25 gives 0 m, and lower pressure gives a positive altitude.
     */
    public static float getAltitude(float f) {
        return 44330.0f * (1.0f - ((float) Math.pow(f / 1013.25f, 0.19029495120048523d)));
    }

}
