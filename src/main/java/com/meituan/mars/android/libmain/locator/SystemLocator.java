package com.meituan.mars.android.libmain.locator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.offline.GeoHash;
import com.meituan.mars.android.libmain.provider.GpsInfo;
import com.meituan.mars.android.libmain.provider.LocationCache;
import com.meituan.mars.android.libmain.provider.SensorInfoProvider;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.updater.NaviInfoManager;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

/**
 * Two feeds: passive provider fixes go to NaviInfoManager from construction until onDestroy, while
 * GPS or network fixes between onStart and onStop are converted and dispatched.
 */
public class SystemLocator extends BaseLocator {
    public LocationManager systemLocationManager;

    public SensorInfoProvider naviProvider;

    public NaviInfoManager dispatcher;

    /**
     * The listener fields are initialized after super() and before this body, so passiveListener
     * is already set here. A failed registration, e.g. a missing permission, is logged and the
     * locator works without the passive feed.
     */
    @SuppressLint("MissingPermission")
    public SystemLocator(Context context, MtLocationManager locationManager, final String authKey) {
        super(context, locationManager);
        systemLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        dispatcher = new NaviInfoManager(context, authKey);

        try {
            systemLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 0.0F, passiveListener, LocateWorker.getInstance().getLooper());
        } catch (Throwable e) {
            LogUtils.log(e);
        }
        /**
         * 传感器
         * */
        try {
            // If this fails naviProvider stays null, which the passive listener checks.
            naviProvider = new SensorInfoProvider(context, LocateWorker.getInstance().getLooper());
            naviProvider.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("MissingPermission")
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (systemLocationManager == null) {
                systemLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }
        } catch (Exception e) {
            LogUtils.log(SystemLocator.class, e);
        }
        // The network provider is used only when the stored "is_use_gps" flag is true and that
        // provider is enabled; otherwise GPS. Both deliver on the LocateWorker looper every 1000
        // ms with no distance filter.
        if (ConfigCenter.getConfigPreferences(context).getBoolean("is_use_gps", false) && systemLocationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            try {
                systemLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0.0F, gpsListener, LocateWorker.getInstance().getLooper());
            } catch (Throwable e) {
                LogUtils.log(SystemLocator.class, e);
            }
        } else {
            try {
                systemLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0.0F, gpsListener, LocateWorker.getInstance().getLooper());
            } catch (Throwable e) {
                LogUtils.log(SystemLocator.class, e);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("SystemLocator in onStop");
        try {
            // Only gpsListener is removed; the passive registration from the constructor stays
            // active until onDestroy.
            systemLocationManager.removeUpdates(gpsListener);
        } catch (Throwable e) {
            Alog.writeEncoded("SystemLocator ", "removeUpdates exception: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        try {
            systemLocationManager.removeUpdates(passiveListener);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
        super.onDestroy();
    }

    public LocationListener passiveListener=new LocationListener(){
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            SensorInfoProvider.SensorData2 currentSensorData = null;
            if (null != naviProvider) {
                currentSensorData = naviProvider.getCurrentSensorData();
            }
            LogUtils.d("SystemLocator passive mNaviInfoGPSListener got");
            try {
                // The dispatcher is started lazily and retried on each fix until it reports
                // enabled; the second check covers a start that did not enable it.
                if (!dispatcher.isEnabled()) {
                    dispatcher.start();
                }
                if (dispatcher.isEnabled()) {
                    dispatcher.addGpsInfo(location, currentSensorData);
                }
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }
    };

    public LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location sysLocation) {
            if (null != sysLocation) {
                try {
                    // The raw system fix is cached with its boot-relative time before conversion,
                    // so the cache updates even if conversion fails.
                    LocationCache.setLocation(sysLocation, SystemClock.elapsedRealtime());
                    double[] result = LocationUtils.gps2Mars(new double[]{
                            sysLocation.getLatitude(),
                            sysLocation.getLongitude()
                    });
                    // A null or empty conversion result drops the fix without dispatching
                    // anything.
                    if (result != null && result.length > 0) {
                        String provider = sysLocation.getProvider();
                        String sysProvider;
                        // Only the network provider keeps its name; every other source is labelled
                        // "mars", and the branches below then set locationType and from to gps.
                        if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                            sysProvider = LocationManager.NETWORK_PROVIDER;
                        } else {
                            sysProvider = "mars";
                        }
                        //装配mars包装的location
                        MtLocation mLocation = new MtLocation(sysProvider, 0);
                        if (LocationManager.NETWORK_PROVIDER.equals(mLocation.getProvider())) {
                            LogUtils.d("SystemLocator  network location got");
                        }

                        //设置gps相关信息
                        GpsInfo gpsInfo = new GpsInfo();

                        mLocation.setLatitude(result[0]);
                        mLocation.setLongitude(result[1]);
                        mLocation.setAccuracy(sysLocation.getAccuracy());
                        // Timestamp is the wall-clock time of this callback, not the fix time.
                        mLocation.setTime(System.currentTimeMillis());
                        mLocation.setBearing(sysLocation.getBearing());
                        mLocation.setSpeed(sysLocation.getSpeed());
                        if (sysLocation.hasAltitude()) {
                            mLocation.setAltitude(sysLocation.getAltitude());
                        }

                        // A new location may have no extras; the bundle is attached by setExtras
                        // below.
                        Bundle bundle = mLocation.getExtras();
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        float speed = sysLocation.getSpeed();
                        String lngStr = "" + sysLocation.getLongitude();
                        String latStr = "" + sysLocation.getLatitude();
                        String accuracyStr = "" + sysLocation.getAccuracy();
                        String timeStr = "" + sysLocation.getTime();
                        String altitudeStr = "";
                        if (sysLocation.hasAltitude()) {
                            altitudeStr = "" + sysLocation.getAltitude();
                        }
                        bundle.putSerializable("gpsInfo", gpsInfo);
                        if (LocationManager.NETWORK_PROVIDER.equals(mLocation.getProvider())) {
                            bundle.putString("locationType",
                                    LocationManager.NETWORK_PROVIDER);
                            bundle.putString("from",
                                    LocationManager.NETWORK_PROVIDER);
                        } else {
                            bundle.putString("locationType",
                                    LocationManager.GPS_PROVIDER);
                            bundle.putString("from", LocationManager.GPS_PROVIDER);
                        }
                        // Raw system coordinates are kept here while the location itself holds the
                        // converted ones.
                        bundle.putDouble("gpslat", sysLocation.getLatitude());
                        bundle.putDouble("gpslng", sysLocation.getLongitude());

                        LogUtils.d("SystemLocator gps coordinates: " + bundle.getDouble("gpslat") + " " + bundle.getDouble("gpslng"));
                        LogUtils.d("SystemLocator geoHashStr7: " + GeoHash.encode(mLocation.getLatitude(), mLocation.getLongitude(), 7).getHash() + " lat:" + mLocation.getLatitude() + "lng:" + mLocation.getLongitude());
                        mLocation.setExtras(bundle);
                        // Runs before updateLocation so the dispatched and cached location carry
                        // its result.
                        LocationUtils.addRegeo2Location(mLocation);
                        updateLocation(mLocation);
                    }
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                    Alog.writeEncoded("SystemLocator ", "onLocationChanged exception: " + e.getMessage());
                    // Any failure still dispatches a location, built from 8, so listeners get a
                    // result.
                    updateLocation(new MtLocation(8));
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        public void onProviderEnabled(String provider) {

        }

        public void onProviderDisabled(String provider) {

        }
    };
}
