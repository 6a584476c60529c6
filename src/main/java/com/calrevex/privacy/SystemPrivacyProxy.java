package com.calrevex.privacy;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.calrevex.CalrevexApp;
import com.calrevex.base.init.DeviceIdUtil;
import com.calbefen.util.PrefsStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class SystemPrivacyProxy {

    public static final SystemPrivacyProxy INSTANCE;

    public static final boolean DEBUG_ENABLED = false;

    public static final String ANDROID_ID_DEFAULT = "";

    public static volatile String androidId = "";
    public static volatile boolean isInitAndroidId = false;

    public static final Object LOCK_ANDROID_ID = new Object();

    public static volatile boolean isInitMacAddress = false;

    public static final Object LOCK_MAC = new Object();

    public static volatile boolean isInitImei = false;

    public static final Object LOCK_IMEI = new Object();

    public static final Object LOCK_PROCESS = new Object();

    public static final Object LOCK_ACTIVITY = new Object();

    public static volatile long lastTimestampProcess = 0;

    public static volatile boolean childProcessCreated = false;

    public static volatile int processRetryCount = 0;

    public static volatile long lastTimestampActivities = 0;

    public static volatile int activitiesRetryCount = 0;

    public static volatile String macAddress = "";

    public static volatile String imei = "";

    public static volatile SoftReference<List<ActivityManager.RunningAppProcessInfo>> processInfo;

    public static final Map<String, SoftReference<List<ResolveInfo>>> RESOLVE_INFO = new ConcurrentHashMap<>();

    static {
        // Shared instance for the non-static entry points such as getString and getImei.
        INSTANCE = new SystemPrivacyProxy();
    }

    @CheckResult
    @Nullable
    public String getString(ContentResolver contentResolver, String name) {
        // Null arguments return the default instead of reaching Settings.
        if (contentResolver == null || name == null) {
            return ANDROID_ID_DEFAULT;
        }
        // Only ANDROID_ID goes through the consent check and cache. Other names are read directly
        // every time.
        if (Settings.Secure.ANDROID_ID.equals(name)) {
            return getAndroidId(contentResolver);
        } else {
            return Settings.Secure.getString(contentResolver, name);
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(ContentResolver contentResolver) {
        // Consent is checked before anything else. Until the stored flag is true, the current
        // field value is returned and the system is never queried.
        if (!PrefsStore.getInstance(CalrevexApp.getAppContext()).getBoolean("APP_PRIVACY_AGREE", false)) {
            return androidId;
        }
        if (contentResolver == null) {
            println("getAndroidId resolver为空 -> " + androidId);
            return androidId;
        }
        if (isInitAndroidId) {
            println("getAndroidId 命中缓存 -> " + androidId);
            return androidId;
        }
        // Double-checked locking. The flag is volatile, so the unlocked read at the fast path sees
        // the final value once it is set. Only one thread runs the lookup.
        synchronized (LOCK_ANDROID_ID) {
            if (isInitAndroidId) {
                println("getAndroidId synchronized 命中缓存 -> " + androidId);
                return androidId;
            }
            try {
                // A value already stored in the cache dir wins over asking the system. A null
                // result means nothing is stored, and the field is overwritten just below.
                androidId = getPrivacyInfo("ANDROID_ID");
                if (androidId != null) {
                    return androidId;
                }
                println("getAndroidId start.");
                androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
                if (androidId == null) {
                    androidId = ANDROID_ID_DEFAULT;
                } else {
                    if (!TextUtils.isEmpty(androidId)) {
                        putPrivacyInfo("ANDROID_ID", androidId);
                    }
                }
                println("getAndroidId end. " + Settings.Secure.ANDROID_ID + "=" + androidId);
            } catch (Exception e) {
                println("getAndroidId error!");
                e.printStackTrace();
            } finally {
                // Set in finally, so it also runs on the early return of a stored value and after
                // an exception. The lookup is tried only once per process, even when it fails.
                isInitAndroidId = true;
            }
        }
        return androidId;
    }

    public static final long MIN_INTERVAL_MILLIS = 1000L;
    public static final long MAX_RETRY_COUNT = 3;

    /**
     * getSubscriberId, getDeviceId and getImei all return the same DeviceIdUtil value.
     */
    @CheckResult
    public String getSubscriberId() {
        return DeviceIdUtil.getDeviceId(CalrevexApp.getAppContext());
    }

    @CheckResult
    public String getDeviceId() {
        return DeviceIdUtil.getDeviceId(CalrevexApp.getAppContext());
    }

    @CheckResult
    @Nullable
    @SuppressLint({"MissingPermission", "NewApi"})
    public String getImei() {
        return DeviceIdUtil.getDeviceId(CalrevexApp.getAppContext());
    }

    @CheckResult
    @Nullable
    public static String getMacAddress() {
        // Here the cached value is checked before consent. Once set, it is returned whatever the
        // consent flag says later.
        if (isInitMacAddress) {
            println("getMacAddress 命中缓存 -> mac=" + macAddress);
            return macAddress;
        }
        if (!PrefsStore.getInstance(CalrevexApp.getAppContext()).getBoolean("APP_PRIVACY_AGREE", false)) {
            return macAddress;
        }
        synchronized (LOCK_MAC) {
            if (isInitMacAddress) {
                println("getMacAddress synchronized 命中缓存 -> mac=" + macAddress);
                return macAddress;
            }
            try {
                macAddress = getPrivacyInfo("MAC_ADDRESS");
                // getPrivacyInfo never returns an empty string, so this check is the same as a
                // null check.
                if (!TextUtils.isEmpty(macAddress)) {
                    return macAddress;
                }
                println("getMacAddress start.");
                macAddress = getMacAddress(CalrevexApp.getAppContext());
                if (macAddress == null) {
                    macAddress = "";
                } else {
                    if (!TextUtils.isEmpty(macAddress)) {
                        putPrivacyInfo("MAC_ADDRESS", macAddress);
                    }
                }
                println("getMacAddress end. mac=" + macAddress);
            } catch (Throwable t) {
                println("getMacAddress error!");
                t.printStackTrace();
            } finally {
                isInitMacAddress = true;
            }
            return macAddress;
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        String macAddress = "";
        try {
            // Any failure, including a null WifiManager or connection info, is swallowed and
            // yields "".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            macAddress = wifi.getConnectionInfo().getMacAddress();
        } catch (Throwable ignore) {
        }
        if (macAddress == null) {
            return "";
        }
        if (macAddress.length() > 0) {
            macAddress = macAddress.toUpperCase();
        }
        return macAddress;
    }

    /**
     * These network getters return fixed values and never query the system.
     */
    public static String getSSID() {
        return "";
    }

    public static String getBSSID() {
        return "";
    }

    public static int getIpAddress() {
        return 0;
    }

    public static String getHostAddress() {
        return "";
    }


    /**
     * Always returns null, whatever sensor is asked for.
     */
    public static Sensor getDefaultSensor() {
        Log.e("privacy", "getDefaultSensor return null");
        println("getDefaultSensor return null");
        return null;
    }

    public static String getMacCompat() {
        String macSerial = "";
        try {
            Enumeration<NetworkInterface> interfaceEnumeration =
                    NetworkInterface.getNetworkInterfaces();
            if (interfaceEnumeration == null) {
                return macSerial;
            }
            while (interfaceEnumeration.hasMoreElements()) {
                NetworkInterface element = interfaceEnumeration.nextElement();
                if (element == null) {
                    continue;
                }
                String interfaceName = element.getName();
                if (TextUtils.isEmpty(interfaceName)) {
                    continue;
                }
                // The first wlan0 or eth0 in enumeration order that has a non-empty hardware
                // address wins.
                if (TextUtils.equals("wlan0", interfaceName) ||
                        TextUtils.equals("eth0", interfaceName)) {
                    byte[] bytes = element.getHardwareAddress();
                    if (bytes == null || bytes.length <= 0) {
                        continue;
                    }
                    final StringBuilder stringBuilder = new StringBuilder();
                    // %02X on a byte prints two unsigned hex digits. For example, {0x02, 0xAB}
                    // gives "02:AB:", and the trailing colon is removed below to give "02:AB".
                    for (byte b : bytes) {
                        String m = String.format("%02X:", b);
                        stringBuilder.append(m);
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    String mac = stringBuilder.toString();
                    if (mac != null) {
                        macSerial = mac;
                    }
                    break;
                }
            }
        } catch (Throwable ignore) {
        }

        return macSerial;
    }

    public static String getMacFromSysFile(String filePath) {
        String macAddress = "";
        try (FileInputStream fis = new FileInputStream(filePath);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis, Charset.forName("UTF-8")))) {
            // Only the first line of the file is read. It must be exactly six colon-separated hex
            // pairs, anchored at both ends. Case is kept as read.
            String line = bufferedReader.readLine();
            if (line != null) {
                line = line.trim();
                //获取MAC地址的规则
                final Pattern pattern = Pattern.compile("(^[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}$)");
                final Matcher matcher = pattern.matcher(line);
                if (matcher.find()) {
                    macAddress = matcher.group(1);
                }
            }
        } catch (Throwable ignore) {
        }
        return macAddress != null ? macAddress : "";
    }


    public static String getPrivacyInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Each key is a plain file named after the key in the app cache dir. Clearing the cache
        // makes callers query the system again.
        File dir = new File(CalrevexApp.getAppContext().getCacheDir(), key);
        if (dir.exists() && dir.isFile()) {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(dir))) {
                // An empty file makes readLine return null. The resulting exception is caught and
                // the method returns null.
                final String l = bufferedReader.readLine().trim();
                // Blank content is reported as null, so callers treat "stored" as "non-empty".
                return TextUtils.isEmpty(l) ? null : l;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean putPrivacyInfo(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        File file = new File(CalrevexApp.getAppContext().getCacheDir(), key);
        try {
            // Write-once. An existing file is kept unchanged and counts as success.
            if (file.exists() && file.isFile()) {
                return true;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                if (!dir.mkdirs()) {
                    return false;
                }
            }
            // Fails rather than overwriting if the file appeared after the existence check.
            if (!file.createNewFile()) {
                return false;
            }
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
                bufferedWriter.write(value);
                bufferedWriter.flush();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * print and println have empty bodies, so every log call in this class has no output. Its
     * argument string is still built.
     */
    public static void print(Object obj) {
    }

    public static void println(Object obj) {
    }

    @CheckResult
    @Nullable
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager activityManager) {
        if (activityManager == null) {
            return Collections.emptyList();
        }
        List<ActivityManager.RunningAppProcessInfo> list;
        // Throttle. Within 1000 ms of the last query, the soft-cached list is reused. For example,
        // with a query at t=5000, a call at t=5600 hits the cache and a call at t=6000 queries
        // again, because 6000-5000 is not below 1000.
        if (SystemClock.elapsedRealtime() - lastTimestampProcess < MIN_INTERVAL_MILLIS) {
            list = processInfo == null ? null : processInfo.get();
            if (list != null) {
                println("getRunningAppProcesses 命中缓存 -> Processes=" + printProcessInfo(list));
                return list;
            }
        }
        synchronized (LOCK_PROCESS) {
            // Inside the lock, a list collected within the window gives an empty list rather than
            // a new query. Callers then get at most one system call per second.
            if (SystemClock.elapsedRealtime() - lastTimestampProcess < MIN_INTERVAL_MILLIS) {
                list = processInfo == null ? null : processInfo.get();
                if (list == null) {
                    list = Collections.emptyList();
                }
                println("getRunningAppProcesses synchronized 命中缓存 -> Processes=" + printProcessInfo(list));
                return list;
            }
            try {
                println("getRunningAppProcesses start.");
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
                if (runningAppProcessInfos == null) {
                    runningAppProcessInfos = Collections.emptyList();
                }
                // The same list instance is handed to every caller until it expires or is
                // collected.
                processInfo = new SoftReference<>(runningAppProcessInfos);
                println("getRunningAppProcesses end. process=" + printProcessInfo(runningAppProcessInfos));
                return runningAppProcessInfos;
            } catch (Throwable throwable) {
                println("getRunningAppProcesses error!");
                throwable.printStackTrace();
                return Collections.emptyList();
            } finally {
                // Stamped in finally, so a failed query also starts a new 1000 ms window.
                lastTimestampProcess = SystemClock.elapsedRealtime();
            }
        }
    }


    public static String printProcessInfo(List<ActivityManager.RunningAppProcessInfo> processInfo) {
        StringBuilder b = new StringBuilder();
        // Each entry is rendered as name:pid:importance followed by a comma, so the result ends
        // with ",".
        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            b.append(info.processName).append(':').append(info.pid).append(':').append(info.importance).append(',');
        }
        return b.toString();
    }

    @CheckResult
    @Nullable
    public static List<ResolveInfo> queryIntentActivities(PackageManager packageManager, Intent intent, int flags) {
        if (packageManager == null) {
            return Collections.emptyList();
        }
        if (intent == null) {
            return Collections.emptyList();
        }

        StringBuilder keyBuilder = new StringBuilder();
        // The cache key is the intent's string form with the flags appended, e.g. "...}" followed
        // by "64".
        keyBuilder.append(intent.toString()).append(flags);
        final String key = keyBuilder.toString();
        SoftReference<List<ResolveInfo>> listSoftReference = RESOLVE_INFO.get(key);
        List<ResolveInfo> resolveInfos;
        if (listSoftReference != null) {
            resolveInfos = listSoftReference.get();
            if (resolveInfos != null) {
                println("queryIntentActivities 命中缓存 -> Activities=" + resolveInfos);
                return resolveInfos;
            }
            // Drop entries whose list was collected so the map does not keep dead references.
            RESOLVE_INFO.remove(key);
        }
        synchronized (LOCK_ACTIVITY) {
            listSoftReference = RESOLVE_INFO.get(key);
            if (listSoftReference != null) {
                resolveInfos = listSoftReference.get();
                if (resolveInfos != null) {
                    println("getRunningAppProcesses synchronized 命中缓存 -> Activities=" + resolveInfos);
                    return resolveInfos;
                }
            }
            try {
                println("queryIntentActivities start.");
                resolveInfos = packageManager.queryIntentActivities(intent, flags);
                // There is no time limit on these entries. A result stays until the GC clears it,
                // and failures are not cached.
                RESOLVE_INFO.put(key, new SoftReference<>(resolveInfos));
                println("queryIntentActivities end. Activities=" + resolveInfos);
                return resolveInfos;
            } catch (Throwable throwable) {
                println("queryIntentActivities error!");
                throwable.printStackTrace();
                return Collections.emptyList();
            }
        }
    }

    /**
     * The test methods call the system APIs directly, without the consent check or the caches.
     * Their results go only to println.
     */
    @SuppressLint("MissingPermission")
    public static void testImei() {
        TelephonyManager telephonyManager = (TelephonyManager) CalrevexApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String androidId = null;
        if (telephonyManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                androidId = telephonyManager.getImei();
            }
        }
        println("测试系统方法获取Imei，响应结果：" + androidId);
    }

    @SuppressLint("MissingPermission")
    public static void testMacAddress() {
        WifiManager wifiMan = (WifiManager) CalrevexApp.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String macAddress = wifiInfo.getMacAddress();
        println("测试系统方法获取MacAddress end，响应结果 macAddress：" + macAddress);
    }

    public static void testAndroidId() {
        String androidId = Settings.Secure.getString(CalrevexApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        println("测试系统方法获取AndroidId，响应结果 androidId：" + androidId);
    }

    public static void testProcessInfo() {
        ActivityManager activityMan = (ActivityManager) CalrevexApp.getAppContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityMan.getRunningAppProcesses();

        println("测试系统方法获取Process，" + "Processes=" + printProcessInfo(processInfos));
    }

    public static void testActivities() {
        PackageManager packageManager = CalrevexApp.getAppContext().getApplicationContext().getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 64);

        println("测试系统方法获取Activities，响应结果：" + resolveInfos);
    }

    public static void testSensor() {
        SensorManager sensorManager = (SensorManager) CalrevexApp.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        String s = sensor == null ? "成功了" : sensor.toString();
        println("测试系统方法获取Sensor，响应结果 Sensor：" + s);
    }
}
