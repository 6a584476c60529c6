package com.meituan.mars.android.libmain;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.defination.Config;
import com.meituan.mars.android.libmain.defination.ILocationChangeListener;
import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.offline.OfflineLocator;
import com.meituan.mars.android.libmain.provider.CellInfoProvider;
import com.meituan.mars.android.libmain.provider.LocationRecorder;
import com.meituan.mars.android.libmain.provider.LocationStorage;
import com.meituan.mars.android.libmain.provider.WifiInfoProvider;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

/**
 * 定位的内部对象，其中存有各Provider的最新定位结果 <p/> 定位结果的精度评估以及结果的回传： 1.
 * 根据时间间隔回传定位结果 2. 根据位置间隔评估是否有新的位置结果 3. 定位失败的回传 4. 超时失败的回传
 */
public class LocationListener {

    public static final int MSG_INTERVAL_DELIVER = 0x000; // 时间间隔到达，发送定位结果
    public static final int MSG_DISTANCE_DELIVER = 0x001; // 位置间隔到达，发送新定位结果
    public static final int MSG_ERROR_DELIVER = 0x002; // 定位错误，发送错误码
    public static final int MSG_TIME_OUT = 0x003; // 超时，发送失败

    /**
     * Provider value that matches every source; with it the best location across providers is
     * delivered.
     */
    static final String ALL_PROVIDER = "all";
    public String provider = ALL_PROVIDER; // 当前设置的Provider
    public MtLocation bestLocation; // 当前最优定位结果
    public MtLocation marsLocation; // mars定位结果
    public MtLocation gearsLocation; // gears定位结果
    public MtLocation networkLocation; // network定位结果
    public MtLocation errorLocation; // 最近一次的错误结果
    public Context context;
    public LocationHandler handler;
    public long interval; // 回调时间间隔
    public int minDistance; // 接收新结果的最小距离
    /**
     * This and timeOut are overwritten from Config in the constructor, so these literals never
     * reach a constructed listener.
     */
    public long cacheValid = 5 * 1000; // 有效的缓存结果
    public long timeOut = 15 * 1000; // 定位超时时间
    /**
     * Zero means nothing has been delivered since start or stop. updateLocation then sends the
     * first success at once instead of waiting for the interval.
     */
    public long lastDeliveryTime = 0; // 上次回调时间
    public ILocationChangeListener listener; // 位置更新监听器
    public boolean stopped = true;
    // 离线定位能力
    public boolean mUseOffline;
    public WifiInfoProvider wifiProvider;
    public CellInfoProvider cellProvider;
    // 离线定位的起始位置
    public MtLocation offlineLocation;

    public LocationListener(Context context, String provider, long interval, int minDistance,
                     Config config, ILocationChangeListener listener, Looper looper) {
        // Null or empty keeps ALL_PROVIDER.
        if (!TextUtils.isEmpty(provider)) {
            this.provider = provider;
        }
        this.context = context;
        // Negative values clamp to 0. interval 0 means a single fix: the listener stops after the
        // first delivery or the timeout. minDistance 0 turns off the distance check in
        // onLocationGot.
        this.interval = interval < 0 ? 0 : interval;
        this.minDistance = minDistance < 0 ? 0 : minDistance;
        this.listener = listener;
        mUseOffline =
                ConfigCenter.getConfigPreferences(context).getBoolean("useOffline", false);

        wifiProvider = WifiInfoProvider.getInstance(context);
        cellProvider = CellInfoProvider.getInstance(context);
        // A null looper falls back to the main looper, so callbacks then run on the main thread.
        handler = new LocationHandler(looper == null ? context.getMainLooper() : looper);

        if (config == null) {
            config = new Config();
        }
        cacheValid = config.getCacheValid();
        timeOut = config.getTimeOut();
        wifiProvider.setScanInterval(config.getScanTimeInterval());
        LogUtils.d("LocationListener cacheValid: " + cacheValid + " timeout: " + timeOut);

    }

    public String getProvider() {
        return this.provider;
    }

    /**
     * 开始接受定位结果
     */
    public void start() {
        LogUtils.d("LocationListener start");
        if (handler == null) {
            handler = new LocationHandler(context.getMainLooper());
        }
        // The cached offline position is the start point for offline fixes in getDeliverLocation;
        // stop() writes it back.
        if (mUseOffline) {
            offlineLocation = OfflineLocator.getLastLocation();
        }
        // Set before posting, because handleMessage drops every message while stopped is true.
        stopped = false;
        // Checking first keeps one interval chain and one timeout pending when start() is called
        // repeatedly.
        if (!handler.hasMessages(MSG_INTERVAL_DELIVER)) {
            handler.sendEmptyMessage(MSG_INTERVAL_DELIVER); // 立即返回一次结果
        }
        if (!handler.hasMessages(MSG_TIME_OUT)) {
            handler.sendEmptyMessageDelayed(MSG_TIME_OUT, timeOut);
        }
    }

    /**
     * 停止更新定位结果
     */
    public void stop() {
        LogUtils.d("LocationListener stop");
        stopped = true;
        // Resetting makes the first success after a restart go out immediately.
        lastDeliveryTime = 0;
        if (handler != null) {
            // Stores the offline start point for the next start().
            OfflineLocator.cacheLocation(offlineLocation);
            if (handler.hasMessages(MSG_INTERVAL_DELIVER)) {
                handler.removeMessages(MSG_INTERVAL_DELIVER);
            }
            if (handler.hasMessages(MSG_DISTANCE_DELIVER)) {
                handler.removeMessages(MSG_DISTANCE_DELIVER);
            }
            if (handler.hasMessages(MSG_ERROR_DELIVER)) {
                handler.removeMessages(MSG_ERROR_DELIVER);
            }
            if (handler.hasMessages(MSG_TIME_OUT)) {
                handler.removeMessages(MSG_TIME_OUT);
            }
        }
    }

    /**
     * 更新定位结果
     */
    public void onLocationGot(final MtLocation mLocation) {
        LogUtils.d("LocationListener onLocationGot");
        if (mLocation == null) {
            LogUtils.d("LocationListener location is null");
            return;
        }
        boolean distanceEnough = false;
        // The distance check runs only with a non-zero minDistance and a location from the
        // configured provider, or any provider under ALL_PROVIDER.
        if (minDistance != 0 && provider != null && (provider.equals(mLocation.getProvider())
                || ALL_PROVIDER.equals(provider))) {
            // Compares against what would be delivered now, before the new location is stored.
            // This lookup also records a location through LocationRecorder.
            Location pastLocation = deliverLocation();
            if (pastLocation != null) {
                final double distanceBetweenPoints = LocationUtils.meterDistanceBetweenPoints(pastLocation.getLatitude(),
                        pastLocation.getLongitude(), // the origin point
                        mLocation.getLatitude(), mLocation.getLongitude() // the destination
                        // point
                );
                // Strictly greater: with minDistance 50, a move of exactly 50.0 m is not enough
                // and only updates the stored result.
                distanceEnough = (minDistance < distanceBetweenPoints);
            }
            if (distanceEnough) {
                updateLocation(mLocation);
                handler.sendEmptyMessage(MSG_DISTANCE_DELIVER);
            }
        }
        // Exactly one updateLocation happens per call, on either path.
        if (!distanceEnough) {
            updateLocation(mLocation);
        }
    }

    public final void updateLocation(MtLocation mLocation) {
        if (mLocation == null) {
            return;
        }
        // Only successes update the stored results; any other status goes to errorLocation and the
        // error callback.
        if (mLocation.getStatusCode() == MtLocation.STATUS_SUCCESS) {
            // bestLocation changes only when the comparator prefers the new one, while the
            // per-provider slots below always take the latest.
            if (LocationUtils.isBetterMtLocation(mLocation, bestLocation)) {
                bestLocation = mLocation;
                LogUtils.d("LocationListener better location is updated");
            }
            // A String switch throws NullPointerException on a null provider. Unknown providers
            // only affect bestLocation.
            switch (mLocation.getProvider()) {
                case "mars":
                    LogUtils.d("LocationListener mars location got");
                    marsLocation = mLocation;
                    break;
                case "gears":
                    LogUtils.d("LocationListener gears location got");
                    gearsLocation = mLocation;
                    break;
                case "network":
                    LogUtils.d("LocationListener network location got");
                    networkLocation = mLocation;
                    break;
                default:
                    break;
            }
            if (lastDeliveryTime == 0) { // 立即传出结果
                handler.sendEmptyMessage(MSG_INTERVAL_DELIVER);
            }
        } else {
            // Only the latest error is kept, so several queued error messages all report this one.
            errorLocation = mLocation;
            LogUtils.d("LocationListener error got");
            handler.sendEmptyMessage(MSG_ERROR_DELIVER);
        }
    }

    public final MtLocation getLocationByProvider() {
        MtLocation result = null;
        switch (provider) {
            case "mars":
                result = marsLocation;
                break;
            case "gears":
                result = gearsLocation;
                break;
            case "network":
                result = networkLocation;
                break;
            case ALL_PROVIDER:
                result = bestLocation;
                break;
            // Unknown provider names fall back to the best location, like ALL_PROVIDER.
            default:
                result = bestLocation;
                break;
        }
        return result;
    }

    public final MtLocation getDeliverLocation() {
        // 若缓存够新，则在这里返回
        MtLocation cache = MtLocationManager.getLocationByProvider(provider);
        // A cached success younger than cacheValid wins. For example, with cacheValid 5000 a fix
        // 4999 ms old is returned and one 5000 ms old is not.
        if (cache != null && cache.getStatusCode() == MtLocation.STATUS_SUCCESS && System.currentTimeMillis() - cache.getTime() < cacheValid) {
            LogUtils.d("LocationListener getDeliverLocation cache is valiable");
            return cache;
        }

        MtLocation actualLocation = getLocationByProvider();
        if (actualLocation == null || !LocationUtils.isValidLocation(actualLocation)) {
            LogUtils.d("LocationListener getDeliverLocaiton is null or invalid");
            // Offline lookup runs only when enabled and the provider is ALL_PROVIDER or gears. It
            // first tries current cell and Wi-Fi data alone, then a fix relative to the offline
            // start point.
            if (mUseOffline && (ALL_PROVIDER.equals(provider) || "gears".equals(provider))) {
                // 尝试离线定位
                MtLocation offlineCacheLoc = OfflineLocator.getInstance(context).getOfflineUserResult(
                        cellProvider.getCellInfo(), wifiProvider.getSortedScanResultsSafe()
                );
                if (LocationUtils.isValidLocation(offlineCacheLoc)) {
                    LocationUtils.addRegeo2Location(offlineCacheLoc);
                    return offlineCacheLoc;
                }

                if ((offlineLocation != null && LocationUtils.isValidLocation(offlineLocation))) {
                    LogUtils.d("LocationListener offlineStartLocation valid");
                    MtLocation offlineFixedLoc = OfflineLocator.getInstance(context)
                            .getOfflineResult(
                                    cellProvider.getCellInfo(),
                                    wifiProvider.getSortedScanResultsSafe(),
                                    offlineLocation.getLatitude(),
                                    offlineLocation.getLongitude()
                            );

                    if (LocationUtils.isValidLocation(offlineFixedLoc)) {
                        LocationUtils.addRegeo2Location(offlineFixedLoc);
                        actualLocation = offlineFixedLoc;
                    }
                }
            }
        }
        // May be null or invalid when every source fails; callers must handle both.
        return actualLocation;
    }

    /**
     * Every lookup is recorded, including those made only for the distance check.
     */
    public final MtLocation deliverLocation() {
        MtLocation location = getDeliverLocation();
        LocationRecorder locationRecorder = LocationRecorder.getInstance();
        locationRecorder.record(location);
        return location;
    }

    public class LocationHandler extends Handler {

        public LocationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // updateLocation posts messages regardless of state, so this guard keeps them from
            // reaching the listener after stop().
            if (stopped) {
                LogUtils.d("LocationListener has stopped");
                return;
            }
            switch (msg.what) {
                case MSG_DISTANCE_DELIVER:
                    LogUtils.d("LocationListener MSG_DISTANCE_DELIVER");
                    MtLocation location = deliverLocation();
                    try {
                        // Listener failures are caught so the handler keeps running.
                        // lastDeliveryTime is only updated when the callback returned.
                        listener.onLocationChanged(location);
                        lastDeliveryTime = System.currentTimeMillis();
                        if (location != null && location.getStatusCode() == MtLocation.STATUS_SUCCESS) {
                            LocationStorage.saveLocation(location);
                        }

                    } catch (Throwable e) {
                        LogUtils.log(e);
                    }

                    break;
                case MSG_INTERVAL_DELIVER:
                    LogUtils.d("LocationListener MSG_INTERVAL_DELIVER");
                    MtLocation locationFix = deliverLocation();
                    // With no result nothing is sent. In single mode no retry is scheduled here,
                    // so a later success via updateLocation or the timeout ends the request.
                    if (locationFix != null) { // 扫描到了可以回传的结果
                        LogUtils.d("LocationListener deliver result");
                        lastDeliveryTime = System.currentTimeMillis();
                        listener.onLocationChanged(locationFix);
                        LocationStorage.saveLocation(locationFix);
                        if (interval == 0) { // 单次定位，停止
                            LogUtils.d("LocationListener single locate stop");
                            stop();
                        }
                    }
                    // Skipped if a delayed message is already queued, so immediate posts from
                    // updateLocation don't start a second chain.
                    if (interval != 0 && !handler.hasMessages(MSG_INTERVAL_DELIVER)) {
                        // 若为连续定位，则开始下一次请求
                        handler.sendEmptyMessageDelayed(MSG_INTERVAL_DELIVER, interval);
                    }
                    break;
                case MSG_ERROR_DELIVER:
                    LogUtils.d("LocationListener MSG_ERROR_DELIVER");
                    try {
                        listener.onError(errorLocation);
                    } catch (Throwable e) {
                        LogUtils.log(e);
                    }

                    break;
                case MSG_TIME_OUT:
                    LogUtils.d("LocationListener MSG_TIME_OUT");
                    MtLocation locationTimeOut = deliverLocation();
                    try {
                        // A timeout reports only when no successful location is available; a
                        // success is left to the interval delivery.
                        if (locationTimeOut == null
                                || locationTimeOut.getStatusCode() != MtLocation.STATUS_SUCCESS) {
                            listener.onLocationChanged(locationTimeOut);
                            Alog.writeEncoded("userEnvFingerprint", LocationUtils.getKeyInfoFingerprint(context) + LocationStorage.getEnvInfo());

                            LocationStorage.refreshEnvInfo(context);
                        }
                    } catch (Throwable e) {
                        LogUtils.log(e);
                    }

                    // Single mode stops on timeout whatever happened. Continuous mode re-arms, so
                    // with timeOut 15000 this check repeats every 15 s.
                    if (interval == 0) {
                        stop();
                    } else if (!handler.hasMessages(MSG_TIME_OUT)) {
                        handler.sendEmptyMessageDelayed(MSG_TIME_OUT, timeOut);
                    }
                    break;
            }
        }
    }
}
