package com.meituan.android.common.unionid;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class DefaultEnvironment implements IEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG_LOG;
    private Context mContext;

    public DefaultEnvironment(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2eed77c27b3c1d49d352f240a418d13c", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2eed77c27b3c1d49d352f240a418d13c", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.TAG_LOG = DefaultEnvironment.class.getSimpleName();
        this.mContext = context;
    }

    @Override // com.meituan.android.common.unionid.IEnvironment
    public Map<String, String> getDefaultEnvironment() {
        // When a patch is registered for this method, the patch's result is returned and the body
        // below never runs. Every method in this class opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "971c42fdbd6438f9d11740fc7b673c2b", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "971c42fdbd6438f9d11740fc7b673c2b", new Class[0], Map.class);
        }
        // The identifier keys are always present and hold "" when a value is unavailable, so
        // callers see a fixed key set. serial_number, brand and model are added only when
        // non-empty.
        HashMap hashMap = new HashMap();
        hashMap.put("android_id", getAndroidId());
        if (!TextUtils.isEmpty(Build.SERIAL)) {
            hashMap.put("serial_number", Build.SERIAL);
        }
        if (!TextUtils.isEmpty(Build.BRAND)) {
            hashMap.put("brand", Build.BRAND);
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            hashMap.put("model", Build.MODEL);
        }
        hashMap.put("imei", getIMEI());
        hashMap.put("wlan_mac", getWlanMac());
        hashMap.put("bluetooth_mac", getBlueToothMac());
        hashMap.put("pseudo_uniqueid", getPseudoUniqueId());
        hashMap.put("type", "Android");
        return hashMap;
    }

    private String getAndroidId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e21ebf80f656259ccbdf014f996e8a8", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e21ebf80f656259ccbdf014f996e8a8", new Class[0], String.class);
        }
        // Never returns null: both a missing value and a failed lookup become "".
        try {
            String string = Settings.Secure.getString(this.mContext.getContentResolver(), "android_id");
            if (string != null) {
                return string;
            }
            return "";
        } catch (Exception e) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getAndroidId is error");
            return "";
        }
    }

    private String getWlanMac() {
        String macAddress;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f08adef8b02adffe6baa98cde325e478", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f08adef8b02adffe6baa98cde325e478", new Class[0], String.class);
        }
        try {
            WifiManager wifiManager = (WifiManager) this.mContext.getSystemService("wifi");
            // getConnectionInfo is called a second time below. If that call returns null, the
            // resulting exception is caught and "" is returned.
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
                if (macAddress != null) {
                    return macAddress;
                }
            }
        } catch (Exception e) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getWlanMac is error");
        }
        return "";
    }

    private String getBlueToothMac() {
        String address;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "012fff18cc48591244aec0effaee6772", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "012fff18cc48591244aec0effaee6772", new Class[0], String.class);
        }
        try {
            // A device without Bluetooth gives a null adapter, so the result is "".
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                address = defaultAdapter.getAddress();
                if (address != null) {
                    return address;
                }
            }
        } catch (Exception e) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getBlueToothMac is error");
        }
        return "";
    }

    private String getIMEI() {
        String deviceId;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "704437efdb864ac9dafc4f041f3bdf06", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "704437efdb864ac9dafc4f041f3bdf06", new Class[0], String.class);
        }
        // Returns "" when there is no telephony service, when no device id is available, or when
        // the lookup throws, including a SecurityException.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.mContext.getSystemService("phone");
            if (telephonyManager != null) {
                if (ActivityCompat.checkSelfPermission(this.mContext, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    deviceId = telephonyManager.getDeviceId();
                    if (deviceId != null) {
                        return deviceId;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getIMEI is error");
        }
        return "";
    }

    private String getPseudoUniqueId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c061cba2699fb0f148957e978dc435d0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c061cba2699fb0f148957e978dc435d0", new Class[0], String.class);
        }
        // The result is always 15 characters: "35" plus one digit for each of 13 properties. For
        // example, a 7-character BOARD contributes 7 and a 12-character one contributes 2. Devices
        // whose property lengths share the same last digits get the same value. A null property
        // throws here, and the catch then returns "".
        try {
            // "35" followed by the last digit of the length of each build property
            return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        } catch (Exception e) {
            return "";
        }
    }
}
