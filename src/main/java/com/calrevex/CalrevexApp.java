package com.calrevex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.calrevex.base.CalrevexLocation;
import com.calrevex.base.LazyHolder;
import com.calrevex.base.LocationHolder;
import com.calrevex.base.UserManager;
import com.calrevex.base.city.MYCityResponse;
import com.calrevex.base.init.AppInitializer;
import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.knb.JsBridgePerformer;
import com.calrevex.base.network.ApiClient;
import com.calrevex.base.network.CallFactoryProvider;
import com.calrevex.base.statistic.NoOpCashierBridge;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.base.util.AppEnvironment;
import com.calrevex.db.dao.DaoMaster;
import com.calrevex.db.dao.DaoSession;
import com.calrevex.crashreport.AppLifecycleMonitor;
import com.calrevex.init.ActivityStackManager;
import com.calrevex.init.BabelAppInfo;
import com.calrevex.init.MetricsAppConfig;
import com.calrevex.init.MetricxAppInfo;
import com.calrevex.model.City;
import com.calrevex.mrn.DefaultCityProvider;
import com.calrevex.mrn.CalrevexMrnConfig;
import com.calrevex.net.UrlKeys;
import com.calrevex.receiver.GWPushMessageReceiver;
import com.calrevex.trade.network.ResponseCacheSerializer;
import com.calrevex.util.AppContextHolder;
import com.calrevex.util.CacheManager;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.DiskCacheReader;
import com.calrevex.util.ProcessUtils2;
import com.calrevex.util.ScreenUtils;
import com.calrevex.util.SystemUtil;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.xml.model.Order;
import com.calrevex.model.PlayFeed;
import com.calrevex.model.SeatInfoFeed;
import com.calbefen.net.state.NetworkState;
import com.calbefen.util.PrefsStore;
import com.google.gson.Gson;
import com.drarevel.android.pay.cashier.CashierLauncher;
import com.drarevel.android.pay.cashier.bridge.CashierLogger;
import com.drarevel.android.pay.cashier.bridge.HostBridge;
import com.drarevel.android.pay.cashier.bridge.PayBridge;
import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfig;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;
import com.meituan.android.mrn.engine.MrnEngineConfig;
import com.meituan.android.yoda.plugins.PluginManager;
import com.meituan.android.yoda.plugins.YodaPlugin;
import com.meituan.crashreporter.CrashReporter;
import com.meituan.crashreporter.CrashReporterConfig;
import com.meituan.metrics.Metrics;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

import unnamed.TelephonyHelper;

/**
 * onCreate only fills the context holders; all SDK setup waits until the APP_PRIVACY_AGREE flag is
 * true.
 */
public class CalrevexApp extends Application {

    /**
     * 应用上下文对象
     */
    public static Context appContext;

    /**
     * Both maps stay null until cacheCityList first runs, and after that they only gain or
     * overwrite entries.
     */
    public static HashMap<String, String> cityNameToCode = null;
    public static HashMap<String, String> cityCodeToName = null;

    public static final String TAG = CalrevexApp.class.getSimpleName();

    /**
     * In-memory session shared by every screen (member, city and version values, cached feeds).
     * It lives only as long as the process.
     */
    public static HashMap<String, Object> appSession = new HashMap<String, Object>();
    /** Decoded bitmaps keyed by url or by seat-map key, kept for the process lifetime. */
    public static HashMap<String, Object> imageCache = new HashMap<String, Object>();

    // Keys of the screen caches kept in appSession.
    public static final String CITY_CACHE = "city_cache";
    public static final String HOT_MOVIE_CACHE = "hot_movie_cache";
    public static final String MOVIE_DETAIL_CACHE = "movie_detail_cache";
    public static final String WALA_STATE_CACHE = "wala_state_cache";
    public static final String LONG_COMMENT_CACHE = "long_comment_cache";
    public static final String CINEMA_DETAIL_CACHE = "cinema_detail_cache";
    public static final String CINEMA_PLAY_MOVIE_LIST_CACHE = "cinema_play_movie_list_cache";
    public static final String cinemaListCacheKey = "cinema_list_cache";
    public static final String countyListCacheKey = "county_list_cache";
    public static final String subwayCacheKey = "subway_cache";

    /** Set by CoverActivity when the Alipay wallet launched the app. */
    public static boolean fromAlipayWallet = false;
    public static boolean loggedIn = false;
    public static boolean walaPhotoFlag = false;
    public static boolean isUserCard = false;
    public static Intent cityServiceIntent;

    private static DaoSession daoSession;
    private static Handler pushHandler;

    /** Every BaseActivity adds itself on create and removes itself on finish. */
    public List<Activity> activityList = new ArrayList<Activity>();
    public TelephonyHelper signalHelper;
    public String deviceId = "";
    public String device = "";
    public String osVersion = "";
    public String mobileType = "";
    public String storagePath = "";
    public long lastDKeyTime;
    public String movieLength;
    /** The order being paid, and the one whose payment last succeeded. */
    public Order currentOrder;
    public Order successOrder;
    public SeatInfoFeed seatInfoFeed;
    /** The plays of the date the user picked a play from, kept for the seat and pay screens. */
    private PlayFeed playFeed;
    public String[] seatRows;
    public String[] seatCols;
    /** Elapsed-realtime moment at which the current order's payment time runs out. */
    private long orderDeadline;
    private boolean locationStarted;
    private EventManager eventManager = new EventManager();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes from secondary dex files can load before
        // onCreate runs.
        MultiDex.install(base);
    }
    public Application asApplication() {
        return this;
    }
    public final LocationHolder.LocationInfo2 locationProvider = new LocationHolder.LocationInfo2() {
        @Override
        public void requestLocation(Action1<CalrevexLocation> action) {
            CityLocationManager.getInstance(getAppContext()).requestLocation(action);
        }

        @Override
        public double getLat() {
            // The array is longitude first: index 0 is longitude, index 1 is latitude.
            return CityLocationManager.getLastLngLat()[1];
        }

        @Override
        public double getLng() {
            return CityLocationManager.getLastLngLat()[0];
        }

        @Override
        public int getLocatedCityId() {
            String cityId = CityLocationManager.getGpsCityCode();
            // A city code that is not an integer is reported as -1 rather than letting parseInt
            // throw.
            return TextFormatUtils.isInteger(cityId) ? Integer.parseInt(cityId) : -1;
        }

        @Override
        public String getLocatedCityName() {
            return CityLocationManager.getGpsCityName();
        }

        @Override
        public int getSelectedCityId() {
            String cityId = CityLocationManager.getCityNewCode(getAppContext());
            return TextFormatUtils.isInteger(cityId) ? Integer.parseInt(cityId) : -1;
        }

        @Override
        public String getSelectedCityName() {
            return CityLocationManager.getCityName(getAppContext());
        }
    };

    /**
     * 初始化app版本信息
     */
    public final void initAppVersion() {

        // One try covers every step, so any exception, such as a missing package entry, logs and
        // skips all the steps after it, including the version writes.
        try {
            CityLocationManager.getCityName(AppContextHolder.appContext);
            CityLocationManager.getCityId(AppContextHolder.appContext);
            CityLocationManager.getCityNewCode(AppContextHolder.appContext);
            CityLocationManager.getDramaCityId(AppContextHolder.appContext);
            AlipayConfig.setAuthToken(SystemUtil.readAuthToken(asApplication()));
            // The user id is read only after the privacy agreement; otherwise an empty id is set.
            if (PrefsStore.getInstance(getAppContext()).getBoolean("APP_PRIVACY_AGREE", false)) {
                AlipayConfig.setUserId(SystemUtil.readUserId(asApplication()));
            } else {
                AlipayConfig.setUserId("");
            }
            AlipayConfig.setChannelCode(SystemUtil.readChannel());
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            AlipayConfig.setSelectedCity(packageInfo.versionName);
            // The key looked up is the current version name itself, so a version with no entry
            // under its own name reads back a different value and the cache is cleared; the write
            // at the end records it, so later launches of the same version skip the clear.
            String preVerName = PrefsStore.getInstance(asApplication()).getString(AlipayConfig.getSelectedCity());
            if (!preVerName.equals(packageInfo.versionName)) {
                PrefsStore.getInstance(asApplication()).putString("APP_VERSION_NAME", preVerName);
                //本地缓存数据版本不一致，自动清除缓存
                CacheManager.getInstance(AppContextHolder.appContext).clearCache();
            }

            // Runs after the write above, so when nothing was stored APP_VERSION_NAME ends up
            // holding the current version.
            if ("".equals(preVerName)) {
                PrefsStore.getInstance(asApplication()).putString("APP_VERSION_NAME", packageInfo.versionName);
            }
            PrefsStore.getInstance(asApplication()).putString(AlipayConfig.getSelectedCity(), packageInfo.versionName);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }

    }

    public static Context getAppContext() {
        // Before onCreate assigns appContext, this falls back to AppContextHolder.appContext,
        // which onCreate sets first.
        if (appContext != null) {
            return appContext;
        } else {
            return AppContextHolder.appContext;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else because getAppContext falls back to it;
        // ApplicationContextHolder.init on the next line runs before appContext itself is
        // assigned.
        AppContextHolder.appContext = asApplication();
        ApplicationContextHolder.init(getAppContext());
        AppContextHolder.layoutInflater = LayoutInflater.from(this);

        appContext = asApplication();
        initDeviceInfo();
        ContextHolder.setContext(asApplication());
        com.calbefen.bridge.AppContextHolder.setContext(getAppContext());
        PrefsStore prefsStore = PrefsStore.getInstance(asApplication());
        // Without the stored agreement flag, nothing beyond the context holders is set up here.
        boolean privacyAgree = prefsStore.getBoolean("APP_PRIVACY_AGREE", false);
        if (privacyAgree) {
            initAfterPrivacy(true);
        }
    }

    @Override
    public void onTerminate() {
        // Uses the same agreement flag as startup, so share code is not touched for a user who
        // never agreed.
        if (PrefsStore.getInstance(asApplication()).getBoolean("APP_PRIVACY_AGREE", false)) {
            releaseShare();
        }
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        PrefsStore prefsStore = PrefsStore.getInstance(asApplication());
        boolean privacyAgree = prefsStore.getBoolean("APP_PRIVACY_AGREE", false);
        // The Glide call runs only after the agreement and only in the main process; exceptions
        // are logged so a trim callback never crashes the app.
        if (privacyAgree && ProcessUtils2.isMainProcess()) {
            try {
                Glide.get(asApplication()).clearMemory();
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        }
    }

    public static void cacheCityList(MYCityResponse response) {
        // The maps are created even when response is null or empty, so getCityCode will not read
        // the disk cache again after such a call.
        if (cityNameToCode == null)
            cityNameToCode = new HashMap<String, String>();
        String gewCityCode = CityLocationManager.getCityId(appContext);
        String simpleCityCode = CityLocationManager.getCityNewCode(appContext);
        String gewCityName = CityLocationManager.getCityName(appContext);
        if (response != null && !ToastLocationUtils.isCollectionEmpty(response.getCityList())) {
            for (City city : response.getCityList()) {
                // When the saved city name matches a list entry but its id or new code differs,
                // the saved id and code are replaced by that entry's values.
                if (gewCityName.equalsIgnoreCase(city.cityname) &&
                        (!gewCityCode.equalsIgnoreCase(city.cityid) || !simpleCityCode.equalsIgnoreCase(city.getCitycode()))) {
                    //城市编号发生变化
                    CityLocationManager.setCityId(appContext, city.cityid);
                    CityLocationManager.setCityNewCode(appContext, city.getCitycode());
                }
                // Duplicate city names keep the code of the last entry in the list.
                cityNameToCode.put(city.cityname, city.getCitycode());
            }
        }

        if (cityCodeToName == null)
            cityCodeToName = new HashMap<String, String>();
        if (response != null && !ToastLocationUtils.isCollectionEmpty(response.getCityList())) {
            for (City city : response.getCityList()) {
                cityCodeToName.put(city.getCitycode(), city.cityname);
            }
        }
    }

    public final void releaseShare() {
        com.share.library.ShareManager.getInstance().init(asApplication());
    }

    public static String getCityCode(String cityName) {
        // The disk cache is read only while the name map has never been created; no context, no
        // cached list or an unknown name all return an empty string.
        if (cityNameToCode == null) {
            if (appContext == null) {
                return "";
            }
            MYCityResponse response = (MYCityResponse) DiskCacheReader.getInstance(appContext).read(
                    UrlKeys.buildKey("YP_CITY_LIST", ""));
            if (response != null) {
                cacheCityList(response);
            }
        }
        if (cityNameToCode != null) {
            if (cityNameToCode.containsKey(cityName))
                return cityNameToCode.get(cityName);
        }
        return "";
    }

    public static String getCityName(String cityCode) {
        // Same lookup as getCityCode, in the other direction: unknown codes give "".
        if (cityCodeToName == null) {
            getCityCode("");
        }
        if (cityCodeToName != null && cityCodeToName.containsKey(cityCode)) {
            return cityCodeToName.get(cityCode);
        }
        return "";
    }

    /**
     * greenDAO session over the app database, opened on first use.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "calrevex_dao.db", null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    /**
     * Handler that turns push clicks into broadcasts or screen openings, made on first use.
     */
    public static synchronized Handler getHandler(Context context) {
        if (pushHandler == null) {
            pushHandler = new GWPushMessageReceiver.PushHandler(context.getApplicationContext());
        }
        return pushHandler;
    }

    /**
     * The phone's own number as the SIM reports it, or "" when it is not readable.
     */
    public static String getPhoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return "";
        }
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public final void initDeviceInfo() {
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            deviceId = "";
        }
        device = Build.DEVICE;
        osVersion = Build.VERSION.RELEASE;
        mobileType = Build.MODEL;
    }

    /**
     * Remaining payment time of the current order, in milliseconds, counted down from the last
     * setLeftTime; never below 0.
     */
    public void setPlayFeed(PlayFeed playFeed) {
        this.playFeed = playFeed;
    }

    public PlayFeed getPlayFeed() {
        return playFeed;
    }

    public long getLeftTime() {
        return Math.max(0L, orderDeadline - SystemClock.elapsedRealtime());
    }

    public void setLeftTime(long leftTime) {
        orderDeadline = SystemClock.elapsedRealtime() + leftTime;
    }

    public void startLocation() {
        locationStarted = true;
        CityLocationManager.getInstance(this).startLocationUpdates();
    }

    public void requestLocation() {
        locationStarted = true;
        CityLocationManager.getInstance(this).requestLocation(null);
    }

    /**
     * Called by every BaseActivity in onDestroy: once no screen is left, location updates that a
     * screen started are stopped.
     */
    public void onActivityDestroyed() {
        if (activityList.isEmpty() && locationStarted) {
            locationStarted = false;
            CityLocationManager.getInstance(this).stopLocationUpdates();
        }
    }

    /**
     * 同意协议之后的初始化回调
     */
    public void initAfterPrivacy(boolean isInitSDK) {
        // With isInitSDK false, the location, share, screen, version, network, lifecycle and
        // cashier setup is skipped, but the SDKs above and the delayed MTGuard and Yoda init still
        // run.
        AppEnvironment.initAppInfo();
        initServiceLoader();
        Horn.init(getApplicationContext(), new HornConfig() {
            @Override
            public com.meituan.android.common.horn.extra.sharkpush.SharkPushService getSharkPushService() {
                return com.meituan.android.common.horn.extra.sharkpush.SharkPushServiceProvider.getInstance().getService();
            }

            @Override
            public com.meituan.android.common.horn.extra.uuid.UuidService getUuidService() {
                return com.meituan.android.common.horn.extra.uuid.UuidServiceProvider.getInstance().getService();
            }
        });
        initBabel();
        initKnb();
        initCrashReporter();
        initMetrics();
        initPicasso();
        if (isInitSDK) {
            CityLocationManager.getInstance(appContext);
            initShare();
            ScreenUtils.initScreenMetrics(asApplication());
            initAppVersion();
            NetworkState.getInstance().register(asApplication());
            createFlashDirs();
            //初始化生命周期监听
            registerActivityLifecycleCallbacks(AppLifecycleMonitor.create());
            ActivityStackManager.init(asApplication());
            initCashierBridge();
        }
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; both inits then run about 5 seconds (5 * 1000 ms) later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runInitMTGuard(CalrevexApp.this);
                runInitYoda(CalrevexApp.this);
            }
        }, 5 * 1000);
    }

    public static void runInitMTGuard(CalrevexApp calrevexApp) {
        calrevexApp.initMTGuard();
    }

    public static void runInitYoda(CalrevexApp calrevexApp) {
        calrevexApp.initYoda();
    }

    public final void initMTGuard() {
        MTGuard.init(CalrevexApp.this);
        AppEnvironment.refreshFingerprint();
    }

    public final void createFlashDirs() {
        String sdcardState = Environment.getExternalStorageState();
        // Directories are made only when external storage is not mounted and /flash already
        // exists; mkdirs also creates any missing parents.
        if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            File rootDir = new File("/flash");
            if (rootDir.exists()) {
                //rootDir exists
                File flashDir = new File(rootDir + "/calrevex");
                if (!flashDir.exists()) {
                    flashDir.mkdirs();
                }

                File downloadDir = new File(rootDir + "/calrevex/images");
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }

                File downloadTempDir = new File(rootDir + "/calrevex/download");
                if (!downloadTempDir.exists()) {
                    downloadTempDir.mkdirs();
                }
            }
        }

    }

    public final void initKnb() {
        // Falls back to an empty number when the copywriter lookup throws, so AppInitializer still
        // runs.
        String movieServiceNumber = "";
        try {
            movieServiceNumber = CopyWriterStore.getInstance().getStringRes(R.string.movie_service_phone_number);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        AppInitializer appInitializer = new AppInitializer();
        appInitializer.init(asApplication(), new JsBridgePerformer.PayLauncher() {

            @Override
            public void startPay(Activity activity, String payToken, String orderId, int activityRequestCode) {
                CashierLauncher.launch(activity, payToken, orderId, activityRequestCode);
            }
        }, movieServiceNumber);
        // 初始化定位
        LocationHolder.setLocationProvider(new LazyHolder<LocationHolder.LocationInfo2>() {
            @Override
            public LocationHolder.LocationInfo2 create() {
                return locationProvider;
            }
        });
        AppEnvironment.initialized = false;
    }

    public final void initYoda() {
        PluginManager.getInstance().register(new YodaPlugin() {
            @Override
            public int getType() {
                return 1;
            }
        });
    }

    public final void initServiceLoader() {
        // Nothing here waits for the completion callback, which is empty, so the later steps in
        // initAfterPrivacy do not depend on it having fired.
        ServiceLoaderManager.initAsync(asApplication(), new ServiceLoaderManager.IServiceInitListener() {
            @Override
            public void onServiceInitComplete(String s) {

            }
        });
    }

    public final void initBabel() {
        //Babel
        BabelReporter.init(asApplication(), new BabelAppInfo());
    }

    public final void initMetrics() {
        //Metricx
        com.meituan.android.common.metricx.MetricxManager.getInstance().init(new MetricxAppInfo());
        //Metrics
        Metrics.getInstance().init(asApplication(), new MetricsAppConfig());
    }

    //piccasso
    public final void initPicasso() {
        Picasso.with(asApplication());
        // Mrn setup is tied to this call, so it runs wherever initPicasso does.
        initMrn();
    }

    public final void initMrn() {
        // Config, city provider and call factory are all set before init() is called.
        MrnEngineConfig as = com.meituan.android.mrn.engine.MrnEngineInitializer.with(asApplication());
        as.setConfig(new CalrevexMrnConfig());
        as.setCityProvider(new DefaultCityProvider());
        as.setCallFactory(CallFactoryProvider.getCallFactory());
        as.init();
    }

    public final void initShare() {
        //分享初始化微信
        com.share.library.ShareManager.getInstance().configure(asApplication(), false,
                "YOUR_WECHAT_APP_ID");
    }

    public void initCashierBridge() {
        PayBridge.setInstance(new HostBridge() {
            // One Gson instance is shared by every getService call on this bridge.
            public Gson gson = new Gson();

            @Override
            public <T> T getService(String s, Class<T> aClass) {
                // Every service fetch uses IGNORE_CACHE.
                return new ApiClient().fetch(s, aClass, CachePolicy.IGNORE_CACHE, ResponseCacheSerializer.getInstance(), gson);
            }

            @Override
            public void loadImage(String s, ImageView imageView) {
                Glide.with(getAppContext()).load(s).into(imageView);
            }

            @Override
            public void openWebPage(Activity activity, String s) {
                MovieSnackbarUtils.show(activity, s);
            }

            @Override
            public void navigate(Class aClass, String s, String s1) {
                com.dianping.codelog.CodeLogger.log(aClass, s, s1);
            }

            @Override
            public void openWebPageForResult(Activity activity, String s, int i) {
                Intent intent = RouteIntents.webPageIntent2(s);
                intent.setPackage(activity.getPackageName());
                // setPackage keeps the intent inside this app; CLEAR_TOP finishes any activities
                // above an existing instance of the target and reuses that instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivityForResult(intent, i);
            }

            @Override
            public CashierLogger createReporter(Object o) {
                return new NoOpCashierBridge(o);
            }

            @Override
            public void sendEvent(String s, int i, int i1) {

            }
        });
    }

    public final void initCrashReporter() {
        CrashReporter.getInstance().init(asApplication(), new CrashReporterConfig() {

            @Override
            public String getProcessName() {
                return ProcessUtils.getCurrentProcessName();
            }

            @Override
            public String getSessionId() {
                long sessionId = UserManager.getInstance().getSessionId();
                // Only positive session ids are reported; zero or a negative id becomes an empty
                // string.
                if (sessionId > 0) {
                    return String.valueOf(sessionId);
                }
                return "";
            }
        });
    }
}
