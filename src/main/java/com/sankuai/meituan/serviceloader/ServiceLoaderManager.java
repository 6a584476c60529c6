package com.sankuai.meituan.serviceloader;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;

/**
 * service loader
 */
public class ServiceLoaderManager {

    /**
     * 用于加载服务异常时的回调
     */
    public interface ErrorListener {
        void onError(final Throwable throwable);
    }

    /**
     * Told when an asynchronous init has finished loading the tables.
     */
    public interface IServiceInitListener {
        void onServiceInitComplete(String message);
    }

    /**
     * 用于加载服务异常时的回调
     */
    public static ErrorListener errorListener;
    public static ExecutorService executor;

    /**
     * The Application's context.
     */
    public static Context appContext;

    /**
     * Keeps the application context rather than the passed one, so an Activity is not held; a null
     * context, or one with no application context, keeps the earlier value.
     */
    public static void setAppContext(final Context context) {
        if (context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * 同步加载
     *
     * @param context 应用的context
     */
    public static void init(final Context context, final ErrorListener listener) {
        // A null listener keeps the one already set, so a later init cannot clear it.
        if (listener != null) {
            errorListener = listener;
        }
        setAppContext(context);
        ensureLoaded();
    }

    /**
     * 异步加载
     *
     * @param context 应用的context
     */
    public static void initAsync(final Context context, final ErrorListener listener) {
        // Runs on one background thread, so repeated async inits run one after another;
        // ensureLoaded still makes only the first one load.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                init(context, listener);
            }
        });
    }

    /**
     * 异步加载，完成后通知 listener
     */
    public static void initAsync(final Context context, final IServiceInitListener listener) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                init(context, (ErrorListener) null);
                if (listener != null) {
                    listener.onServiceInitComplete(initialized ? "success" : "fail");
                }
            }
        });
    }

    /**
     * 用于检查是否已经完成初始化
     *
     * @return true 表示已经初始化，false 表示未初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    // 当前被选出的和 service 相关的列表
    public volatile static Map<String/**service*/, Map<String/**key*/, String/**class name*/>> services;

    // 占位类名及其默认对象
    public volatile static Map<String /*class name*/, Object /*Default Object*/> placeholders;
    public volatile static boolean initialized = false;

    /**
     * 获取所有注册的服务及其实现
     *
     * @return key 是服务名称，value 是服务指定的实现关键字及对应的类名
     */
    public static Map<String, Map<String, String>> getServices() {
        ensureLoaded();
        Map<String, Map<String, String>> serviceMaps = new HashMap<>();
        if (services != null && !services.isEmpty()) {
            for (Entry<String, Map<String, String>> serviceEntry : services.entrySet()) {
                Map<String, String> subServices = new HashMap<>();
                if (serviceEntry.getValue() != null) {
                    subServices.putAll(serviceEntry.getValue());
                }
                serviceMaps.put(serviceEntry.getKey(), subServices);
            }
        }
        return serviceMaps;
    }

    /**
     * 确保相关数据都被加载。
     */
    public static synchronized void ensureLoaded() {
        if (initialized) {
            return;
        }
        // Any Throwable from either loader is caught and passed to reportError, so a bad table
        // never reaches the caller of init or of a lookup.
        try {
            // service 表
            loadServiceTable();
            // 非 service 表
            loadPlaceholders();
        } catch (Throwable t) {
            reportError(new RuntimeException("ServiceLoader fail to load meta info.", t));
        }
        // Fallback to empty maps means services and placeholders are never null after this method,
        // so the lookups below need no null checks.
        if (services == null) {
            services = Collections.emptyMap();
        }
        if (placeholders == null) {
            placeholders = Collections.emptyMap();
        }
        // Set even when loading threw, so a failed load is reported once and never retried; later
        // calls see whatever was loaded, or the empty maps.
        initialized = true;
    }

    /**
     * 获取 context 相关的 ClassLoader. 当无法获取 context 相关的 ClassLoader, 将返回 ServiceLoaderManager 的
     * ClassLoader.
     */
    public static ClassLoader resolveClassLoader() {
        // Before any context is set, classes are loaded through the loader of this class.
        if (appContext == null) {
            return ServiceLoaderManager.class.getClassLoader();
        }
        return appContext.getClassLoader();
    }

    /**
     * 根据服务和指定的实现 key 获取全部的实现
     *
     * @param service           服务名称
     * @param implementationKey 预定义的实现 key，可以为 null
     */
    public static Map<String, String> getImplementations(final String service, final String implementationKey) {
        // Example: for "com.meituan.android.cipstorage.CIPSBusinessCleaner" with key "logan" the
        // result is the single entry logan -> LoganCIPSBusinessCleaner; with a null or empty key
        // it is both the "container" and "logan" entries.
        ensureLoaded();
        // 根据 service 获取所有实现
        Map<String, String> serviceMap = services.get(service);
        if (serviceMap == null || serviceMap.isEmpty()) {
            return Collections.emptyMap();
        }

        // 如果不指定 key 返回全部实现
        if (TextUtils.isEmpty(implementationKey)) {
            // This is the stored map itself, not a copy, so changes made by the caller change the
            // table for every later lookup.
            return serviceMap;
        }

        // 返回指定 key 的实现
        String fullName = serviceMap.get(implementationKey);
        if (TextUtils.isEmpty(fullName)) {
            // 指定 key 无实现
            return Collections.emptyMap();
        }
        return Collections.singletonMap(implementationKey, fullName);
    }

    public static <T> List<T> loadServices(final Class<T> service, final String implementationKey) {
        // Passes a null args array rather than an empty one.
        return loadServicesWithArgs(service, implementationKey, null);
    }

    @Deprecated
    public static <T> List<T> loadServicesWithArgs(final Class<T> service, final String implementationKey,
                                                   Object... args) {
        if (service == null) {
            return Collections.emptyList();
        }
        // 第一步，获取实现
        Map<String, String> subServices = getImplementations(service.getName(), implementationKey);
        // An unknown service or an unknown key both end here with an empty list, never null.
        if (subServices.isEmpty()) {
            return Collections.emptyList();
        }

        List<T> services = new ArrayList<>(subServices.size());
        ClassLoader classLoader = resolveClassLoader();
        // Order follows HashMap iteration over the keys, not the order in the table.
        for (Entry<String, String> implEntry : subServices.entrySet()) {
            String implClassName = implEntry.getValue();
            if (TextUtils.isEmpty(implClassName)) {
                continue;
            }
            // 创建实现类的实例
            T instanceO = (T) ReflectiveInstantiator.createInstance(classLoader, implClassName, args);
            // A class that cannot be created is reported and skipped, so the list may be shorter
            // than the number of entries found.
            if (instanceO == null) {
                reportError(new Exception(
                        "serviceloader fail to create instance for key=" + implEntry.getKey() + " className="
                                + implEntry.getValue()));
                continue;
            }
            services.add(instanceO);
        }
        return services;
    }


    /**
     * The executor is created on first use and then reused for every later task.
     */
    public static void runInBackground(Runnable runnable) {
        if (executor == null) {
            executor = Jarvis.newSingleThreadExecutor("service_loader");
        }
        executor.submit(runnable);
    }

    /**
     * With no listener set, errors are dropped without any trace.
     */
    public static void reportError(final Throwable throwable) {
        if (errorListener != null) {
            errorListener.onError(throwable);
        }
    }

    /**
     * Outer keys are the service interface names compared with Class.getName() in
     * loadServicesWithArgs; inner keys are the implementation keys passed as implementationKey.
     */
    public static void loadServiceTable(){
        // Capacity 18 keeps the 13 services below the 0.75 load factor (18 * 0.75 = 13.5), so the
        // map does not resize while filling.
        services = new HashMap<>(18);

        // 25 entries follow; 34 * 0.75 = 25.5, so all fit without a resize.
        Map<String, String> subServices = new HashMap<>(34);
        subServices.put("MRN.callNativeModules", "com.meituan.android.mrn.knb.CallNativeModuleJsHandler");
        subServices.put("MRN.closePage", "com.meituan.android.mrn.module.jshandler.pageRouter.PageCloseJsHandler");
        subServices.put("MRN.currentSNTPTimeInterval", "com.meituan.android.mrn.module.jshandler.SNTPTimeJsHandler");
        subServices.put("MRN.getABStrategy", "com.meituan.android.mrn.module.jshandler.ABTestStrategyJsHandler");
        subServices.put("MRN.getBundleInfo", "com.meituan.android.mrn.module.jshandler.MRNInfoJsHandler");
        subServices.put("MRN.listContainers", "com.meituan.android.mrn.module.jshandler.pageRouter.ListContainersHandler");
        subServices.put("MRN.lxTrack", "com.meituan.android.mrn.module.jshandler.StatisticsJsHandler");
        subServices.put("MRN.mapi", "com.meituan.android.mrn.module.jshandler.MapiRequestJsHandler");
        subServices.put("MRN.openPage", "com.meituan.android.mrn.module.jshandler.pageRouter.OpenUrlWithResultCustomHandler");
        subServices.put("MRN.preLoadByPageURL", "com.meituan.android.mrn.module.jshandler.MRNDeepPreLoadJsHandler");
        subServices.put("MRN.registerHorn", "com.meituan.android.mrn.module.jshandler.RegisterHornJsHandler");
        subServices.put("MRN.request", "com.meituan.android.mrn.module.jshandler.RequestJSHandler");
        subServices.put("MRN.switchPage", "com.meituan.android.mrn.module.jshandler.pageRouter.SwitchPageJsHandler");
        subServices.put("getAccessibilityStatus", "com.dianping.titans.js.jshandler.GetAccessibilityStatusJsHandler");
        subServices.put("getOfflineBundle", "com.dianping.titans.offline.bridge.GetOfflineBundleJsHandler");
        subServices.put("location.getLocationFingerprint", "com.meituan.android.common.locate.util.LocationFingerprintJsHandler");
        subServices.put("location.getLocationFingerprintWithGzip", "com.meituan.android.common.locate.util.LocationFingerprintWithGzipJsHandler");
        subServices.put("unregisterServiceWorker", "com.dianping.titans.offline.bridge.UnregisterServiceWorkerJsHandler");
        subServices.put("uuid.getoaid", "com.meituan.android.common.unionid.oneid.OaidJsHandler");
        subServices.put("yoda.getSensorData", "com.meituan.android.yoda.bridge.knb.GetSensorDataJsHandler");
        subServices.put("yoda.resizeDialogVerifySize", "com.meituan.android.yoda.bridge.knb.PopWindowResizeJsHandler");
        subServices.put("yoda.startPickSensorData", "com.meituan.android.yoda.bridge.knb.StartPickSensorDataJsHandler");
        subServices.put("yoda.stopPickSensorData", "com.meituan.android.yoda.bridge.knb.StopPickSensorDataJsHandler");
        subServices.put("yoda.useMobileNetRequest", "com.meituan.android.yoda.bridge.knb.UseMobileNetRequestJsHandler");
        subServices.put("yoda.yodaInfo", "com.meituan.android.yoda.bridge.knb.YodaInfoJsHandler");
        // Keys only need to be unique within one service; "logan" is also used under the cleaner
        // service with a different class. A repeated key within one service would replace the
        // earlier class.
        services.put("com.dianping.titans.js.jshandler.BaseJsHandler", subServices);

        // One more than the entry count, for the same no-resize reason; the single-entry maps
        // below use 2.
        subServices = new HashMap<>(3);
        subServices.put("container", "com.meituan.android.mrn.monitor.MRNCIPSBusinessCleaner");
        subServices.put("logan", "com.dianping.networklog.LoganCIPSBusinessCleaner");
        services.put("com.meituan.android.cipstorage.CIPSBusinessCleaner", subServices);

        subServices = new HashMap<>(2);
        subServices.put("ffp", "com.meituan.android.common.weaver.impl.utils.FFPTopPageImpl");
        services.put("com.meituan.android.common.weaver.interfaces.ffp.IFFPTopPage", subServices);

        subServices = new HashMap<>(2);
        subServices.put("mrn.babel.report", "com.meituan.android.mrn.services.MrnBabelReportService");
        services.put("com.meituan.android.mrn.base.service.IMrnService", subServices);

        subServices = new HashMap<>(3);
        subServices.put("mrn_page_view_knb_provider", "com.meituan.android.mrn.knb.KNBPageViewProvider");
        subServices.put("mrn_page_view_mrn_provider", "com.meituan.android.mrn.component.MRNPageViewProvider");
        services.put("com.meituan.android.mrn.component.pageview.IMRNPageViewProvider", subServices);

        subServices = new HashMap<>(2);
        subServices.put("rnstastics", "com.meituan.android.common.mrn.analytics.library.RNStasticsConfigProvider");
        services.put("com.meituan.android.mrn.config.IMRNConfigProvider", subServices);

        // 54 entries follow; 73 * 0.75 = 54.75 keeps them below the resize threshold.
        subServices = new HashMap<>(73);
        subServices.put("FileSystemManager", "com.meituan.msi.api.file.FileApi");
        subServices.put("Record", "com.meituan.msi.api.record.RecordApi");
        subServices.put("accelerometer", "com.meituan.msi.api.accelerometer.AccelerometerApi");
        subServices.put("accessibility", "com.meituan.msi.api.accessibility.AccessibilityApi");
        subServices.put("actionsheet", "com.meituan.msi.api.dialog.ActionSheetApi");
        subServices.put("addPhoneContact", "com.meituan.msi.api.contact.AddPhoneContactApi");
        subServices.put("address", "com.meituan.msi.api.address.ChooseAddress");
        subServices.put("alita", "com.meituan.msi.api.Alita.AlitaApi");
        subServices.put("audio", "com.meituan.msi.api.audio.AudioApi");
        subServices.put("authorize", "com.meituan.msi.api.authorize.AuthorizeApi");
        subServices.put("batterOptimizations", "com.meituan.msi.api.batteryinfo.BatteryOptimizationsApi");
        subServices.put("batteryinfo", "com.meituan.msi.api.batteryinfo.GetBatteryInfoApi");
        subServices.put("calendar", "com.meituan.msi.api.calendar.CalendarApi");
        subServices.put("canIUse", "com.meituan.msi.api.caniuse.CanIUseApi");
        subServices.put("captureScreen", "com.meituan.msi.api.capturescreen.CaptureScreenApi");
        subServices.put("chooseContact", "com.meituan.msi.api.contact.ChooseContactApi");
        subServices.put("clipboard", "com.meituan.msi.api.clipboard.ClipboardApi");
        subServices.put("compass", "com.meituan.msi.api.compass.CompassApi");
        subServices.put("component_canvas", "com.meituan.msi.api.component.canvas.MsiCanvasViewApi");
        subServices.put("customSampling", "com.meituan.msi.api.report.CustomSamplingApi");
        subServices.put("devicemotion", "com.meituan.msi.api.devicemotion.DeviceMotionApi");
        subServices.put("fingerprintData", "com.meituan.msi.api.fingerprint.DeviceFingerprintDataApi");
        subServices.put("gyroscope", "com.meituan.msi.api.gyroscope.GyroscopeApi");
        subServices.put("image", "com.meituan.msi.api.image.ImageApi");
        subServices.put("jumptolink", "com.meituan.msi.api.router.JumpToLink");
        subServices.put("location", "com.meituan.msi.api.location.LocationApi");
        subServices.put("logan", "com.meituan.msi.api.Logan.LoganAPI");
        subServices.put("media", "com.meituan.msi.api.video.MediaAPI");
        subServices.put("modal", "com.meituan.msi.api.dialog.ModalApi");
        subServices.put("mrn_msi_preDownload", "com.meituan.android.mrn.module.msi.api.predownload.MSIPreDownloadApi");
        subServices.put("msi_component_input", "com.meituan.msi.api.component.input.InputApi");
        subServices.put("msi_component_textArea", "com.meituan.msi.api.component.textaera.TextAreaApi");
        subServices.put("msi_picker", "com.meituan.msi.api.component.picker.PickerApi");
        subServices.put("msi_process", "com.meituan.msi.api.process.ProcessApi");
        subServices.put("msi_publish_sub_event", "com.meituan.msi.api.event.PublishSubApi");
        subServices.put("network", "com.meituan.msi.api.network.NetworkTypeApi");
        subServices.put("network.ip", "com.meituan.msi.api.network.GetLocalIPAddressAPI");
        subServices.put("network.status", "com.meituan.msi.api.network.GetNetworkStatusAPI");
        subServices.put("openwxminiprogram", "com.meituan.msi.api.router.OpenWxMiniProgram");
        subServices.put("phoneCall", "com.meituan.msi.api.phonecall.MakePhoneCallApi");
        subServices.put("report", "com.meituan.msi.api.report.ReportApi");
        subServices.put("reportMsi", "com.meituan.msi.api.report.ReportMSIMetricsApi");
        subServices.put("schema", "com.meituan.msi.api.schema.OpenLinkApi");
        subServices.put("screen", "com.meituan.msi.api.screen.ScreenApi");
        subServices.put("setting", "com.meituan.msi.api.setting.SettingApi");
        subServices.put("sharedStorage", "com.meituan.msi.api.sharedstorage.SharedStorageApi");
        subServices.put("statusBar", "com.meituan.msi.api.systemui.statusbar.StatusBarApi");
        subServices.put("storage", "com.meituan.msi.api.storage.StorageApi");
        subServices.put("systemInfo", "com.meituan.msi.api.systeminfo.SystemInfoApi");
        subServices.put("time", "com.meituan.msi.api.time.TimeApi");
        subServices.put("toast", "com.meituan.msi.api.toast.ToastApi");
        subServices.put("vibrate", "com.meituan.msi.api.vibrate.VibrateApi");
        subServices.put("video", "com.meituan.msi.api.video.VideoApi");
        subServices.put("wifi", "com.meituan.msi.api.wifi.WifiApi");
        services.put("com.meituan.msi.api.IMsiApi", subServices);

        subServices = new HashMap<>(5);
        subServices.put("MSICanvas", "com.meituan.msi.api.component.canvas.MsiNativeCanvas");
        subServices.put("MSIInput", "com.meituan.msi.api.component.input.Input");
        subServices.put("MSITextArea", "com.meituan.msi.api.component.textaera.TextArea");
        services.put("com.meituan.msi.component.IMsiComponent", subServices);

        subServices = new HashMap<>(3);
        subServices.put("onScreenCapture", "com.meituan.msi.module.OnScreenCaptureEvent");
        subServices.put("onWindowChanged", "com.meituan.msi.module.OnWindowInfoChangedEvent");
        services.put("com.meituan.msi.module.ApiModule", subServices);

        subServices = new HashMap<>(3);
        subServices.put("mrn", "com.meituan.android.mrn.update.MRNPreDownload");
        subServices.put("titansx", "com.dianping.titans.offline.predownload.OfflinePreDownload");
        services.put("com.sankuai.meituan.ipredownload.IPreDownload", subServices);

        subServices = new HashMap<>(2);
        subServices.put("ddd", "com.meituan.met.mercury.load.preload.DDLoaderPreload");
        services.put("com.sankuai.meituan.ipredownload.IPreDownloadDDD", subServices);

        subServices = new HashMap<>(2);
        subServices.put("kernel", "com.sankuai.meituan.kernel.net.impl.INetFactoryImpl");
        services.put("com.sankuai.meituan.kernel.net.INetFactory", subServices);

        subServices = new HashMap<>(2);
        subServices.put("knb-web-bridge-delegate", "com.dianping.titans.js.jshandler.DelegateHandlerFactory");
        services.put("com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate", subServices);}

    /**
     * Maps a class name to its default object; the one entry here names the same class registered
     * under INetFactory with the key "kernel".
     */
    public static void loadPlaceholders() {
        placeholders = new HashMap<>(2);
        placeholders.put("com.sankuai.meituan.kernel.net.impl.INetFactoryImpl",Void.class);}
}
