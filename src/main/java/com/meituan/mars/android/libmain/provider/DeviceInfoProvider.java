/*
 * Works out once per process which process the SDK runs in. From that it derives the folder name
 * and preference suffix that keep each process's files apart; PreferenceProvider builds its file
 * name from the suffix. The single instance is built by the first getInstance call, whose context
 * seeds ProcessInfo and the package name, and contexts passed later are ignored. It also tells
 * whether the device has the three sensors the inertial engine needs.
 */
package com.meituan.mars.android.libmain.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.utils.ProcessInfo;

/**
 * Which process the SDK runs in, and names derived from it so that each process keeps its own
 * files and preferences.
 */
public class DeviceInfoProvider {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile DeviceInfoProvider instance;

    public Context context;
    public String processName;
    public String packageName;

    public static DeviceInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider(context);
                }
            }
        }
        return instance;
    }

    public DeviceInfoProvider(Context context) {
        // The application context is kept when there is one, so the long-lived singleton does not
        // hold an activity.
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (context != null) {
            ProcessInfo.init(context);
            packageName = context.getPackageName();
        }
        // Read even when context was null; an empty name falls back to the package name, which
        // makes the process count as main.
        processName = ProcessInfo.processName;
        if (TextUtils.isEmpty(processName)) {
            processName = packageName;
        }
    }

    public String getProcessName() {
        return processName == null ? "" : processName;
    }

    public boolean isMainProcess() {
        // Any unknown name counts as main, so a failed lookup keeps the unsuffixed files and
        // preferences.
        return TextUtils.isEmpty(processName) || TextUtils.isEmpty(packageName) || processName.equals(packageName);
    }

    public boolean isSubProcess() {
        return !isMainProcess();
    }

    /**
     * "main" for the main process, else the part after ':' (or the whole name with dots made
     * underscores), usable as a folder name.
     */
    public String getDirName() {
        if (isMainProcess()) {
            return "main";
        }
        String name = processName;
        // Example: "com.app:push" gives "push"; a trailing colon as in "com.app:" keeps the whole
        // name, which becomes "com_app_".
        int colon = name.indexOf(':');
        if (colon >= 0 && colon < name.length() - 1) {
            name = name.substring(colon + 1);
        }
        return name.replace('.', '_').replace(':', '_');
    }

    /**
     * Folder of this process under a shared repository folder (e.g. repo/megrez/).
     */
    public String getSubDirName() {
        return getDirName();
    }

    /**
     * "" in the main process, "_" + dir name in the others.
     */
    public String getPreferenceSuffix() {
        return isMainProcess() ? "" : "_" + getDirName();
    }

    /**
     * The inertial engine needs an accelerometer, a gyroscope and a magnetic field sensor.
     */
    public boolean isSensorSupported() {
        try {
            // With a null context this throws, and the catch reports the sensors as unsupported.
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (manager == null) {
                return false;
            }
            return manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                    && manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null
                    && manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
        } catch (Throwable e) {
            return false;
        }
    }
}
