package com.meituan.msi.api.wifi;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.meituan.android.privacy.interfaces.MtWifiManager;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.msi.MsiGlobals;
import com.meituan.msi.R;
import com.meituan.msi.bean.ApiResponse2;
import com.meituan.msi.dispather.ApiCallback;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.privacy.permission.PermissionChecker2;
import com.meituan.msi.util.ReceiverUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the Wi-Fi API. Scanning and reading go through the privacy-wrapped manager, while adding,
 * removing, enabling and disabling networks go through the system WifiManager.
 */
public class MSIWifiImplement {
    public volatile MtWifiManager wifiManager;
    public volatile WifiManager systemWifiManager;
    public WifiBroadcastReceiver wifiReceiver;
    public boolean connected;
    /**
     * Shared by every instance. The timeout is removed by task identity, so only this instance's
     * task is affected.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public String apiName;
    /**
     * Networks that were disabled for the current attempt and must be re-enabled if it fails.
     */
    public volatile List<WifiConfiguration> savedConfigs;
    public ApiCallback eventSender = null;
    public volatile List<ScanResult> scanResults;
    public ConnectWifiDialog progressDialog;
    /**
     * The SSID of the attempt in progress, or null when no attempt is pending.
     */
    public volatile String connectingSsid;
    /**
     * The callback of the attempt in progress, answered once by finishConnect.
     */
    private volatile ApiResponse2 connectCallback;

    /**
     * Fails the pending connect after the delay posted in connectWifi. It is removed in
     * finishConnect and stopWifi, so at most one timeout is pending.
     */
    public Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            finishConnect(false, "fail to connect wifi:time out", null);
        }
    };

    public MSIWifiImplement(ApiCallback eventSender) {
        this.scanResults = new ArrayList<>();
        this.systemWifiManager = (WifiManager) MsiGlobals.getAppContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        this.wifiReceiver = new WifiBroadcastReceiver();
        this.eventSender = eventSender;
    }

    /**
     * 初始化 Wi-Fi 模块
     */
    public void startWifi(String traceId, final ApiResponse2 apiCallback) {
        // Calling this again reports success without registering the receiver a second time.
        if (isWifiStarted()) {
            apiCallback.onSuccess(null);
            return;
        }

        apiName = traceId;

        wifiManager = Privacy.createWifiManager(MsiGlobals.getAppContext(), traceId);

        if (wifiManager != null) {
            connected = wifiManager.getConnectionInfo() != null;

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            MsiGlobals.getAppContext().registerReceiver(wifiReceiver, intentFilter);

            // Success is reported before the scan starts, so a scan failure is only logged.
            apiCallback.onSuccess(null);

            try {
                startScan(wifiManager);
            } catch (Exception exp) {
                MsiLogger.log("wifi startScan fail");
            }
        } else {
            apiCallback.onError("wifiManager is null");
        }
    }

    public boolean isWifiStarted() {
        return wifiManager != null;
    }

    public final boolean startScan(MtWifiManager wifiManager) {
        return wifiManager.startScan();
    }

    public final List<ScanResult> getScanResults(MtWifiManager wifiManager) {
        return wifiManager.getScanResults();
    }

    public final List<WifiConfiguration> getConfiguredNetworks(MtWifiManager wifiManager) {
        return wifiManager.getConfiguredNetworks();
    }

    /**
     * 关闭 Wi-Fi 模块
     */
    public void stopWifi(ApiResponse2 apiCallback) {
        if (!isWifiStarted()) {
            if (apiCallback != null) {
                apiCallback.onError("not invoke startWifi");
            }
            return;
        }
        // Clears all per-session state, so the next startWifi starts fresh.
        apiName = "";
        ReceiverUtils.unregisterReceiver(MsiGlobals.getAppContext(), wifiReceiver);
        MAIN_HANDLER.removeCallbacks(connectTimeoutTask);
        wifiManager = null;
        scanResults = null;
        connectingSsid = null;
        connectCallback = null;
        savedConfigs = null;
        connected = false;
        progressDialog = null;

        if (apiCallback != null) {
            apiCallback.onSuccess(null);
        }

    }

    /**
     * 连接 Wi-Fi
     */
    public void connectWifi(final WifiParam options, ApiResponse2 apiCallback) {
        if (!isWifiStarted()) {
            apiCallback.onError("not invoke startWifi");
            return;
        }

        if (WifiManager.WIFI_STATE_ENABLED != wifiManager.getWifiState()) {
            apiCallback.onError("wifi is disable");
            return;
        }

        String ssid = options.SSID;
        String bssid = options.BSSID;
        String password = options.password;

        if (TextUtils.isEmpty(ssid)) {
            apiCallback.onError("invalid SSID");
        } else if (TextUtils.equals(ssid, connectingSsid)) {
            // A repeat request for the SSID already being connected shows the dialog again, and
            // the request still runs through the checks below.
            showProgressDialog();
        }

        //password校验
        if (TextUtils.isEmpty(password)) {
            apiCallback.onError("parameter error:parameter.password should be String instead of Undefined");
            return;
        }

        String security = getSecurityType(ssid, bssid);
        boolean isValidPassword = true;

        if ("WEP".equals(security)) {
            // Five characters is the shortest WEP key (a 40-bit ASCII key).
            isValidPassword = (password != null && password.length() >= 5);
        } else if ("PSK".equals(security)) {
            // WPA passphrases have at least 8 characters.
            isValidPassword = (password != null && password.length() >= 8);
        }

        if (!isValidPassword) {
            apiCallback.onError("password error");
            return;
        }

        WifiConfiguration config = createConfiguration(ssid, password, security);
        if (config == null) {
            apiCallback.onError("wifiConfig is null");
            return;
        }

        ScanResult result = findScanResult(wifiManager, ssid, bssid);
        if (result == null) {
            apiCallback.onError("invalid SSID");
            return;
        }

        savedConfigs = getConfiguredNetworks(wifiManager);

        // Configured SSIDs are compared in the quoted form built by createConfiguration. A profile
        // with the same SSID is removed so the new password and security take effect.
        WifiConfiguration existingConfig = findConfiguredNetwork(config.SSID);
        if (existingConfig != null) {
            removeNetwork(existingConfig.networkId);
        }

        int netId = addNetwork(config);

        if (WifiConfiguration.INVALID_NETWORK_ID == netId) {
            apiCallback.onError("fail to connect wifi:invalid network id");
            return;
        }

        // Networks saved before this attempt are disabled only when the device is already on a
        // network, so the new profile is not beaten by the current one; they are re-enabled when
        // the attempt fails. With no current network the snapshot is dropped, so nothing is
        // re-enabled later.
        WifiInfo currentWifi = wifiManager.getConnectionInfo();
        if (currentWifi == null || WifiConfiguration.INVALID_NETWORK_ID == currentWifi.getNetworkId()) {
            savedConfigs = null;
        } else {
            updateSavedNetworks(savedConfigs, false);
        }

        if (enableNetwork(netId, true)) {
            connectingSsid = ssid;
            connectCallback = apiCallback;
            MAIN_HANDLER.removeCallbacks(connectTimeoutTask);
            // 15 * 1000 = 15000 ms before the attempt is reported as timed out.
            MAIN_HANDLER.postDelayed(connectTimeoutTask, 15 * 1000);
            showProgressDialog();
        } else {
            if (savedConfigs != null) {
                updateSavedNetworks(savedConfigs, true);
            }
            apiCallback.onError("fail to connect wifi:enableNetwork fail");
        }
    }

    /**
     * 获取 Wi-Fi 列表
     */
    public void getWifiList(ApiResponse2 apiCallback) {
        if (!isWifiStarted()) {
            apiCallback.onError("not invoke startWifi");
            return;
        }

        if (WifiManager.WIFI_STATE_ENABLED != wifiManager.getWifiState()) {
            apiCallback.onError("wifi is disable");
            return;
        }

        // A scan is started only when the cached list is empty, and the list is read straight
        // away. Later SCAN_RESULTS_AVAILABLE broadcasts replace it.
        if (scanResults == null || scanResults.isEmpty()) {
            startScan(wifiManager);
            scanResults = getScanResults(wifiManager);
        }

        if (scanResults != null) {
            // Success carries no data. The list is delivered through the onGetWifiList event.
            apiCallback.onSuccess(null);
            List<WifiInfoDetail> list = new ArrayList<>();
            for (ScanResult scanResult : scanResults) {
                WifiInfoDetail wifiInfo = new WifiInfoDetail();
                wifiInfo.SSID = scanResult.SSID;
                wifiInfo.BSSID = scanResult.BSSID;
                boolean isSecure = !TextUtils.equals("OPEN", parseCapabilities(scanResult.capabilities));
                wifiInfo.secure = isSecure;
                // With 100 levels the strength is in the range 0..99.
                wifiInfo.signalStrength = calculateSignalLevel(scanResult.level, 100);
                list.add(wifiInfo);
            }
            WifiListEvent event = new WifiListEvent();
            event.wifiList = list;
            apiCallback.onEvent("onGetWifiList", event);
        } else {
            apiCallback.onError("scanResults is null");
        }
    }

    /**
     * 获取已连接中的 Wi-Fi 信息
     */
    public void getConnectedWifi(ApiResponse2 apiCallback) {
        if (!isWifiStarted()) {
            apiCallback.onError("not invoke startWifi");
            return;
        }

        if (WifiManager.WIFI_STATE_ENABLED != wifiManager.getWifiState()) {
            apiCallback.onError("wifi is disable");
            return;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // INVALID_NETWORK_ID means the device is not associated with any network.
            if (WifiConfiguration.INVALID_NETWORK_ID != wifiInfo.getNetworkId()) {
                String ssid = extractSsid(wifiInfo);
                String bssid = wifiInfo.getBSSID();
                WifiInfoDetail wifi = new WifiInfoDetail();
                wifi.SSID = ssid;
                wifi.BSSID = bssid;
                boolean isSecure = !TextUtils.equals("OPEN", getSecurityType(ssid, bssid));
                wifi.secure = isSecure;
                wifi.signalStrength = calculateSignalLevel(wifiInfo.getRssi(), 100);
                WifiInfoEvent info = new WifiInfoEvent();
                info.wifi = wifi;
                apiCallback.onSuccess(info);
            } else {
                apiCallback.onError("no wifi is connected");
            }

        } else {
            apiCallback.onError("currentWifi is null");
        }
    }

    public final void removeNetwork(int networkId) {
        systemWifiManager.removeNetwork(networkId);
    }

    public WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> configuredNetworks;
        if (wifiManager != null && !(configuredNetworks = getConfiguredNetworks(wifiManager)).isEmpty()) {
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                if (wifiConfiguration != null && TextUtils.equals(wifiConfiguration.SSID, ssid)) {
                    return wifiConfiguration;
                }
            }
        }

        return null;
    }

    public final int addNetwork(WifiConfiguration config) {
        return systemWifiManager.addNetwork(config);
    }

    /**
     * Every scan entry whose SSID matches (and whose BSSID matches, when one is given) overwrites
     * the result, so the last match wins. A null bssid matches any BSSID, and an empty or null
     * cache yields OPEN.
     */
    public final String getSecurityType(String ssid, String bssid) {
        String security = "OPEN";
        if (scanResults == null || scanResults.isEmpty()) {
            return security;
        }
        for (ScanResult result : scanResults) {
            if (!result.SSID.equals(ssid) || !(bssid == null || result.BSSID.equals(bssid))) {
                continue;
            }
            String capabilities = result.capabilities;
            security = parseCapabilities(capabilities);
        }
        return security;
    }

    /**
     * The order of the checks decides the result: WEP wins over PSK, and PSK wins over EAP. For
     * example "[WPA2-PSK-CCMP][ESS]" gives PSK, "[WPA2-EAP-CCMP]" gives EAP, and "[ESS]" gives
     * OPEN.
     */
    public final String parseCapabilities(String capabilities) {
        String security = "OPEN";
        if (capabilities.toLowerCase().contains("wep")) {
            security = "WEP";
        } else if (capabilities.toLowerCase().contains("psk")) {
            security = "PSK";
        } else if (capabilities.toLowerCase().contains("eap")) {
            security = "EAP";
        }
        return security;
    }

    public int calculateSignalLevel(int rssi, int numLevels) {
        return WifiManager.calculateSignalLevel(rssi, numLevels);
    }

    /**
     * Strips one pair of surrounding quotes, e.g. "\"Home\"" becomes Home. The length > 1 guard
     * keeps a lone quote character as it is instead of calling substring(1, 0).
     */
    public final String extractSsid(WifiInfo wifiInfo) {
        String ssid = wifiInfo.getSSID();

        if (ssid != null && ssid.length() > 1 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
            ssid = ssid.substring(1, ssid.length() - 1);
        }

        return ssid;
    }

    public final void finishConnect(boolean succ, String msg, ApiResponse2 apiCallback) {
        if (apiCallback == null) {
            apiCallback = connectCallback;
        }
        connectCallback = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        MAIN_HANDLER.removeCallbacks(connectTimeoutTask);
        connectingSsid = null;
        if (succ) {
            if (apiCallback != null) {
                apiCallback.onSuccess(null);
            }
        } else {
            if (savedConfigs != null) {
                updateSavedNetworks(savedConfigs, true);
                // The list is cleared after being re-enabled, so a later failure does not enable
                // the same networks again.
                savedConfigs.clear();
            }
            if (apiCallback != null) {
                apiCallback.onError(msg);
            }
        }
    }

    /**
     * The networks are enabled with attemptConnect false, so restoring them does not force a
     * switch of network.
     */
    public final void updateSavedNetworks(List<WifiConfiguration> savedConfigs, boolean enable) {
        if (wifiManager == null || savedConfigs == null || savedConfigs.isEmpty()) {
            return;
        }

        for (WifiConfiguration config : savedConfigs) {
            if (enable) {
                enableNetwork(config.networkId, false);
            } else {
                disableNetwork(config.networkId);
            }
        }
    }

    public boolean enableNetwork(int netId, boolean attemptConnect) {
        return systemWifiManager.enableNetwork(netId, attemptConnect);
    }

    public final void disableNetwork(int netId) {
        systemWifiManager.disableNetwork(netId);
    }

    public final WifiConfiguration createConfiguration(String ssid, String password, String security) {
        // Only OPEN may have an empty password.
        if (TextUtils.isEmpty(ssid) || (TextUtils.isEmpty(password) && !TextUtils.equals(security, "OPEN"))) {
            return null;
        }

        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + ssid + "\"";

        // A null password counts as length 0.
        int len = password == null ? 0 : password.length();

        switch (security) {
            case "WEP":
                // Hex keys of 10, 26 or 58 digits (40, 104 or 232 bits at 4 bits per digit) are
                // stored unquoted as raw keys. Any other value is quoted and taken as ASCII text.
                if ((len == 10 || len == 26 || len == 58) && password.matches("[0-9A-Fa-f]*")) {
                    config.wepKeys[0] = password;
                } else {
                    config.wepKeys[0] = "\"" + password + "\"";
                }
                config.hiddenSSID = true;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;

            case "PSK":
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                // With an empty key no preSharedKey is set.
                if (len != 0) {
                    // a 64-digit hex key is used as-is, anything else is quoted as a passphrase
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = password;
                    } else {
                        config.preSharedKey = '"' + password + '"';
                    }
                }
                break;

            case "EAP":
                config.preSharedKey = '"' + password + '"';
                config.hiddenSSID = true;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                break;

            case "OPEN":
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;

            default:
                return null;
        }

        return config;
    }

    /**
     * Reads a fresh list from the manager, not the cached scanResults. With an empty bssid the
     * first SSID match wins.
     */
    public final ScanResult findScanResult(MtWifiManager wifiManager, String ssid, String bssid) {
        List<ScanResult> scanResults = getScanResults(wifiManager);
        for (ScanResult result : scanResults) {
            if (TextUtils.isEmpty(bssid)) {
                if (result.SSID.equals(ssid)) {
                    return result;
                }
            } else if (result.SSID.equals(ssid) && result.BSSID.equals(bssid)) {
                return result;
            }
        }

        return null;
    }

    public final void handleConnectedInfo(WifiInfo wifiInfo) {
        String ssid = extractSsid(wifiInfo);
        String bssid = wifiInfo.getBSSID();

        WifiInfoDetail wifi = new WifiInfoDetail();
        WifiInfoEvent event = new WifiInfoEvent();
        wifi.SSID = ssid;
        wifi.BSSID = bssid;
        boolean isSecure = !TextUtils.equals("OPEN", getSecurityType(ssid, bssid));
        wifi.secure = isSecure;
        wifi.signalStrength = calculateSignalLevel(wifiInfo.getRssi(), 100);
        event.wifi = wifi;

        if (eventSender != null) {
            eventSender.sendEvent("onWifiConnected", event);
        }
    }

    public final void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ConnectWifiDialog(MsiGlobals.getAppContext());
        }

        progressDialog.show();
    }

    public static class ConnectWifiDialog extends Dialog {
        public CheckBox[] checkBoxes = new CheckBox[3];
        public Context context;
        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable animationTask = new Runnable() {
            @Override
            public void run() {
                int from = 0;
                int to = 1;
                // One box is checked and one is enabled. Each tick moves both markers one step
                // forward modulo 3, e.g. checked 2 moves to 0, and then reposts itself. If no box
                // qualifies, from=0 and to=1 are used.
                for (int i = 0; i < 3; i++) {
                    final CheckBox checkBox = checkBoxes[i];
                    if (checkBox.isChecked()) {
                        from = i;
                        checkBox.setChecked(false);
                    } else if (checkBox.isEnabled()) {
                        to = i;
                        checkBox.setEnabled(false);
                    }
                }

                checkBoxes[(from + 1) % 3].setChecked(true);
                checkBoxes[(to + 1) % 3].setEnabled(true);
                setAnimating(true);
            }
        };

        public ConnectWifiDialog(Context context) {
            super(context, R.style.ConnectWifiProgress);

            this.context = context;
            // Not cancelable, so only the key listener or finishConnect can close it.
            setCancelable(false);
            final View root = View.inflate(context, R.layout.msi_connect_wifi_mongolian, null);
            setContentView(root);
            checkBoxes[0] = root.findViewById(R.id.check_box_0);
            checkBoxes[1] = root.findViewById(R.id.check_box_1);
            checkBoxes[2] = root.findViewById(R.id.check_box_2);

            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialog) {
                    setAnimating(true);
                }
            });

            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    setAnimating(false);
                }
            });

            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back dismisses the dialog, but the connect attempt and its timeout keep
                    // running. Returning true consumes every key.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                    }
                    return true;
                }
            });
        }

        @Override
        public void show() {
            // show() does nothing unless the context is an Activity that is neither finishing nor
            // destroyed.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // isDestroyed() is called only above JELLY_BEAN; on that level and below only
                // isFinishing() is checked.
                if (!activity.isFinishing() && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN || !activity.isDestroyed())) {
                    super.show();
                }
            }
        }

        /**
         * The task runs 200 ms after each call. It keeps itself going by calling this again and
         * stops only when removed on dismiss.
         */
        public final void setAnimating(boolean animating) {
            if (animating) {
                handler.postDelayed(animationTask, 200);
            } else {
                handler.removeCallbacks(animationTask);
            }
        }
    }

    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after stopWifi are ignored.
            if (!isWifiStarted()) {
                return;
            }

            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) { // 连接或断开某个无线网络时发出此广播
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                boolean isConnected = networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState();
                int type = networkInfo.getType();
                if (type != ConnectivityManager.TYPE_WIFI) {
                    return;
                }

                // connected tracks only Wi-Fi state changes. Events of other network types return
                // early above.
                if (connected != isConnected) {
                    connected = isConnected;
                }

                if (!isConnected) {
                    return;
                }

                WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);

                if (wifiInfo == null) {
                    wifiInfo = wifiManager.getConnectionInfo();
                }

                if (wifiInfo == null) {
                    return;
                }

                handleConnectedInfo(wifiInfo);

                // Any Wi-Fi connect event ends a pending attempt, and a different SSID counts as
                // failure. With no attempt pending connectingSsid is null, so the failure branch
                // runs; with a null callback it only dismisses a dialog and re-enables and clears
                // any remembered networks.
                if (TextUtils.equals(connectingSsid, extractSsid(wifiInfo))) {
                    finishConnect(true, null, null);
                } else {
                    finishConnect(false, "invalid SSID", null);
                }

            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {//wifi扫描结果
                try {
                    // Scan results are refreshed only while a location permission is held. On an
                    // exception the previous list is kept and only a log line is written.
                    if (PermissionChecker2.hasPermission(context, "Locate.once", apiName)
                            || PermissionChecker2.hasPermission(context, "Locate.continuous", apiName)) {
                        scanResults = getScanResults(wifiManager);
                    }
                } catch (Exception exp) {
                    MsiLogger.log("权限检查错误");
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // -1 is used when the broadcast carries no supplicant error.
                int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                if (error == WifiManager.ERROR_AUTHENTICATING) {    // 验证安全性错误
                    finishConnect(false, "password error", null);
                }
            }
        }
    }

}
