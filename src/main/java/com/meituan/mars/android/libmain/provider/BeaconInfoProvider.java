/*
 * Keeps a map of recently seen BLE devices by address and writes the fresh ones into a request as
 * "beacons". Each addBeaconInfoForLocate call first starts a scan of SCAN_MILLIS, which fills the
 * map asynchronously through the callback. It then reads whatever the map already holds, so a
 * request mostly carries results of earlier scans. The map is guarded by its own lock because scan
 * callbacks and request builders may run on different threads. The scanning flag keeps scans from
 * overlapping.
 */
package com.meituan.mars.android.libmain.provider;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bluetooth LE beacons near the phone, for gears requests. Scanning runs only when the server
 * switched it on ("is_enable_ble_scan") and Bluetooth is on; each request starts a short scan
 * whose results serve the following requests.
 */
public class BeaconInfoProvider {
    public static final long SCAN_MILLIS = 3000;
    public static final long RESULT_VALID_MILLIS = 60000;

    public Context context;
    /**
     * Keyed by device address, so a device seen again replaces its entry but keeps its place in
     * iteration order. Entries are never removed, only skipped when stale.
     */
    public final Map<String, Beacon> beacons = new LinkedHashMap<>();
    public volatile boolean scanning = false;
    /**
     * Created once and reused, so stopScan receives the same callback that startScan registered.
     */
    public ScanCallback callback;

    public static class Beacon {
        public String address;
        public int rssi;
        /**
         * elapsedRealtime in milliseconds, unaffected by wall-clock changes.
         */
        public long time;
    }

    public BeaconInfoProvider(Context context) {
        this.context = context;
    }

    public boolean addBeaconInfoForLocate(JSONObject holder) {
        if (holder == null || context == null) {
            return false;
        }
        // Server switch, off unless the config preferences say true.
        if (!ConfigCenter.getConfigPreferences(context).getBoolean("is_enable_ble_scan", false)) {
            return false;
        }
        // Started before reading, so its results only reach later calls.
        startScan();
        JSONArray array = new JSONArray();
        long now = SystemClock.elapsedRealtime();
        synchronized (beacons) {
            for (Beacon b : beacons.values()) {
                // Older than 60 s: left in the map but not sent.
                if (now - b.time > RESULT_VALID_MILLIS) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("mac", b.address);
                    json.put("rssi", b.rssi);
                    // Age in whole seconds; 45 500 ms gives 45.
                    json.put("age", (now - b.time) / 1000);
                    array.put(json);
                } catch (Exception ignore) {
                }
            }
        }
        // With no fresh beacon, nothing is written and false is returned.
        if (array.length() == 0) {
            return false;
        }
        try {
            holder.put("beacons", array);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    public final void startScan() {
        // BluetoothLeScanner exists only from Lollipop on. A scan that is already running is not
        // restarted.
        if (scanning || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                return;
            }
            final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            // getBluetoothLeScanner returns null when Bluetooth is off, which covers a switch-off
            // between the two calls.
            if (scanner == null) {
                return;
            }
            if (callback == null) {
                callback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        if (result == null || result.getDevice() == null) {
                            return;
                        }
                        Beacon b = new Beacon();
                        b.address = result.getDevice().getAddress();
                        b.rssi = result.getRssi();
                        b.time = SystemClock.elapsedRealtime();
                        synchronized (beacons) {
                            beacons.put(b.address, b);
                        }
                    }
                };
            }
            // Set before starting so a concurrent call sees it. It is reset by the delayed stop or
            // by the catch below.
            scanning = true;
            scanner.startScan(callback);
            // The stop is posted on the main looper, so it runs after SCAN_MILLIS even when the
            // caller's thread has no looper.
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        scanner.stopScan(callback);
                    } catch (Throwable ignore) {
                    }
                    scanning = false;
                }
            }, SCAN_MILLIS);
        } catch (Throwable e) {
            // A failed start clears the flag so the next request can try again.
            scanning = false;
            LogUtils.d("BeaconInfoProvider scan exception: " + e.getMessage());
        }
    }
}
