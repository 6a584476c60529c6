package com.meituan.android.common.unionid.oneid.util;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设备信息工具类
 */
public class DeviceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeviceUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53a904e09a998bdc6b02ccc94d677908", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53a904e09a998bdc6b02ccc94d677908", new Class[0], void.class);
        }
    }

    /**
     * 获取IMEI，需要权限READ_PHONE_STATE
     *
     * @param context 调用方的上下文
     * @param slotId  SIM卡的槽位
     * @return String 返回当前手机卡串号
     */
    public static String getImei(Context context, int slotId) {
        // If a patch handles this method, its result is returned and the body below is skipped.
        // The same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(slotId)}, null, changeQuickRedirect, true, "623276ea8481fececa67c6a259d5c715", 4611686018427387904L, new Class[]{Context.class, int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(slotId)}, null, changeQuickRedirect, true, "623276ea8481fececa67c6a259d5c715", new Class[]{Context.class, int.class}, String.class);
        }
        // Returned as is when the permission is missing or the lookup throws.
        String imei = "";
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Checked first so that without READ_PHONE_STATE no telephony call is made and ""
            // comes back.
            if (ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                imei = telephonyMgr.getImei(slotId);
            }
        } catch (Exception e) {
            // Failures are only logged. Callers cannot tell a thrown failure from a missing
            // permission, since both give "".
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取移动设备识别码（MEID，Mobile Equipment Identifier），需要权限READ_PHONE_STATE
     *
     * @param context 调用方的上下文
     * @param slotId  SIM卡的槽位
     * @return String 返回当前手机卡串号
     */
    public static String getMeid(Context context, int slotId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(slotId)}, null, changeQuickRedirect, true, "91dc9f307e7453ad2de97ee9b232206b", 4611686018427387904L, new Class[]{Context.class, int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(slotId)}, null, changeQuickRedirect, true, "91dc9f307e7453ad2de97ee9b232206b", new Class[]{Context.class, int.class}, String.class);
        }
        // Same fallback and permission gate as getImei; only the TelephonyManager call differs.
        String meid = "";
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                meid = telephonyMgr.getMeid(slotId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meid;
    }

    /**
     * 获取设备标识（GSM为IMEI，CDMA为MEID或ESN）
     * 需要权限READ_PHONE_STATE
     *
     * @param context 调用方的上下文
     * @param slotId  SIM卡的槽位
     * @return String 返回当前手机卡串号
     */
    public static String getDeviceId(Context context, int slotId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(slotId)}, null, changeQuickRedirect, true, "ed69e48f7f980c58480ddb4871f05b39", 4611686018427387904L, new Class[]{Context.class, int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(slotId)}, null, changeQuickRedirect, true, "ed69e48f7f980c58480ddb4871f05b39", new Class[]{Context.class, int.class}, String.class);
        }
        // Same fallback and permission gate as getImei, reading the per-slot device id.
        String id = "";
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                id = telephonyMgr.getDeviceId(slotId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取设备标识（GSM为IMEI，CDMA为MEID或ESN）
     * 需要权限READ_PHONE_STATE
     *
     * @param context 调用方的上下文
     * @return String 返回当前手机卡串号
     */
    public static String getDeviceId(Context context) {
        // Same as getDeviceId(context, slotId), but asks TelephonyManager without a slot argument.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ea2263aab78a2ffed08c4bd71894a73c", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ea2263aab78a2ffed08c4bd71894a73c", new Class[]{Context.class}, String.class);
        }
        String id = "";
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                id = telephonyMgr.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
