/*
 * A singleton that writes each report as a JSON file. init stores the application context and,
 * optionally, a config. Both report methods build the shared fields with base and pass the result
 * to save, which deletes the oldest file before each write once the folder holds 30. Nothing is
 * written until init supplies a context, and errors while building or writing a report are logged,
 * not thrown.
 */
package com.meituan.crashreporter;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash and exception reports: caught exceptions the SDKs pass in and process exit records are
 * written, one JSON file each, under files/crashreporter, tagged with the process and session
 * from the host's config.
 */
public final class CrashReporter {

    private static final String TAG = "CrashReporter";
    private static final CrashReporter INSTANCE = new CrashReporter();
    private static final int MAX_FILES = 30;

    /** When true, crash reports leave out the page shown when memory ran out. */
    public static volatile boolean oomPageDisabled = false;

    private volatile Context context;
    /**
     * The default is an anonymous subclass with every default, so base can call getProcessName and
     * getSessionId before init.
     */
    private volatile CrashReporterConfig config = new CrashReporterConfig() {
    };

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, CrashReporterConfig reporterConfig) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        // A null config keeps the current one.
        if (reporterConfig != null) {
            config = reporterConfig;
        }
    }

    public CrashReporterConfig getConfig() {
        return config;
    }

    /**
     * Reports a caught exception. level is the severity (1 = minor), category names the reporter,
     * and crash tells whether the process is going down with it.
     */
    public static void reportException(Throwable t, int level, String category, boolean crash) {
        if (t == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        // Keeps the full trace as text, including causes and suppressed exceptions.
        t.printStackTrace(new PrintWriter(sw));
        try {
            JSONObject json = INSTANCE.base("exception");
            json.put("level", level);
            json.put("category", category);
            json.put("crash", crash);
            json.put("stack", sw.toString());
            INSTANCE.save(json);
        } catch (Throwable e) {
            Log.w(TAG, "could not record exception", e);
        }
    }

    public void reportExitInfo(ApplicationExitInfo info) {
        // ApplicationExitInfo exists only from Android 11 (R), so earlier versions return here.
        if (info == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        try {
            JSONObject json = base("exit");
            json.put("reason", info.getReason());
            json.put("status", info.getStatus());
            json.put("importance", info.getImportance());
            json.put("description", info.getDescription());
            json.put("timestamp", info.getTimestamp());
            json.put("pss", info.getPss());
            json.put("rss", info.getRss());
            save(json);
        } catch (Throwable e) {
            Log.w(TAG, "could not record exit info", e);
        }
    }

    private JSONObject base(String type) throws org.json.JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("time", System.currentTimeMillis());
        // Reads the config once, so a concurrent init cannot mix the process and session values of
        // two configs.
        CrashReporterConfig c = config;
        json.put("process", c.getProcessName());
        json.put("session", c.getSessionId());
        json.put("dfpid", DeviceFingerprint.getInstance().getDfpId());
        return json;
    }

    private synchronized void save(JSONObject json) throws java.io.IOException {
        Context c = context;
        // Without init there is no context, and the report is dropped.
        if (c == null) {
            return;
        }
        File dir = new File(c.getFilesDir(), "crashreporter");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File[] old = dir.listFiles();
        // Example: with 30 files present, the one with the smallest lastModified is deleted and
        // then the new file is written, so 30 remain. At most one file is deleted per call.
        if (old != null && old.length >= MAX_FILES) {
            File oldest = old[0];
            for (File f : old) {
                if (f.lastModified() < oldest.lastModified()) {
                    oldest = f;
                }
            }
            oldest.delete();
        }
        // Names look like "exception_" plus nanoTime plus ".json"; nanoTime keeps names distinct
        // for reports written in the same millisecond.
        FileOutputStream out = new FileOutputStream(new File(dir, json.optString("type") + "_" + System.nanoTime() + ".json"));
        try {
            out.write(json.toString().getBytes("UTF-8"));
        } finally {
            // The stream is closed even when write fails; the IOException then reaches the catch
            // in the calling report method.
            out.close();
        }
    }
}
