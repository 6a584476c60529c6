package com.dianping.utils;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;

public class CrashRecovery {

    /**
     * Stores a crash fingerprint and decides whether recovery is allowed. If the MD5 equals the
     * saved one and the saved time is at most 10000 ms old, should_recovery becomes false and the
     * older time is kept, so the window runs from the first crash.
     */
    public static void recordCrash(Context context, String crashInfo) {
        long preCrashTime = 0;
        String preMD5String = "";
        boolean shouldRecovery = true;
        String currentMD5String = "";
        try {
            String savedMD5String = getRecoveryValue(context, "crash_info_md5", "");
            preCrashTime = Long.parseLong(getRecoveryValue(context, "crash_time", String.valueOf(0)));

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] mBytes = md.digest(crashInfo.getBytes());
            BigInteger bi = new BigInteger(1, mBytes);
            // toString(16) drops leading zeros, so the hex can be under 32 chars; saved and
            // current hashes match because both use it.
            currentMD5String = bi.toString(16);
            preMD5String = savedMD5String;
        } catch (Exception e) {
            e.printStackTrace();
            preCrashTime = 0;
        }
        // A missing, zero or negative saved time counts as now.
        if (Math.max(preCrashTime, 0) == 0) {
            preCrashTime = System.currentTimeMillis();
        }

        // The same crash again within 10 seconds disables recovery
        if (preMD5String.equals(currentMD5String) && (System.currentTimeMillis() - preCrashTime) <= 10000) {
            shouldRecovery = false;
        } else {
            preCrashTime = System.currentTimeMillis();
        }

        PreferenceUtil.PreferenceEditor editor = PreferenceUtil.edit(context, "crash_recovery_info");

        editor.put("crash_time", String.valueOf(preCrashTime));
        editor.put("crash_info_md5", currentMD5String);
        editor.put("should_recovery", String.valueOf(shouldRecovery));
        editor.commit();
    }

    public static String getRecoveryValue(Context context, String id, String key) {
        return PreferenceUtil.getString(context, "crash_recovery_info", id, key);
    }
}
