/*
 * Holds the crash monitor's settings, copied from a Builder at build time. It also computes the
 * installed APK's MD5 lazily and caches it. Fields that the Builder has no setter for keep their
 * defaults and stay public, so they can be changed after build.
 */
package com.meituan.snare;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.sankuai.common.utils.ProcessUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/** Settings of the crash monitor (built with SnareConfig.Builder). */
public class SnareConfig {

    public final Context context;
    public final SnareCallback callback;
    public final String processName;
    public boolean enableDetailInfo = true;
    /**
     * Default number of logcat lines; the Builder can override it through logcatLines.
     */
    public int logcatLines = 200;
    public boolean enableFdInfo = true;
    public boolean enableOtherThreads = true;
    /** Regex of thread names to list under "Other threads"; null lists all. */
    public String otherThreadsFilter;
    public boolean enableMemoryMonitor;
    /**
     * Null until getApkHash first runs, then holds either the hex digest or "".
     */
    private String apkHash;

    SnareConfig(Builder b) {
        this.context = b.context;
        this.callback = b.callback;
        // The process name is looked up once here, so it reflects the process that builds the
        // config.
        this.processName = ProcessUtils.getCurrentProcessName(b.context);
        this.enableDetailInfo = b.enableDetailInfo;
        this.logcatLines = b.logcatLines;
        this.enableFdInfo = b.enableFdInfo;
        this.enableOtherThreads = b.enableOtherThreads;
        this.otherThreadsFilter = b.otherThreadsFilter;
        this.enableMemoryMonitor = b.enableMemoryMonitor;
    }

    /** MD5 of the installed APK, worked out once; "" when it cannot be read. */
    public synchronized String getApkHash() {
        // Because of this cache, the file is hashed at most once per config, including when the
        // first attempt failed.
        if (apkHash != null) {
            return apkHash;
        }
        // Set before any work so that a failure anywhere below leaves the cache holding "" and is
        // not retried.
        apkHash = "";
        FileInputStream in = null;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Uses sourceDir, the path of the installed base APK; a missing ApplicationInfo,
            // missing path or non-regular file returns "" without hashing.
            File apk = info != null && info.sourceDir != null ? new File(info.sourceDir) : null;
            if (apk == null || !apk.isFile()) {
                return apkHash;
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(apk);
            byte[] buf = new byte[8192];
            int n;
            // Streams the APK through the digest in 8 KiB chunks, so the whole file is never held
            // in memory.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff turns a negative byte such as -1 into 255, which prints as
                // "ff". The 16-byte MD5 becomes 32 lowercase hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            apkHash = sb.toString();
        } catch (Throwable ignored) {
            // leave it empty
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return apkHash;
    }

    /**
     * Collects settings before build; only detail info, logcat lines and the memory monitor have
     * setters, and the other fields keep their defaults.
     */
    public static class Builder {
        final Context context;
        final SnareCallback callback;
        boolean enableDetailInfo = true;
        int logcatLines = 200;
        boolean enableFdInfo = true;
        boolean enableOtherThreads = true;
        String otherThreadsFilter;
        boolean enableMemoryMonitor;

        public Builder(Context context, SnareCallback callback) {
            // Prefers the application context, so the config, which Snare keeps statically, never
            // holds on to a shorter-lived context.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.callback = callback;
        }

        public Builder enableDetailInfo(boolean on) {
            this.enableDetailInfo = on;
            return this;
        }

        public Builder logcatLines(int lines) {
            this.logcatLines = lines;
            return this;
        }

        public Builder enableMemoryMonitor(boolean on) {
            this.enableMemoryMonitor = on;
            return this;
        }

        /**
         * Each call makes a new SnareConfig, and each one resolves the process name again.
         */
        public SnareConfig build() {
            return new SnareConfig(this);
        }
    }
}
