/*
 * report builds a JSON object from the given values and writes it as a new file in reportDir. When
 * init supplied a CrashInfoProvider, its data is added to the object. Before each write the folder
 * is pruned to stay within MAX_FILES. Nothing is saved until init has supplied a context, and no
 * failure reaches the caller.
 */
package com.dianping.crashreport;

import android.content.Context;
import android.util.Log;

import com.dianping.crashreport.init.CrashInfoProvider;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crash reports: each report (type, text, thread and the host's info) is written as one JSON
 * file under the app's files/crash_report folder, where it waits to be uploaded.
 */
public final class CrashReporter {

    /**
     * These are the type numbers CrashSwitch.isEnabled is asked about; each also appears in the
     * report file name.
     */
    public static final int TYPE_JAVA = 1;
    public static final int TYPE_NATIVE = 2;
    public static final int TYPE_ANR = 3;
    private static final String TAG = "CrashReporter";
    private static final int MAX_FILES = 20;

    /**
     * Volatile so values that init sets on one thread are seen by a thread that reports later.
     */
    private static volatile Context context;
    private static volatile CrashInfoProvider provider;

    private CrashReporter() {
    }

    public static void init(Context ctx, CrashInfoProvider infoProvider) {
        if (ctx != null) {
            // The application context is kept instead of, say, an Activity, so the reporter does
            // not keep a screen alive.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        provider = infoProvider;
    }

    public static File reportDir() {
        Context c = context;
        // Null before init gave a context; report then saves nothing.
        return c == null ? null : new File(c.getFilesDir(), "crash_report");
    }

    /**
     * Synchronized so two reports cannot prune and write the folder at the same time.
     */
    public static synchronized void report(int type, String content, String threadName) {
        File dir = reportDir();
        if (dir == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("content", content);
            json.put("thread", threadName);
            json.put("time", System.currentTimeMillis());
            // Read once so the provider cannot change between the four calls.
            CrashInfoProvider p = provider;
            if (p != null) {
                json.put("appId", p.getAppId());
                json.put("debug", p.isDebug());
                json.put("custom", p.getCustomInfo());
                json.put("pageTrace", p.getPageTrace());
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            File[] old = dir.listFiles();
            // At 20 or more files, the one with the oldest modification time is deleted first, so
            // a folder holding only reports has at most 20 after the write.
            if (old != null && old.length >= MAX_FILES) {
                File oldest = old[0];
                for (File f : old) {
                    if (f.lastModified() < oldest.lastModified()) {
                        oldest = f;
                    }
                }
                oldest.delete();
            }
            // For example, an ANR report is named crash_3_ followed by the current milliseconds
            // and .json.
            File out = new File(dir, "crash_" + type + "_" + System.currentTimeMillis() + ".json");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                fos.write(json.toString().getBytes("UTF-8"));
            } finally {
                fos.close();
            }
        } catch (Throwable t) {
            Log.w(TAG, "could not save crash report", t);
        }
    }
}
