package com.meituan.mars.android.libmain.provider;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.locator.gears.cache.GearsCache;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.mars.android.libmain.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wifi信息提供
 */

public class WifiInfoProvider {

    public static volatile WifiInfoProvider instance = null;
    public Context context = null;
    public WifiManager wifiManager = null;
    public static String smacBssid = null;
    public static long wifiAge = -1;
    public long wifiAgeUpdateTime = 0;
    public SharedPreferences preferences = null;
    private static final long DEFAULT_SCAN_INTERVAL = 25 * 1000;
    public long scanInterval = DEFAULT_SCAN_INTERVAL;
    public int multiWifiScanTimes = 1;
    public ArrayList<List<ScanResult>> multiScanResults;
    public long minScanInterval;

    public WifiInfoProvider(Context context) {
        try {
            this.context = context;
            wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            enableWifiAlwaysScan(wifiManager, context);
            preferences = context.getSharedPreferences(
                    "collectorConfig",
                    Context.MODE_PRIVATE);
            multiWifiScanTimes = ConfigCenter.getConfigPreferences(context.getApplicationContext()).getInt("multi_wifi_scan_times", 1);
            if (multiWifiScanTimes > 1) {
                // The multi-scan buffer exists only when more than one scan is configured;
                // getScanResults checks both conditions.
                multiScanResults = new ArrayList<>(multiWifiScanTimes);
            }
            minScanInterval = loadScanInterval();
        } catch (Exception e) {
            LogUtils.d("WifiInfoProvider init exception: " + e.getMessage());
        }
    }

    /**
     * getWifiListScore only returns 0.0 or 10.0, so this is true exactly when that score is 10.0.
     */
    public static <T> boolean isSimilarWifiList(List<T> currentWifi,
                                                List<ScanResult> lastWifi) {
        return getWifiListScore(currentWifi, lastWifi) >= 6.0;
    }

    /**
     * Returns the address of the interface named "wlan0", or "" if it is absent, has no hardware
     * address or the lookup throws.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String getWlanMacAddress() {
        String strMac = "";
        LogUtils.d("WifiInfoProvider getRealSmacbssid");
        try {
            List<NetworkInterface> all = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    LogUtils.d("WifiInfoProvider  baMac is null");
                    return strMac;
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Bytes are not zero-padded, so bytes 0x02 and 0x0A give "2:a" rather than
                    // "02:0a".
                    buf.append(Integer.toHexString(aMac & 0xFF)).append(":");
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                if (buf.length() > 0) {
                    strMac = buf.toString();
                    LogUtils.d("WifiInfoProvider strSmac :" + strMac);
                } else {
                    LogUtils.d("WifiInfoProvider strSmac generated failed");
                }
            }
        } catch (Exception e) {
            LogUtils.d("WifiInfoProvider " + e.getMessage());
        }
        return strMac;
    }

    /**
     * Values outside 10 to 60 seconds fall back to 25 s. Setting exactly 25000 makes
     * loadScanInterval re-read the configured value.
     */
    public void setScanInterval(long interval) {
        if (interval < 10 * 1000 || interval > 60 * 1000) {
            scanInterval = DEFAULT_SCAN_INTERVAL;
        } else {
            scanInterval = interval;
        }
    }

    /**
     * Sorts the list from getScanResults in place, strongest signal first, and returns null for an
     * empty or missing list. Subtracting dBm levels cannot overflow.
     */
    public final List<ScanResult> getSortedScanResults() {

        List<ScanResult> lstResult = getScanResults();
        if (lstResult == null || lstResult.isEmpty()) {
            return null;
        }

        Collections.sort(lstResult, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                return rhs.level - lhs.level;
            }
        });

        return lstResult;
    }

    public long getWifiAge() {
        return wifiAge;
    }

    public List<ScanResult> getSortedScanResultsSafe() {
        List<ScanResult> list = null;
        try {
            list = getSortedScanResults();
        } catch (Exception e) {
            LogUtils.log(WifiInfoProvider.class, e);
        }
        return list;
    }

    public long loadScanInterval() {
        // A non-default interval set earlier wins over the stored configuration.
        if (scanInterval != DEFAULT_SCAN_INTERVAL) {
            return scanInterval;
        }

        try {
            Context appCtx = context.getApplicationContext();
            long t = ConfigCenter.getConfigPreferences(appCtx)
                    .getLong("loc_wifi_interval", 0);
            // configured in seconds, stored in milliseconds
            if (t < 10 || t > 60) {
                scanInterval = DEFAULT_SCAN_INTERVAL;
            } else {
                scanInterval = t * 1000;
            }
        } catch (Throwable e) {
            scanInterval = DEFAULT_SCAN_INTERVAL;
        }
        LogUtils.d("WifiInfoProvider  wifi scan interval is "
                + scanInterval);
        return scanInterval;
    }

    /**
     * In multi-scan mode this returns a new list holding the union of the buffered scans, one
     * entry per BSSID, in HashMap order. Otherwise it passes through WifiManager's list, which may
     * be null.
     */
    public final List<ScanResult> getScanResults() {
        if (wifiManager == null) {
            LogUtils.d("WifiInfoProvider WifiManager is null");

            return null;
        }
        if (multiWifiScanTimes > 1 && multiScanResults != null) {
            Map<String, ScanResult> apMap = new HashMap<String, ScanResult>();
            List<ScanResult> singleScanResult = wifiManager.getScanResults();
            // Null or empty scans are not buffered, so they never push out older results.
            if (singleScanResult != null && singleScanResult.size() != 0) {
                // Drops the oldest scans from the head so that, after the add, at most
                // multiWifiScanTimes scans are kept.
                while (multiScanResults.size() >= multiWifiScanTimes) {
                    LogUtils.d("WifiInfoProvider multiScanResult size reduce");
                    multiScanResults.remove(0);
                }
                LogUtils.d("WifiInfoProvider multiScanResult size: " + multiScanResults.size());
                multiScanResults.add(singleScanResult);
            }
            // newest scans first, so the latest entry per BSSID wins
            for (int i = multiScanResults.size() - 1; i >= 0; i--) {

                for (ScanResult scanResult : multiScanResults.get(i)) {
                    LogUtils.d("WifiInfoProvider multiScanResult result: " + scanResult.SSID + " i: " + i);
                    String buile = scanResult.BSSID;
                    if (!apMap.containsKey(buile)) {
                        apMap.put(buile, scanResult);
                    }
                }
            }
            List<ScanResult> nowList = new ArrayList<>(apMap.values());
            for (ScanResult temp : nowList) {
                LogUtils.d("WifiInfoProvider multiScanResult final: " + temp.SSID);
            }
            return nowList;
        } else {
            return wifiManager.getScanResults();
        }
    }

    public boolean isRoaming() {
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Throwable e) {
            LogUtils.log(WifiInfoProvider.class, e);
        }

        if (connectivityManager == null) {
            LogUtils.d("WifiInfoProvider failed in get connectMgr");
            return false;
        }

        final NetworkInfo info = connectivityManager
                .getActiveNetworkInfo();
        // Roaming counts only while the active network is connected.
        return info != null && info.isConnected() && info.isRoaming();
    }


    @SuppressWarnings("deprecation")
    public void startWifiScan() {
        if (wifiManager == null) {
            LogUtils.d("WifiInfoProvider wifimananger is null");
            return;
        }
        // Throttled against the last updateWifiAge call, not the last scan. Before any update,
        // wifiAgeUpdateTime is 0, so a scan is allowed once uptime exceeds minScanInterval.
        if (SystemClock.elapsedRealtime() - wifiAgeUpdateTime < minScanInterval) {
            return;
        }

        try {
            wifiManager.startScan();
        } catch (Exception e) {
            LogUtils.d("WifiInfoProvider startScan wifi exception: " + e.getMessage());
        }
    }

    /**
     * Records the age of the scan data in the elapsedRealtime time base. The value is kept in the
     * static field and persisted as "wifiAge".
     */
    @SuppressWarnings("deprecation")
    public void updateWifiAge() {
        long getCurrentTime = 0L;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                List<ScanResult> resultList = getScanResults();
                if (resultList == null || resultList.isEmpty()) {
                    return;
                }
                ScanResult sr = null;
                if (resultList.size() > 0) {
                    // Only the first entry is used, so it may not be the strongest or newest. In
                    // multi-scan mode it is in HashMap order.
                    sr = resultList.get(0);
                }
                if (sr != null
                        && sr.timestamp > 0) {
                    // ScanResult.timestamp is in microseconds since boot, so dividing by 1000
                    // gives milliseconds comparable with elapsedRealtime.
                    getCurrentTime = sr.timestamp / 1000;
                }
            } catch (Throwable e) {
                LogUtils.log(WifiInfoProvider.class, e);
            }
        }


        // With no usable timestamp, the current time is used, which makes the data look fresh.
        if (getCurrentTime <= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getCurrentTime = SystemClock.elapsedRealtime();
        }
        wifiAge = getCurrentTime;
        wifiAgeUpdateTime = SystemClock.elapsedRealtime();
        ConfigCenter.getConfigPreferences(context).edit().putLong("wifiAge", wifiAge).apply();
        LogUtils.d("WifiInfoProvider  wifiAge update: " + wifiAge);
    }

    public boolean isWifiConnected() {

        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Throwable e) {
            LogUtils.log(WifiInfoProvider.class, e);
        }

        if (connectivityManager == null) {
            LogUtils.d("WifiInfoProvider failed in get connectMgr");
            return false;
        }
        NetworkInfo network = connectivityManager
                .getActiveNetworkInfo();
        // Checks only the active network type, not whether it is connected.
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isWifiEnabled() {

        if (wifiManager == null) {
            LogUtils.d("WifiInfoProvider WifiManager is null");
            return false;
        }

        boolean enabled = false;
        try {
            enabled = wifiManager.isWifiEnabled();
        } catch (Exception e) {
        }

        // Above API 17, Wi-Fi counts as enabled when scan-always is available even with the radio
        // off. A null reflection result becomes "null" and yields false.
        if (!enabled && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                enabled = String
                        .valueOf(
                                ReflectUtils.invokeMethod(wifiManager,
                                        "isScanAlwaysAvailable"))
                        .equals("true");

                if (enabled) {
                    LogUtils.d("WifiInfoProvider  sdk version: " + Build.VERSION.SDK_INT + " true");
                }
            } catch (Exception e) {
                LogUtils.d("WifiInfoProvider get wifiEnabled exception: " + e.getMessage());
            }
        }
        return enabled;
    }

    /**
     * The value is cached statically across instances. Lookup order is the cache, then
     * preferences, then the connection's MAC address. The Android placeholder address is then
     * replaced by the wlan0 address, and the result is persisted only if non-empty.
     */
    public final String getSmacBssid() {
        if (!TextUtils.isEmpty(smacBssid)
                && !"02:00:00:00:00:00".equals(smacBssid)) {
            return smacBssid;
        }

        WifiInfo connect = getConnectedWifiInfo();
        if (preferences != null) {
            smacBssid = preferences.getString("smacbssid", "");
        } else {
            LogUtils.d("WifiInfoProvider sharedPreerences is null");
        }
        if (TextUtils.isEmpty(smacBssid) && connect != null) {
            smacBssid = connect.getMacAddress();
        }
        if (!TextUtils.isEmpty(smacBssid) && preferences != null) {
            if ("02:00:00:00:00:00".equals(smacBssid)) {
                smacBssid = getWlanMacAddress();
            }
            preferences.edit().putString("smacbssid", smacBssid).apply();
        }
        return smacBssid;
    }

    /**
     * Double-checked locking on the volatile field. Only the context from the first call is kept.
     */
    public static WifiInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiInfoProvider.class) {
                if (instance == null) {
                    instance = new WifiInfoProvider(context);
                }
            }
        }
        return instance;
    }

    public boolean addWifiInfo(JSONObject data, List<ScanResult> scanResults) {
        return fillWifiInfo(data, scanResults, getConnectedWifiInfo(), isWifiConnected());
    }

    /**
     * Returns true when wifi_towers was written, which happens only for a non-empty filtered scan
     * list. With no scans, it returns true only if Wi-Fi is connected and the connected AP was
     * written.
     */
    public boolean fillWifiInfo(JSONObject data, List<ScanResult> scanResults,
                                WifiInfo connectedAp, boolean isWifiConnected) {
        try {
            if (connectedAp != null
                    && !TextUtils.isEmpty(connectedAp.getBSSID())
                    && isValidWifi(connectedAp)
                    && !"02:00:00:00:00:00".equalsIgnoreCase(connectedAp
                    .getBSSID())) {
                data.put("mmacssid", connectedAp.getSSID());
                data.put("mmacbssid", connectedAp.getBSSID());
                LogUtils.d("connecting wifi ssid is:" + connectedAp.getBSSID());
            }
            data.put("smac", getSmacBssid());
        } catch (Exception e) {
            LogUtils.d("addWifiInfoForLocate getConnectedWifiInfo exception: "
                    + e.getMessage());
        }

        List<ScanResult> scanList = new ArrayList<>();
        if (scanResults != null && scanResults.size() > 0) {
            for (ScanResult sr : scanResults) {
                if (sr == null || sr.BSSID == null) {
                    continue;
                }

                // "02:00:00:00:00:00" is the placeholder Android reports when the real address is
                // withheld.
                if ("02:00:00:00:00:00".equalsIgnoreCase(sr.BSSID)) {
                    continue;
                }
                scanList.add(sr);
            }
        }
        if (scanList.size() == 0) {
            LogUtils.d("error:no wifi has been connected and scanned");
            if (isWifiConnected && data.has("mmacssid")
                    && data.has("mmacbssid")) {
                return true;
            }
            return false;
        }

        // Sorts strongest first, so the cap of 30 keeps the strongest access points.
        Collections.sort(scanList, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                if (lhs.level < rhs.level) {
                    return 1;
                }
                if (lhs.level > rhs.level) {
                    return -1;
                }
                return 0;
            }
        });

        JSONArray wifiArray = new JSONArray();
        int count = scanList.size() > 30 ? 30 : scanList.size();
        for (int i = 0; i < count; ++i) {
            ScanResult sr = scanList.get(i);
            if (sr.BSSID == null) {
                continue;
            }

            try {
                JSONObject wifi = new JSONObject();
                wifi.put("mac_address", sr.BSSID);
                wifi.put("signal_strength", sr.level);
                wifi.put("ssid", sr.SSID);
                wifi.put("wififrequency", sr.frequency);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        wifi.put("subwifiage",
                                SystemClock.elapsedRealtime() - sr.timestamp / 1000);
                    } catch (Throwable e) {
                        LogUtils.log(getClass(), e);
                    }
                } else {
                    LogUtils.d("no subwifiage because os version");
                }

                final String caps = sr.capabilities;
                if (!TextUtils.isEmpty(caps)) {
                    // Capabilities starting with "[ESS]" carry no security flag before it and
                    // count as open.
                    wifi.put("wifiencrypt", !caps.startsWith("[ESS]"));
                    wifi.put("wifiencrypttype", caps);
                } else {
                    wifi.put("wifiencrypt", false);
                    wifi.put("wifiencrypttype", "");
                }

                wifiArray.put(wifi);
            } catch (Exception e) {
                LogUtils.d("getConnectedWifiInfo exception: " + e.getMessage());
            }
        }

        try {
            data.put("wifi_towers", wifiArray);
        } catch (Exception e) {
            LogUtils.d("addWifiInfoForLocate putWifiArray exception: " + e.getMessage());
        }


        return data.has("wifi_towers");
    }

    /**
     * Returns null unless Wi-Fi is enabled and the active network is Wi-Fi.
     */
    public WifiInfo getConnectedWifiInfo() {
        if (wifiManager == null) {
            LogUtils.d("WifiInfoProvider WifiManager is null");
            return null;
        }

        try {
            if (!wifiManager.isWifiEnabled()) {
                return null;
            }
        } catch (Exception e) {
            LogUtils.d("WifiInfoProvider get wifi enabled state exception: "
                    + e.getMessage());
            return null;
        }
        if (!isWifiConnected()) {
            return null;
        }
        WifiInfo connectedWifi = null;
        try {
            connectedWifi = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            LogUtils.log(WifiInfoProvider.class, e);
        }

        return connectedWifi;
    }

    /**
     * Rejects the all-zero BSSID, BSSIDs containing " :", and empty SSIDs.
     */
    public static boolean isValidWifi(WifiInfo wifi) {
        return wifi != null
                && !TextUtils.isEmpty(wifi.getBSSID())
                && wifi.getSSID() != null
                && !wifi.getBSSID().equals("00:00:00:00:00:00")
                && !wifi.getBSSID().contains(" :")
                && !TextUtils.isEmpty(wifi.getSSID());
    }

    /**
     * Does nothing for null arguments or API 17 and below. Reflection failures are only logged.
     */
    public static void enableWifiAlwaysScan(WifiManager manager,
                                            Context context) {
        if (manager == null || context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }

        final String key = "wifi_scan_always_enabled";

        try {
            Class<?> clazz = Class
                    .forName("android.provider.Settings$Global");
            Method getInt = clazz.getDeclaredMethod("getInt", ContentResolver.class,
                    String.class);
            if (!getInt.isAccessible())
                getInt.setAccessible(true);

            int value = (Integer) getInt.invoke(null, context.getContentResolver(), key);
            if (value == 0) {
                Method putInt = clazz.getDeclaredMethod("putInt", ContentResolver.class,
                        String.class, int.class);
                if (!putInt.isAccessible())
                    putInt.setAccessible(true);
            }
        } catch (Exception e) {
            LogUtils.d("enableWifiAlwaysScan invoke error: " + e.getMessage());
        }
    }

    /**
     * Returns only 0.0 or 10.0. Both lists null gives 10.0; exactly one null gives 0.0.
     */
    public static <T> double getWifiListScore(List<T> currentWifi,
                                              List<ScanResult> lastWifi) {

        final double Threshold = 0.78;
        boolean lastWifiEmpty = (lastWifi == null);
        boolean currentWifiEmpty = (currentWifi == null);

        double score = 0;
        if (lastWifiEmpty && currentWifiEmpty) {
            LogUtils.d("WifiInfoProvider getWifiListScore currentWifi null, lastWifi null"
                    + score);
            score = 10.0;
            return score;
        } else if (lastWifiEmpty || currentWifiEmpty) {
            if (currentWifi == null) {
                LogUtils.d("WifiInfoProvider getWifiListScore current wifiInfo is null and lastWifi is not null"
                        + score);
            } else {
                LogUtils.d("WifiInfoProvider getWifiListScore last wifiInfo is null and currentWifi is not null"
                        + score);
            }
            return score;
        }

        // count BSSIDs present in both lists
        if (currentWifi.size() != 0) {
            // The type of the first element decides how the whole list is matched. Any other
            // element type leaves the score at 0.
            if (currentWifi.get(0) instanceof ScanResult) {
                for (T aCurrentWifi : currentWifi) {
                    for (ScanResult aLastWifi : lastWifi) {
                        if (TextUtils.equals(aLastWifi.BSSID,
                                ((ScanResult) aCurrentWifi).BSSID)) {
                            score = score + 1;
                            break;
                        }
                    }
                }
            }
            if (currentWifi.get(0) instanceof GearsCache.CacheEntry) {
                for (T aCurrentWifi : currentWifi) {
                    for (ScanResult aLastWifi : lastWifi) {
                        if (TextUtils.equals(aLastWifi.BSSID,
                                ((GearsCache.CacheEntry) aCurrentWifi).bssid)) {
                            score = score + 1;
                            break;
                        }
                    }
                }
            }
        }

        // Ten or more shared BSSIDs count as a match whatever the list sizes.
        if (score >= 10) {
            return 10.0;
        }

        // n is the size of the union when each list has unique BSSIDs.
        int n = currentWifi.size() + lastWifi.size() - (int) score;

        LogUtils.d("WifiInfoProvider currentWifi.size = " + currentWifi.size()
                + " lastWifi.size = " + lastWifi.size());
        LogUtils.d("WifiInfoProvider getWifiListScore " + score + " n "
                + n);

        // This is twice the shared count over the union size. For 5 current, 5 last and 3 shared:
        // n is 7, giving 3/7*2 ≈ 0.857, which is at least 0.78, so 10.0. Two empty lists give 0/0,
        // which is NaN, fail the comparison and return 0.
        score = score / n * 2;
        if (score >= Threshold) {
            return 10.0;
        } else {
            return 0;
        }

    }
}
