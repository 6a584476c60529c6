/*
 * Starts location updates through CityLocationManager each time the service is started and stops
 * them when it is destroyed. It cannot be bound, and START_NOT_STICKY means the system does not
 * restart it after killing it.
 */
package com.calrevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calrevex.util.CityLocationManager;

/**
 * Locates the device when the app starts, so the GPS city and address are known to the city
 * pickers (see {@link CityLocationManager}); the updates stop with the service.
 */
public class AppCityService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CityLocationManager.getInstance(getApplicationContext()).startLocationUpdates();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        CityLocationManager.getInstance(getApplicationContext()).stopLocationUpdates();
        super.onDestroy();
    }
}
