/*
 * Keeps a bounded history of recorded locations. While heading is enabled and at least one locator
 * runs, it also listens to the rotation-vector sensor to stamp each recorded location with the
 * current heading. Calls to start and stop must be paired: the first start registers the sensor on
 * the LocateWorker looper, and the stop that brings the count to zero unregisters it and clears
 * the heading. Sensor callbacks write heading while record reads it from other threads, which is
 * why the field is volatile.
 */
package com.meituan.mars.android.libmain.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.MtLocationService;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.LinkedList;

/**
 * Keeps the recent locations handed out and, when the app asked for heading
 * (MtLocationService.Builder.setHeadingInfoEnable), follows the rotation sensor while locators run
 * and stamps each recorded location with the device heading ("heading", degrees from north).
 */
public class LocationRecorder implements SensorEventListener {
    public static final LocationRecorder INSTANCE = new LocationRecorder();
    /**
     * The history keeps at most this many locations, dropping the oldest first.
     */
    public static final int MAX_HISTORY = 20;

    public volatile boolean headingEnabled = false;
    public int startCount = 0;
    /**
     * NaN means no reading; record stamps a heading only after a sensor event has set a number,
     * and unregistering resets it.
     */
    public volatile float heading = Float.NaN;
    public SensorManager sensorManager;
    public final LinkedList<MtLocation> history = new LinkedList<>();
    public final float[] rotation = new float[9];
    public final float[] orientation = new float[3];

    public static LocationRecorder getInstance() {
        return INSTANCE;
    }

    public void setHeadingEnabled(boolean enabled) {
        headingEnabled = enabled;
    }

    /**
     * Counted: each locator start adds one, each stop takes one; the sensor runs while the count
     * is above zero.
     */
    public synchronized void start() {
        startCount++;
        // Heading is checked only on the first start, so enabling it while locators already run
        // takes effect once the count drops to zero and starts again.
        if (startCount == 1 && headingEnabled) {
            registerSensor();
        }
    }

    public synchronized void stop() {
        if (startCount > 0) {
            startCount--;
        }
        // This also runs when stop is called with the count already at zero, so an extra stop
        // unregisters again and clears the heading.
        if (startCount == 0) {
            unregisterSensor();
        }
    }

    public final void registerSensor() {
        try {
            MtLocationService service = MtLocationManager.getService();
            Context context = service == null ? null : service.getContext();
            if (context == null) {
                return;
            }
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return;
            }
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor != null) {
                // Events arrive at the UI rate on the LocateWorker thread rather than the main
                // thread.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI,
                        new android.os.Handler(LocateWorker.getInstance().getLooper()));
            }
        } catch (Throwable e) {
            LogUtils.log(LocationRecorder.class, e);
        }
    }

    public final void unregisterSensor() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Throwable e) {
            LogUtils.log(LocationRecorder.class, e);
        }
        heading = Float.NaN;
    }

    public void record(MtLocation location) {
        if (location == null) {
            return;
        }
        // Both checks are needed: heading may be disabled while the sensor is still registered,
        // and a fresh registration has not produced a value yet.
        if (headingEnabled && !Float.isNaN(heading)) {
            Bundle extras = location.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putFloat("heading", heading);
            // setExtras is needed for the case where a new Bundle was created above.
            location.setExtras(extras);
        }
        synchronized (history) {
            history.add(location);
            while (history.size() > MAX_HISTORY) {
                history.removeFirst();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        // The rotation vector becomes a 3x3 rotation matrix, and the first orientation angle from
        // it is the azimuth in radians, from -π to π.
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        float degrees = (float) Math.toDegrees(orientation[0]);
        // Example: an azimuth of -90 degrees becomes 270, so heading lies in [0, 360).
        heading = degrees < 0 ? degrees + 360f : degrees;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
