package com.meituan.mars.android.libmain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.defination.Config;
import com.meituan.mars.android.libmain.defination.ILocationChangeListener;
import com.meituan.mars.android.libmain.locator.GearsLocator;
import com.meituan.mars.android.libmain.locator.Locator;
import com.meituan.mars.android.libmain.locator.SystemLocator;
import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.offline.OfflineLocator;
import com.meituan.mars.android.libmain.offline.OfflineUserDataDownloader;
import com.meituan.mars.android.libmain.provider.AppInfoProvider;
import com.meituan.mars.android.libmain.provider.CellInfo;
import com.meituan.mars.android.libmain.provider.CellInfoProvider;
import com.meituan.mars.android.libmain.provider.DeviceIdProvider;
import com.meituan.mars.android.libmain.provider.LocationRecorder;
import com.meituan.mars.android.libmain.provider.PreferenceProvider;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.updater.ConfigCenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide entry point that owns the listener map and the locators. Requests, removals and
 * teardown are posted to the LocateWorker thread rather than run on the caller's thread.
 */
public class MtLocationManager {

    /**
     * Built lazily by getInstance and cleared by destroy, so the next getInstance runs the
     * constructor again.
     */
    public static MtLocationManager instance;
    /**
     * Static, so it survives destroy; a recreated manager skips initialization because this is
     * already set.
     */
    public static LocationInitializer initializer;

    public Context context;
    /**
     * Keyed by the caller's listener, so registering the same caller again replaces its entry.
     * Kept in insertion order, which is the callback order. Stays null if the constructor returns
     * early, and then every request is dropped.
     */
    public volatile LinkedHashMap<ILocationChangeListener, LocationListener> listeners;
    public static MtLocationService service;
    public static LocationCache cache;
    /**
     * Empty until the constructor's posted task adds the locators. Set to null by destroy, after
     * which start and stop become no-ops.
     */
    public List<Locator> locators = new ArrayList<>();
    // 是否已启动包含SystemLocator在内的全部定位器
    public boolean locating = false;
    public AppInfoReporter reporter = new AppInfoReporter();

    /**
     * Reports app info on the LocateWorker looper through a message that reschedules itself.
     */
    public static class AppInfoReporter {

        public ReportHandler handler;

        public void startReporting() {
            // Each call creates a new handler, and stopReporting only reaches the newest one.
            handler = new ReportHandler(LocateWorker.getInstance().getLooper());
            // The first report fires 10 s after start.
            handler.sendEmptyMessageDelayed(0, 10000L);
        }

        public void stopReporting() {
            // Does nothing before startReporting, because handler is null until then. Removing
            // message 0 ends the loop, since each run only re-posts itself.
            if (handler != null) {
                handler.removeMessages(0);
            }
        }

        public static class ReportHandler extends Handler {

            public ReportHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // 上报App信息
                    JSONObject object = null;
                    if (AppInfoProvider.isReportEnabled()) {
                        try {
                            // A failure here is only logged; the next report is still scheduled
                            // below.
                            object = AppInfoProvider.getAppInfo();
                        } catch (Exception e) {
                            LogUtils.d("MtLocationManager " + e.getMessage());
                        }

                        if (object != null) {
                            Alog.writeEncoded("MtLocationManager ", object.toString());
                        }
                        // The interval is in seconds. For example, 600 becomes 600000 ms.
                        sendEmptyMessageDelayed(0, AppInfoProvider.getReportInterval() * 1000L);
                    } else {
                        // While disabled, the flag is checked again every 30 min (1800000 ms), so
                        // enabling it later resumes reporting.
                        sendEmptyMessageDelayed(0, 1800000L);
                        LogUtils.d("MtLocationManager  ENABLE_REPORT_APP_INFO is false");
                    }
                }
            }
        }
    }

    /**
     * Needs a service with a context, both set through MtLocationService.Builder. Without them,
     * listeners stays null and the instance does nothing.
     */
    public MtLocationManager() {
        LogUtils.d("MtLocationManager constructor");
        MtLocationService package_service = getService();
        if (package_service == null) {
            LogUtils.d("MtLocationManager MtLocationService is null");
            return;
        }
        LogUtils.d("MtLocationManager after service");
        Context applicationContext = package_service.getContext();
        if (applicationContext == null) {
            LogUtils.d("MtLocationManager context is null");
            return;
        }
        LogUtils.d("MtLocationManager after finalContext");
        this.context = applicationContext;
        PreferenceProvider.init(applicationContext);
        // 定位缓存
        cache = new LocationCache();
        LogUtils.d("MtLocationManager after create locationCache");
        listeners = new LinkedHashMap<>();
        // Heavy setup runs on the worker thread. The locator list stays empty until this task has
        // run.
        LocateWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getInitializer() == null) {
                        setInitializer(new LocationInitializer());
                        getInitializer().init(getContext(MtLocationManager.this),
                                getLocationService().getNetworkRequester());
                    }
                } catch (Exception e) {
                    // If initialization fails, locators are still created and reporting still
                    // starts.
                    LogUtils.log(MtLocationManager.class, e);
                }
                // 定位报Heading信息
                LocationRecorder.getInstance().setHeadingEnabled(getLocationService().isNeedHeadingWhenLocate());

                LogUtils.d("MtLocationManager before create hashMap");

                Locator gearsLocator = new GearsLocator(context, MtLocationManager.this);
                Locator systemLocator = new SystemLocator(context, MtLocationManager.this,
                        getLocationService().getAuthKey());
                // Gears is added before System, which is the order the locators are started and
                // stopped in.
                getLocators(MtLocationManager.this).add(gearsLocator);
                getLocators(MtLocationManager.this).add(systemLocator);

                getAppInfoReporter(MtLocationManager.this).startReporting();
                triggerOfflineUpdate(MtLocationManager.this);
            }
        });
    }

    /**
     * 获取本类实例
     *
     * @return 返回本类实例
     */
    public static synchronized MtLocationManager getInstance() {
        if (instance == null) {
            instance = new MtLocationManager();
        }
        return instance;
    }

    public static void setLocationService(MtLocationService serviceArg) {
        service = serviceArg;
    }

    public static MtLocationService getLocationService() {
        return service;
    }

    public static MtLocationService getService() {
        return service;
    }

    /**
     * 定位服务销毁时调用
     */
    public void destroy() {
        LocateWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("MtLocationManager destroy");
                if (getListenerMap(MtLocationManager.this) != null) {
                    getListenerMap(MtLocationManager.this).clear();
                }
                if (getLocators(MtLocationManager.this) != null) {
                    if (getLocators(MtLocationManager.this).size() != 0) {
                        for (Locator locator : (List<Locator>) getLocators(MtLocationManager.this)) {
                            locator.onDestroy();
                        }
                        getLocators(MtLocationManager.this).clear();
                        // From here on, the null list makes startLocators and stopLocators return
                        // early.
                        setLocators(MtLocationManager.this, null);
                    }
                }
                getAppInfoReporter(MtLocationManager.this).stopReporting();
                setInstance(null);
            }
        });
    }

    /**
     * 收到定位结果，点到点回调
     *
     * @param location 定位结果
     */
    public void onLocationGot(MtLocation location) {
        LogUtils.d("MtLocationManager onLocationGot");
        cache.update(location);
        if (listeners == null) {
            return;
        }
        if (listeners.size() != 0) {
            Iterator<ILocationChangeListener> iterator = listeners.keySet().iterator();
            while (iterator.hasNext()) {
                LocationListener locationListener = listeners.get(iterator.next());
                locationListener.onLocationGot(location);
            }
        }
    }

    /**
     * 删除定位请求
     *
     * @param listener 要删除监听器
     */
    public void removeUpdates(final ILocationChangeListener listener) {
        LocateWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (getListenerMap(MtLocationManager.this) != null
                        && !getListenerMap(MtLocationManager.this).isEmpty()) {
                    if (getListenerMap(MtLocationManager.this).containsKey(listener)) {
                        removeListenerFor(MtLocationManager.this, listener);
                        LogUtils.d("MtLocationManager listener has been removed");
                    }
                } else {
                    LogUtils.d("MtLocationManager map is empty");
                }
            }
        });
    }

    /**
     * 该方法需要指定定位的方式和间隔
     *
     * @param provider             定位类型
     * @param minTimeInMillisecond 最小时间间隔
     * @param minDistanceInMeter   最小距离间隔
     * @param listener             监听器，定位数据在此回调返回
     */
    public void requestLocationUpdates(String provider, long minTimeInMillisecond,
                                       int minDistanceInMeter, ILocationChangeListener listener) {
        this.requestLocationUpdates(provider, minTimeInMillisecond, minDistanceInMeter,
                listener, null);
    }

    /**
     * 指定定位方式和间隔，并预设特定上传参数字段
     *
     * @param provider             定位类型
     * @param minTimeInMillisecond 最小时间间隔
     * @param minDistanceInMeter   最小距离间隔
     * @param listener             监听器，定位数据在此回调返回
     * @param config               预设特定上传参数字段
     */
    public void requestLocationUpdates(final String provider, final long minTimeInMillisecond,
                                       final int minDistanceInMeter, final ILocationChangeListener listener, final Config config) {
        this.requestLocationUpdates(provider, minTimeInMillisecond, minDistanceInMeter, listener,
                config, null);
    }

    /**
     * 请求定位更新
     *
     * @param provider             定位类型
     * @param minTimeInMillisecond 定位最小时间间隔
     * @param minDistanceInMeter   定位最小距离间隔
     * @param listener             定位结果监听器
     * @param config               预设定位请求参数
     * @param looper               回调线程
     */
    public void requestLocationUpdates(final String provider, final long minTimeInMillisecond,
                                       final int minDistanceInMeter, final ILocationChangeListener listener, final Config config,
                                       final Looper looper) {
        LocateWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (getListenerMap(MtLocationManager.this) == null) {
                    LogUtils.d("MtLocationManager requestLocationUpdates hashMap is null");
                    return;
                }
                if (getListenerMap(MtLocationManager.this).containsKey(listener)) {
                    // Removing the old entry may stop the locators if the map empties; addListener
                    // then restarts them because the map is empty again.
                    removeListenerFor(MtLocationManager.this, listener);
                    LogUtils.d("MtLocationManager update listener");
                } else {
                    LogUtils.d("MtLocationManager add new listener");
                }
                LocationListener locationListener = new LocationListener(getContext(MtLocationManager.this), provider,
                        minTimeInMillisecond, minDistanceInMeter, config, listener, looper);
                addListenerFor(MtLocationManager.this, locationListener, listener);
                // The new listener is started before reportResult is called on the locators.
                locationListener.start();
                refreshLocatorsFor(MtLocationManager.this);
            }
        });
    }

    /**
     * 单次定位方法，无时间间隔和距离间隔的定义
     *
     * @param provider 定位类型
     * @param listener 监听器，定位数据在此回调返回
     */
    public void requestSingleUpdate(String provider, ILocationChangeListener listener) {
        this.requestSingleUpdate(provider, listener, (Looper) null);
    }

    /**
     * 单次定位，指定回调线程
     *
     * @param provider 定位类型
     * @param listener 监听器，定位数据在此回调返回
     * @param looper   定位数据回调时，回调线程，可跟开发者主线程不同
     */
    public void requestSingleUpdate(String provider, ILocationChangeListener listener,
                                    Looper looper) {
        this.requestSingleUpdate(provider, listener, null, looper);
    }

    /**
     * 单次定位，指定上传参数和回调线程
     *
     * @param provider   定位类型
     * @param listener   监听器，定位数据在此回调返回
     * @param param      预设特定上传参数字段
     * @param callbacker 定位数据回调时，回调所在线程，可跟开发者主线程不同
     */
    public void requestSingleUpdate(String provider, ILocationChangeListener listener, Config param,
                                    Looper callbacker) {
        // A single update is a request with a 0 ms interval and 0 m distance.
        this.requestLocationUpdates(provider, 0L, 0, listener, param, callbacker);
    }

    public static LocationInitializer getInitializer() {
        return initializer;
    }

    public static LocationInitializer setInitializer(LocationInitializer initializer) {
        MtLocationManager.initializer = initializer;
        return initializer;
    }

    /**
     * true starts every locator; false starts all except SystemLocator.
     */
    public final void startLocators(boolean useMars) {
        List<Locator> locatorsTemp = locators;
        if (locatorsTemp == null) {
            LogUtils.d("MtLocationManager startLocate locators null");
            return;
        }
        if (useMars) {
            for (Locator sun : locatorsTemp) {
                sun.onStart();
            }
        } else {
            for (Locator sun : locatorsTemp) {
                if (sun instanceof SystemLocator) {
                    continue;
                }
                sun.onStart();
            }
        }
    }

    /**
     * true stops only the first SystemLocator and leaves the others running; false stops them all.
     */
    public final void stopLocators(boolean useMars) {
        List<Locator> locatorsTemp = locators;
        if (locatorsTemp == null) {
            LogUtils.d("MtLocationManager stopLocate locators null");
            return;
        }
        if (useMars) {
            // 只停止SystemLocator
            for (Locator sun : locatorsTemp) {
                if (sun instanceof SystemLocator) {
                    ((SystemLocator) sun).onStop();
                    break;
                }
            }
        } else {
            for (Locator sun : locatorsTemp) {
                sun.onStop();
            }
        }
    }

    public final void refreshLocators() {
        List<Locator> locatorsTemp = locators;
        if (locatorsTemp == null) {
            LogUtils.d("MtLocationManager refreshLocators locators null");
            return;
        }
        for (Locator locator : locatorsTemp) {
            if (locator != null) {
                locator.reportResult();
            }
        }
    }

    /**
     * Runs only when the "useOffline" config flag is set and no offline lookup is running. Without
     * a device id, nothing is downloaded.
     */
    public final void updateOffline() {
        if (ConfigCenter.getConfigPreferences(context).getBoolean("useOffline", false)) {
            if (OfflineLocator.getInstance(context).isOfflineUserRunning()) {
                LogUtils.d("MtLocationManager offline seeking,stop downloading");
            } else {
                List<CellInfo> mCellList = CellInfoProvider.getInstance(context).getCellInfoList();
                String cityId = null;
                // cityId stays null when no cell is known; otherwise it comes from the first cell.
                if (mCellList != null && mCellList.size() != 0) {
                    cityId = mCellList.get(0).cityId;
                }

                String uuid = new DeviceIdProvider(context).getDeviceId(0);
                if (!TextUtils.isEmpty(uuid)) {
                    LogUtils.d("MtLocationManager  device is: " + uuid);
                    OfflineUserDataDownloader.getInstance(context)
                            .downloadOfflineData(getService().getNetworkRequester(), uuid, cityId);
                }
            }
        }
    }

    public static MtLocationManager setInstance(MtLocationManager locManger) {
        instance = locManger;
        return locManger;
    }

    /**
     * Holds the last successful result per provider, plus the best across all of them.
     */
    public class LocationCache {
        public MtLocation best;
        public MtLocation mars;
        public MtLocation gears;
        public MtLocation network;

        public void update(MtLocation location) {
            if (location == null) {
                return;
            }
            // Results with a non-zero status code are never cached.
            if (location.getStatusCode() != 0) {
                return;
            }
            switch (location.getProvider()) {
                case MtLocationService.GEARS:
                    this.gears = location;
                    break;
                case MtLocationService.GPS:
                    // The GPS constant's value is "mars", so GPS results land in the field named
                    // mars.
                    this.mars = location;
                    break;
                case MtLocationService.NETWORK:
                    this.network = location;
                    break;
                default:
                    break;
            }

            // Every successful result is compared for best, including those from providers not
            // matched above.
            if (LocationUtils.isBetterMtLocation(location, best)) {
                best = location;
                LogUtils.d("MtLocationManager update cache better location is updated");
            }
        }
    }

    /**
     * Returns null for a null or empty provider. Any unknown provider, or ALL, gives the best
     * result. Each slot may still be null before a first successful result.
     */
    public static MtLocation getLocationByProvider(String provider) {
        if (!TextUtils.isEmpty(provider)) {
            switch (provider) {
                case MtLocationService.GEARS:
                    return cache.gears;
                case MtLocationService.GPS:
                    return cache.mars;
                case MtLocationService.NETWORK:
                    return cache.network;
                case MtLocationService.ALL:
                default:
                    return cache.best;
            }
        }
        return null;
    }

    /**
     * On the first listener, the locators start, including SystemLocator only if the listener asks
     * for GPS or ALL. A later GPS or ALL listener starts all of them if SystemLocator is not
     * already running.
     */
    public final void addListener(LocationListener listener, ILocationChangeListener locationChangeListener) {
        if (listener == null || locationChangeListener == null || listeners == null) {
            LogUtils.d("MtLocationManager listener to be added is null");
            return;
        }
        // Read before put, because put makes the map non-empty.
        boolean isOriginalEmpty = listeners.isEmpty();
        String provider = listener.getProvider();
        boolean useMars = MtLocationService.GPS.equals(provider) || MtLocationService.ALL.equals(provider);
        listeners.put(locationChangeListener, listener);

        if (isOriginalEmpty) {
            LogUtils.d("MtLocationManager isOriginalEmpty true startLocate");
            startLocators(useMars);
            locating = useMars;
        } else if (!locating && useMars) {
            startLocators(true);
            locating = true;
        }
    }

    /**
     * Stops the entry and removes it, without posting. Callers check containsKey first, because a
     * missing key has no entry to stop.
     */
    public final void removeListener(ILocationChangeListener listener) {
        if (listener == null) {
            LogUtils.d("MtLocationManager listener to be removed is null");
            return;
        }
        if (listeners == null || listeners.size() == 0) {
            LogUtils.d("MtLocationManager hashMap null or size is 0");
            return;
        }
        listeners.get(listener).stop();
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            LogUtils.d("MtLocationManager isAlreadyEmpty true stopLocate");
            // Removing the last listener stops every locator.
            stopLocators(false);
            locating = false;
        } else {
            if (locating) {
                boolean hasMars = false;
                Iterator<ILocationChangeListener> iterator = listeners.keySet().iterator();
                while (iterator.hasNext()) {
                    LocationListener sun = listeners.get(iterator.next());
                    if (sun == null) {
                        continue;
                    }
                    String provider = sun.getProvider();
                    if (MtLocationService.GPS.equals(provider) || MtLocationService.ALL.equals(provider)) {
                        hasMars = true;
                        break;
                    }
                }
                // When no remaining listener needs GPS or ALL, only SystemLocator is stopped.
                if (!hasMars) {
                    stopLocators(true);
                }
                locating = false;
            }
        }
    }

    /**
     * The static accessors below are how the posted Runnables reach this instance's fields.
     */
    public static void triggerOfflineUpdate(MtLocationManager locManger) {
        locManger.updateOffline();
    }

    public static Context getContext(MtLocationManager locManger) {
        return locManger.context;
    }

    public static List getLocators(MtLocationManager locManger) {
        return locManger.locators;
    }

    public static AppInfoReporter getAppInfoReporter(MtLocationManager locManger) {
        return locManger.reporter;
    }

    public static List setLocators(MtLocationManager locManger, List locators) {
        locManger.locators = locators;
        return locators;
    }

    public static void addListenerFor(MtLocationManager locManger, LocationListener locationListener,
                                      ILocationChangeListener listener) {
        locManger.addListener(locationListener, listener);
    }

    public static void removeListenerFor(MtLocationManager locManger, ILocationChangeListener listener) {
        locManger.removeListener(listener);
    }

    public static LinkedHashMap getListenerMap(MtLocationManager locManger) {
        return locManger.listeners;
    }

    public static void refreshLocatorsFor(MtLocationManager locManger) {
        locManger.refreshLocators();
    }
}
