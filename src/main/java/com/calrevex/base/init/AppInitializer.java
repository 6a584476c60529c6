/*
 * Configures the web container once at startup. It stores the application context, records the
 * service number, registers the environment that supplies the uuid and device id, and installs the
 * js bridge built around the pay launcher.
 */
package com.calrevex.base.init;

import android.app.Application;

import com.calrevex.base.DeviceUuid;
import com.calrevex.base.knb.JsBridgePerformer;
import com.calrevex.base.knb.KnbWhiteSet;
import com.dianping.titans.js.BridgeManager;
import com.sankuai.meituan.android.knb.KNBWebManager;

/**
 * Sets up the web container (KNB) the app's H5 pages run in: the host values pages may ask for,
 * the urls the container opens itself, and the js bridge that answers the pages (sign-in,
 * location, pay through the given launcher ...).
 */
public class AppInitializer {
    /** The movie service phone number pages show; set by init. */
    public static String movieServiceNumber = "";

    public void init(final Application application, JsBridgePerformer.PayLauncher payLauncher, String serviceNumber) {
        // Set first, so ContextHolder.getContext returns the application from here on.
        ContextHolder.setContext(application);
        // A null number becomes empty, so readers never get null.
        movieServiceNumber = serviceNumber == null ? "" : serviceNumber;
        KNBWebManager.init(new KNBWebManager.IEnvironment() {
            @Override
            public String getUUID() {
                return DeviceUuid.getUuid();
            }

            @Override
            public String getDeviceId() {
                return DeviceIdUtil.getDeviceId(application);
            }
        }, new KnbWhiteSet(), false);
        BridgeManager.setJSBPerformer(new JsBridgePerformer(payLauncher));
    }
}
