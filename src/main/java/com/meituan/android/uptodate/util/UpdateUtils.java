/*
 * Backs the install step of the updater: it compares the installed version with a target, computes
 * the MD5 hex of a file, opens the system installer for an APK and sends patch outcomes to
 * BabelReporter. installDownloadedApk is the entry point. It stops early when the version is
 * already installed; otherwise it passes the fixed update.apk path from UpdateFileUtils to
 * installApk. Failures are logged under TAG or swallowed and never thrown to the caller.
 */
package com.meituan.android.uptodate.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.kitefly.Log.Builder;
import com.meituan.android.uptodate.interfac.UpdateCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the updater: version checks, hashing, installing the downloaded APK and reports.
 */
public class UpdateUtils {
    public static final String TAG = "uptodate";

    /**
     * Whether the installed app is at least this version code.
     */
    public static boolean isVersionInstalled(Context context, int versionCode) {
        try {
            // Looks up the app's own package with flags 0, since only versionCode is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Example: installed 120 and target 118 gives true; installed 118 and target 120 gives
            // false.
            return info.versionCode >= versionCode;
        } catch (Exception e) {
            // A failed lookup counts as not installed, so the caller goes on to install.
            return false;
        }
    }

    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            // The same "" is returned on read errors, so a caller that compares it with an
            // expected hash sees a mismatch instead of an exception.
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest()) {
                // b & 0xff turns the signed byte into 0–255 before formatting, so -1 becomes "ff".
                // The 16 digest bytes give 32 lowercase hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Opens the system installer for the APK (through the app's file provider on Android 7+).
     */
    public static void installApk(Context context, String apkPath, UpdateCallback callback) {
        File apk = new File(apkPath);
        // A missing APK returns with no callback and no log.
        if (!apk.isFile()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                // Lets the installer read the content Uri without the file itself being readable.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Required to start an activity from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Installs the downloaded APK unless that version is installed already.
     */
    public static void installDownloadedApk(Context context, String source, int versionCode, UpdateCallback callback) {
        if (isVersionInstalled(context, versionCode)) {
            if (callback != null) {
                // Status 2 is reported when the target version is already installed, and no
                // installer is opened.
                callback.onStatusChanged(2, null);
            }
            return;
        }
        installApk(context, UpdateFileUtils.getApkPath(context), callback);
    }

    /**
     * Reports how applying a diff ended: step ("success", "md5new", "walle", "dopatch"), 1/0.
     */
    public static void reportPatchResult(String step, int success, String reportTag) {
        Map<String, Object> options = new HashMap<>();
        options.put("step", step);
        options.put("source", reportTag);
        try {
            // Sent under the tag "uptodate_patch" with value 1/0, and the step and source as
            // optional fields. Any Throwable is caught, so a reporting failure never breaks the
            // patch flow.
            BabelReporter.report(new Builder("").tag("uptodate_patch").value(success).optional(options).build());
        } catch (Throwable ignore) {
        }
    }

    public static void logException(Exception e) {
        Log.w(TAG, e);
    }
}
