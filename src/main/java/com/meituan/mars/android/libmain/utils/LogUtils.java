package com.meituan.mars.android.libmain.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.mars.android.libmain.updater.SourceAppInfo;
import com.meituan.mars.android.libmain.utils.log4l.LogWriterStrategy;
import com.meituan.mars.android.libmain.utils.log4l.PermissionChecker;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logs to logcat and to a file writer. isEnabled becomes true only once a writer exists.
 * configEnabled keeps the requested state so later log calls can retry enabling.
 */
public class LogUtils {
    public static volatile boolean isEnabled = false;
    public static boolean encrypted = false;
    public static String tagPrefix = "";

    public static PermissionChecker permissionChecker;

    public static volatile boolean configEnabled;

    public static boolean isLogOn() {
        return isEnabled;
    }

    /**
     * Turning off takes effect at once. Turning on with a context needs the storage permission;
     * without a context no permission check is made.
     */
    public static void setLogEnabled(boolean on, Context context) {

        configEnabled = on;

        if (!on) {
            isEnabled = false;
            return;
        }

        try {

            if (context != null) {
                tagPrefix = " " + new SourceAppInfo(context).getSourceAppName() + " ";
                if (checkPermission(context)) {
                    isEnabled = createWriter();
                } else {
                    Log.e("location_tag", "No permission to access sdcard");
                }
            } else {
                tagPrefix = " " + ProcessInfo.getCurrentPackageName() + " ";
                isEnabled = createWriter();
            }

        } catch (Exception e) {
            e.printStackTrace();
            isEnabled = false;
        }
    }

    /**
     * Returns true when a writer already exists or one was built, and false only when building it
     * throws.
     */
    public static boolean createWriter() {

        if (writer == null) {
            synchronized (LogUtils.class) {

                try {
                    writer = new LogWriterStrategy(tagPrefix.trim(), "1.0");
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public static volatile LogWriterStrategy writer;
    public static volatile boolean permissionGranted;


    public static void setEncryptEnabled(boolean enableEncrypt) {
        encrypted = enableEncrypt;
    }

    /**
     * 检查权限
     *
     * @return true，有权限
     */
    public static boolean checkPermission(Context context) {

        if (context == null) {
            return false;
        }

        // Activity and Service contexts are swapped for their application context. Any other
        // non-Application context builds no checker, and an earlier checker, if any, is used.
        if (!(context instanceof Application)) {

            if (context instanceof Activity) {
                context = ((Activity) context).getApplicationContext();
            } else if (context instanceof Service) {
                context = ((Service) context).getApplicationContext();
            } else {
                context = null;
            }
        }

        if (context != null) {
            permissionChecker = new PermissionChecker(context);
        }
        // A granted result is kept in a static field and never checked again.
        if (permissionGranted) {
            return permissionGranted;
        }

        if (permissionChecker != null) {
            permissionGranted = permissionChecker.check();
        }
        return permissionGranted;
    }

    /**
     * Same calls as the outer class, but written under the COLLECTOR category.
     */
    public static class Collector {

        public static boolean isLogEnabled() {
            return LogUtils.isLogEnabled();
        }

        public static void d(String s) {
            LogUtils.d(s, LogWriterStrategy.Category.COLLECTOR);
        }

        public static void printStack() {
            LogUtils.d("printstack" + getExceptionInfo(new Exception("No Exception,just print stack")), LogWriterStrategy.Category.COLLECTOR);
        }

        public static void log(Throwable e) {
            LogUtils.log(e, LogWriterStrategy.Category.COLLECTOR);
        }

        public static void log(Class cls, Throwable e) {
            LogUtils.log(cls, e, LogWriterStrategy.Category.COLLECTOR);
        }
    }

    public static void log(Class cls, Throwable e) {
        log(cls, e, LogWriterStrategy.Category.LOCATOR);
    }

    public static void d(String s) {
        d(s, LogWriterStrategy.Category.LOCATOR);
    }

    public static void log(Throwable e) {
        log(e, LogWriterStrategy.Category.LOCATOR);
    }

    /**
     * A message line, as the collector's GPS cache logs it.
     */
    public static void log(String s) {
        d(s);
    }

    public static void printStack() {
        d("printstack" + getExceptionInfo(new Exception("No Exception,just print stack")));
    }

    public static boolean isLogEnabled() {
        return isEnabled;
    }

    public static void d(String s, LogWriterStrategy.Category type) {
        log2(s, false, type);
    }

    public static void log(Throwable e, LogWriterStrategy.Category type) {
        // The header line is logged even when e is null.
        log2(" Exception ", true, type);
        if (e == null)
            return;
        log2(getExceptionInfo(e), true, type);
    }

    public static void log(Class cls, Throwable e, LogWriterStrategy.Category type) {
        // A null class logs nothing, not even the exception.
        if (cls == null)
            return;
        log2(cls.getName() + " Exception ", true, type);
        if (e == null)
            return;
        log2(getExceptionInfo(e), true, type);
    }

    public static String getExceptionInfo(Throwable ex) {
        if (ex == null) return "";
        return Log.getStackTraceString(ex);
    }

    public static void writeLine(final long tid, String str, LogWriterStrategy.Category type, String date) {
        printLine(tid, str, type, date);
    }

    /**
     * A missing file for the category is rebuilt before each write, and a missing writer is
     * created again. Encrypted lines are hex-encoded and include tagPrefix; plain lines leave it
     * out.
     */
    public static void printLine(long tid, String str, LogWriterStrategy.Category type, String date) {
        try {
            if (writer != null) {

                if (!writer.checkExist(type)) {
                    writer.rebuildWriter(type);
                }
            } else {
                isEnabled = createWriter();
            }

            if (writer != null && writer.checkExist(type)) {
                if (encrypted) {

                    writer.println(LocationUtils.ba2hex((date + " " + "Pid():" + " " + android.os.Process.myPid() + " " + "T" + tid + tagPrefix + str).getBytes()), type);
                } else {

                    writer.println(date + " " + "Pid():" + " " + android.os.Process.myPid() + " " + "T" + tid + str, type);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void log2(String s, final boolean isError, final LogWriterStrategy.Category type) {
        try {
            // While logging is disabled, every call retries enabling once before giving up.
            if (!isEnabled) {
                refreshWriterState();
                if (!isEnabled) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!isEnabled) {
                return;
            }
        }
        // Thread id and time are taken here because the line is written later on LocateExecutor.
        final long tid = Thread.currentThread().getId();
        final StringBuffer log = new StringBuffer("(1.0.18.3)").append(s);

        // A new SimpleDateFormat is made per call, since instances are not thread-safe.
        final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        final String tag = "location_tag";

        LocateExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Checked again on the executor, because logging may have been turned off
                    // since the call. Empty messages are skipped.
                    if (isLogOn()) {
                        if (!TextUtils.isEmpty(s)) {
                            if (!isError)
                                Log.d(tag, s);
                            else
                                Log.e(tag, s);

                            writeLine(tid, log.toString(), type, date);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing unless logging was requested. The permission check repeats until it succeeds;
     * after that only the writer is retried.
     */
    public static void refreshWriterState() {
        if (configEnabled) {
            if (permissionGranted) {
                isEnabled = createWriter();
            } else {
                if (permissionChecker != null) {
                    permissionGranted = permissionChecker.check();
                }
                if (permissionGranted) {
                    isEnabled = createWriter();
                }
            }
        }
    }
}
