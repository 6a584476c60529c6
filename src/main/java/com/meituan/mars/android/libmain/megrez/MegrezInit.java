package com.meituan.mars.android.libmain.megrez;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.megrez.library.LogInfoProvider;
import com.meituan.android.common.locate.megrez.library.SensorAPI;
import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LogUtils;

@SuppressWarnings({"WeakerAccess"})
public class MegrezInit {

    public static boolean sensorSupported = true;

    public static boolean initialized = false;

    public static String soVersion = "";

    public static boolean enabled = true;

    public static LogInfoProvider.Listener logListener;

    /**
     * 入口：注册日志记录器并初始化 Megrez
     * @param enable 是否开启 Megrez 日志记录
     */
    public synchronized static void start(Context context, boolean enable) {
        // Each call registers another recorder with the hub, so calling start twice logs every
        // event twice.
        MegrezRecorder recorder = new MegrezRecorder();
        recorder.setEnabled(enable);
        ListenerHub.getInstance().addListener(recorder);
        // Flagged library files are removed before init tries to update and load them.
        MegrezNativeLibManager.deleteSoIfFlagged(context);
        init(context);
        // Runs after init whether or not init succeeded.
        ListenerHub.getInstance().onReset();
    }

    public synchronized static boolean isReady() {
        // All three must hold; enabled stays false for the process once a missing class disables
        // it.
        return enabled && initialized && SensorAPI.isReady();
    }

    public static void registerLogListener() {
        if (!enabled) {
            return;
        }
        // The listener is created once and reused across calls.
        if (logListener == null) {
            logListener = new LogInfoProvider.Listener() {
                @Override
                public void onNewInfoGot(final String infoJson) {
                    // Hands the JSON to the LocateWorker thread, so hub listeners get
                    // onDefaultState there rather than on the thread that called onNewInfoGot.
                    LocateWorker.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ListenerHub.getInstance().onDefaultState(infoJson);
                        }
                    });
                }
            };
        }
        SensorAPI.Debug.addMegrezLogListener(logListener);
    }

    public static boolean isConfigEnabled(Context context) {
        SharedPreferences configPreferences = ConfigCenter.getConfigPreferences(context);

        // In a subprocess Megrez needs its own flag on top of enable_megrez_1.
        if (DeviceInfoProvider.getInstance(context).isSubProcess() && !configPreferences
                .getBoolean("enable_subprocess_megrez", false)) {
            //非主进程且未开启子进程 Megrez 时不初始化
            return false;
        }
        boolean megrezConfig = configPreferences
                .getBoolean("enable_megrez_1", false);
        LogUtils.d("is megrez enable by config:" + megrezConfig);
        return megrezConfig;
    }

    /**
     * @return 返回是否真的正常初始化了
     */
    public static synchronized boolean init(final Context context) {
        if (!enabled) {
            return false;
        }
        // Checked first so a successful init is never repeated; any failure below leaves it false
        // and allows a later retry.
        if (initialized) {
            LogUtils.d("MegrezInit has inited,won't do again");
            return false;
        }
        if (!isConfigEnabled(context)) {
            LogUtils.d("MegrezInit config not enable the megrez module,won't init");
            return false;
        }
        // Set false after an UnsupportedHardwareException, so unsupported hardware is never
        // retried.
        if (!sensorSupported) {
            LogUtils.d("MegrezInit sensor not support,init failed");
            return false;
        }
        // The library file is updated before loading so the load picks up the new file.
        MegrezNativeLibManager.updateSoFile(context);
        try {
            boolean loadNativeLibraryState = MegrezNativeLibManager.loadNativeLibrary(context);
            LogUtils.d("MegrezInit loadNativeLibrary state:" + loadNativeLibraryState);
            if (!loadNativeLibraryState) {
                return false;
            }
        } catch (Throwable t) {
            //处理so加载失败的情况，不应该对之后的流程有影响
            return false;
        }

        try {
            SensorAPI.setSoLoadReadyState(true, null);
        } catch (Throwable t) {
            //找不到Megrez的类时直接禁用Megrez的功能
            if (t instanceof NoClassDefFoundError) {
                enabled = false;
                return false;
            }
            //其他情况下的错误 为了不影响正常功能 直接log掉不予关心了
            LogUtils.log(t);
        }

        try {
            SensorAPI.init(context,LocateWorker.getInstance().getLooper());


        } catch (SensorAPI.UnsupportedHardwareException e) {
            sensorSupported = false;
            ListenerHub.getInstance().onSdkStop("SensorUnComplete");
            return false;
        } catch (SensorAPI.SoNotReadyException e) {
            //so 未就绪时直接返回，不进行记录
            return false;
        }catch (Throwable t){
            return false;
        }
        // Read before initialized is set, so LogEntry versions carry the suffix once isReady is
        // true.
        setSoVersion(SensorAPI.Debug.getMegrezSoVersion());
        //注册日志监听
        registerLogListener();
        initialized = true;
        return true;
    }


    public static String getSoVersion() {
        return soVersion;
    }

    public static void setSoVersion(int rawSoVersion) {
        // -1 means no version; the empty string makes LogEntry.buildVersion leave out the suffix.
        if (rawSoVersion == -1) {
            soVersion = "";
        } else {
            soVersion = String.valueOf(rawSoVersion);
        }
        LogUtils.d("MegrezInit so ver:" + soVersion);
    }
}
