/*
 * Wraps TelephonyManager to read per-slot device ids and subscriber ids across Android versions,
 * choosing the API by SDK level and turning every failure into "" or null. The manager is fetched
 * once in the constructor. getImsi goes through getManagerForSlot to reach the subscription in a
 * slot, while getDeviceId asks the shared manager with the slot index.
 */
package com.meituan.mars.android.libmain.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.List;

/**
 * SIM slots of the phone: device id and subscriber id per slot. Without the phone-state
 * permission (or on systems that no longer hand these out) the ids are "".
 */
public class TelephonyProvider {
    public Context context;
    public TelephonyManager telephonyManager;

    public TelephonyProvider(Context context) {
        this.context = context;
        try {
            // If this fails, telephonyManager stays null and every method then answers 0, "" or
            // null.
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Throwable e) {
            LogUtils.log(TelephonyProvider.class, e);
        }
    }

    public int getSimCount() {
        if (telephonyManager == null) {
            return 0;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below Android M there is no per-slot count, so one SIM is assumed; a thrown
                // error also gives 1.
                return telephonyManager.getPhoneCount();
            }
        } catch (Throwable e) {
            LogUtils.log(TelephonyProvider.class, e);
        }
        return 1;
    }

    public boolean isDualSim() {
        return getSimCount() >= 2;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceId(int slot) {
        if (telephonyManager == null) {
            return "";
        }
        try {
            String id;
            // From Android O getImei is used, from M the slot overload of getDeviceId; older
            // systems only know slot 0, and other slots give "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                id = telephonyManager.getImei(slot);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                id = telephonyManager.getDeviceId(slot);
            } else {
                id = slot == 0 ? telephonyManager.getDeviceId() : null;
            }
            return id == null ? "" : id;
        } catch (Throwable e) {
            LogUtils.d("TelephonyProvider getDeviceId " + slot + " exception: " + e.getMessage());
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImsi(int slot) {
        TelephonyManager manager = getManagerForSlot(slot);
        if (manager == null) {
            return "";
        }
        try {
            // On a per-slot manager this reads that subscription's id rather than the default one.
            String imsi = manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable e) {
            LogUtils.d("TelephonyProvider getImsi " + slot + " exception: " + e.getMessage());
            return "";
        }
    }

    /**
     * The TelephonyManager bound to the subscription in the given slot (slot 0 may be the default
     * one), or null when the slot holds no active SIM.
     */
    @SuppressLint("MissingPermission")
    public TelephonyManager getManagerForSlot(int slot) {
        if (telephonyManager == null) {
            return null;
        }
        // createForSubscriptionId needs Android N, so before that only slot 0 maps to the default
        // manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return slot == 0 ? telephonyManager : null;
        }
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> list = sm == null ? null : sm.getActiveSubscriptionInfoList();
            if (list != null) {
                for (SubscriptionInfo info : list) {
                    // The slot index is matched, not the list position, so with only the second
                    // SIM active, slot 1 still finds it.
                    if (info.getSimSlotIndex() == slot) {
                        return telephonyManager.createForSubscriptionId(info.getSubscriptionId());
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.d("TelephonyProvider getManagerForSlot exception: " + e.getMessage());
        }
        // With no active subscription in slot 0, or after an error, slot 0 falls back to the
        // default manager; other slots get null.
        return slot == 0 ? telephonyManager : null;
    }
}
