package com.meituan.mars.android.libmain.locator;

import android.content.Context;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.provider.LocationProvider;
import com.meituan.mars.android.libmain.provider.LocationRecorder;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LogUtils;

public abstract class BaseLocator implements Locator {
    public MtLocationManager locationManager;
    public Context context;
    public MtLocation lastLocation;

    /**
     * logCreated runs inside this constructor, so getClass() names the subclass while subclass
     * fields are still unset.
     */
    public BaseLocator(Context context, MtLocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
        logCreated();
    }

    @Override
    public void reportResult() {
        if (null != lastLocation) {
            LogUtils.d(getClass().getName() + " reportResult");
            dispatchLocation(lastLocation);
        }
    }

    public void logCreated() {
        if (context == null) {
            LogUtils.d(getClass().getName() + "create context is null");
        } else {
            LogUtils.d(getClass().getName() + " is created");
        }

    }

    @Override
    public void onDestroy() {
        LogUtils.d(getClass().getName() + " is destroyed");
        locationManager = null;
        context = null;
    }

    @Override
    public void onStart() {
        LogUtils.d(getClass().getName() + " onStart");
        // Clearing lastLocation on start and stop keeps reportResult from resending a fix from an
        // earlier session.
        LocationRecorder.getInstance().start();
        lastLocation = null;
    }

    @Override
    public void onStop() {
        LogUtils.d(getClass().getName() + " onStop");
        LocationRecorder.getInstance().stop();
        lastLocation = null;
    }

    public final void dispatchLocation(final MtLocation location) {
        LocateWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Read once into a local: onDestroy may null the field between posting and
                // running, and then queued results are dropped.
                MtLocationManager manager = locationManager;
                if (manager == null) {
                    return;
                }
                manager.onLocationGot(location);
            }
        });
    }

    /**
     * After onDestroy updates are ignored entirely. The fix is cached before dispatch so
     * reportResult can resend it.
     */
    public void updateLocation(MtLocation location) {
        if (locationManager == null) {
            return;
        }

        lastLocation = location;
        dispatchLocation(location);
        LocationProvider.getInstance().record(location);
    }
}
