package com.meituan.snare;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.meituan.android.common.metricx.AppEnvironment;
import com.meituan.android.common.metricx.helpers.AppLifecycleTracker;
import com.meituan.android.common.metricx.helpers.AppStateMonitor;
import com.meituan.android.common.metricx.utils.LogcatUtil;
import com.meituan.android.common.metricx.utils.MetricxLogger;
import com.meituan.android.common.metricx.utils.WebViewUtil;
import com.meituan.android.common.metricx.koom.Koom;
import com.meituan.crashreporter.CrashReporter;
import com.meituan.crashreporter.DeviceFingerprint;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.util.DeviceUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.Date;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide default uncaught-exception handler. The first crashing thread writes one tombstone,
 * later crashing threads wait for it, and every handled crash is then passed to the handler
 * installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final CrashHandler instance = new CrashHandler();

    /**
     * Only compareAndSet flips this to false, and only once, so a single thread writes the
     * tombstone even when several crash together.
     */
    public static final AtomicBoolean firstCrashFlag = new AtomicBoolean(true);

    /**
     * Set true only as the last step of writeTombstone. Other crashing threads poll it before
     * chaining on.
     */
    public static boolean writeComplete = false;

    public static CrashHandler getInstance() {
        return instance;
    }

    // Last stage reached while writing the tombstone
    public static String writeStage = "";

    public Thread.UncaughtExceptionHandler previousHandler = null;
    public Context context;
    public SnareConfig config;

    @Override
    public void uncaughtException(Thread thread, Throwable crashInfo) {
        try {
            // A finalizer timeout on the watchdog thread is dropped when the reporter config
            // allows it. Nothing is written and the previous handler is not called.
            if (TextUtils.equals(thread.getName(), "FinalizerWatchdogDaemon") && crashInfo instanceof TimeoutException
                    && com.meituan.crashreporter.CrashReporter.getInstance().getConfig().isFinalizerTimeoutIgnored()) {
                return;
            }
            if (firstCrashFlag.compareAndSet(true, false)) {
                writeTombstone(thread, crashInfo);
            } else {
                Log.d("JavaCrashHandler", "second thread start crash");

                // Holding later threads here keeps the previous handler, which may end the
                // process, from running before the first tombstone is finished.
                while (!writeComplete) {
                    Log.d("JavaCrashHandler", "wait first thread write complete, second crashInfo: " + crashInfo.getMessage());
                    //等待first write complete
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            MetricxLogger.getErrorLogger().report("java handleException crash", e);
        }
        // Reached even when writing failed above, so the crash still gets to the earlier handler.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, crashInfo);
        }
    }

    public void init(Context context, SnareConfig config) {
        this.context = context;
        this.config = config;

        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Only the first init installs the handler. A repeat call would otherwise store this
        // handler as its own predecessor and recurse. Context and config are still replaced on
        // every call.
        if (previousHandler == null) {
            previousHandler = defaultHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Writes the report to the crash file and logs stage names, one per line, to a separate stage
     * file, so an interrupted write shows how far it got.
     */
    public final void writeTombstone(Thread thread, Throwable crashInfo) {
        Log.d("JavaCrashHandler", "first thread start crash");
        System.out.println("Crash GUID: " + AdvertConfigProvider.getInstance().getCrashUuid("Java-crash"));
        Date date = new Date();
        File crashDir = new File(AdvertConfigProvider.getInstance().getStageFilePath("Java-crash"));
        RandomAccessFile crashFileWriter = null;
        try {
            // "rws" makes each write reach storage synchronously, so stage lines survive the
            // process dying. If opening fails the writer stays null and recordStage does nothing.
            crashFileWriter = new RandomAccessFile(crashDir, "rws");
        } catch (Throwable ignored) {
        }
        writeStage = "File Create";
        recordStage(crashFileWriter);

        String crashFileName = AdvertConfigProvider.getInstance().getCrashFilePath("Java-crash");
        File crashFile = new File(crashFileName);

        RandomAccessFile writer = null;
        boolean isCrash = false;
        String crashStack;
        // A StackOverflowError trace can be very deep, so only the first 50 and last 50 frames are
        // kept, with no cause chain. With 1000 frames this writes frames 0-49, the marker, then
        // frames 950-999.
        if (!(crashInfo instanceof StackOverflowError)) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            crashInfo.printStackTrace(printWriter);
            crashStack = stringWriter.toString();
        } else {
            StringBuilder crashInfoBuilder = new StringBuilder();
            crashInfoBuilder.append(crashInfo.toString()).append("\n");
            StackTraceElement[] originStackTrace = crashInfo.getStackTrace();
            final int headLength = Math.min(originStackTrace.length, 50);
            // The tail is taken from what is left after the head, so frames never repeat. 70
            // frames give head 50 and tail 20 (frames 50-69). 30 frames give tail 0, so only the
            // marker follows the head.
            final int tailLength = Math.min(originStackTrace.length - headLength, 50);
            for (int i = 0; i < headLength; i++) {
                crashInfoBuilder.append("    at ").append(originStackTrace[i].toString()).append("\n");
            }
            crashInfoBuilder.append("====== omit intermediate stacktrace =====\n");
            for (int i = originStackTrace.length - tailLength; i < originStackTrace.length; i++) {
                crashInfoBuilder.append("    at ").append(originStackTrace[i].toString()).append("\n");
            }
            crashStack = crashInfoBuilder.toString();
        }
        try {
            writer = new RandomAccessFile(crashFile, "rws");
            writer.write("****************Tombstone****************".getBytes("UTF-8"));
            writer.write("\n".getBytes("UTF-8"));
            writer.write(crashStack.getBytes("UTF-8"));
            // Header and stack are written; later failures still count as a written tombstone
            isCrash = true;
            // Listeners are told only after the stack is on disk.
            CrashNotifier.getInstance().onJavaCrash();

            writeStage = "File init";

            // With detail info off, the tombstone holds just the header and the stack.
            if (this.config.enableDetailInfo) {
                writer.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---".getBytes("UTF-8"));
                writer.write("\n".getBytes("UTF-8"));
                //进程ID
                int pid = Process.myPid();
                //线程ID
                int tid = Process.myTid();
                String threadName = thread.getName();

                // Uses the time taken on entry, before any file work.
                String crashTimeStr = CrashManager.getInstance().dateFormat.format(date);

                String appState = "onBackground";
                if (AppStateMonitor.getInstance().isForeground()) {
                    appState = "onForeground";
                }
                writeField(writer, "Crash type", "java");
                writeField(writer, "Crash UUID", AdvertConfigProvider.getInstance().getCrashUuid("Java-crash"));
                writeField(writer, "Start time", CrashManager.getInstance().startTime);
                //Crash time
                writeField(writer, "Crash time", crashTimeStr);
                //Pid
                writeField(writer, "Pid", pid);
                writeField(writer, "Process name", config.processName);
                //Tid
                writeField(writer, "Tid", tid);
                //Thread name
                writeField(writer, "Thread name", threadName);
                //App version
                writeField(writer, "App version", AppEnvironment.getInstance().getAppVersion());
                //processABI
                writeField(writer, "processABI", NativeCrashHandler.aarch());
                //dfpid
                writeField(writer, "dfpid", DeviceFingerprint.getInstance().getDfpId());
                //maxMemApp
                writeField(writer, "maxMemApp", DeviceUtil.getMaxAppMemory(this.context));
                //totalMemPhone
                writeField(writer, "totalMemPhone", DeviceUtil.getTotalPhoneMemory(this.context));
                //totalMemApp
                writeField(writer, "totalMemApp", DeviceUtil.getTotalAppMemory(this.context));
                // foreground or background
                writeField(writer, "App state", appState);
                writeField(writer, "Chrome version", WebViewUtil.getChromeVersion(this.context));
                writeField(writer, "WebView PackageName", WebViewUtil.getWebViewPackageName(this.context));
                writeField(writer, "APK Hash", config.getApkHash());
                writeField(writer, "Rooted", DeviceUtil.isRooted());
                writeField(writer, "API level", Build.VERSION.SDK_INT);
                writeField(writer, "OS version", Build.VERSION.RELEASE);
                writeField(writer, "ABI list", DeviceUtil.getAbiList());
                writeField(writer, "Manufacturer", Build.MANUFACTURER);
                writeField(writer, "Brand", Build.BRAND);
                writeField(writer, "Model", Build.MODEL);
                writeField(writer, "Build fingerprint", Build.FINGERPRINT);
                writeField(writer, "MRN JS Details", SnareUtil.formatMrnDetails(Metrics.getInstance().getMrnDetails()));

                if (!com.meituan.crashreporter.CrashReporter.oomPageDisabled) {
                    writeField(writer, "OOMPage", AppLifecycleTracker.getInstance().getOomPage());
                }
                writeField(writer, "appLaunched", AppLifecycleTracker.getInstance().getLaunchCount());

                writeStage = "Base info";
                recordStage(crashFileWriter);
                // Only the direct cause is checked. An OutOfMemoryError nested deeper is not
                // treated as OOM.
                if (crashInfo instanceof OutOfMemoryError || (crashInfo.getCause() instanceof OutOfMemoryError)) {
                    if (Koom.getInstance().getEnable()) {
                        //oom
                        Koom.getInstance().createHprofFileName();
                    }
                    //oom crash
                    writeField(writer, "HprofFile", Koom.getInstance().getHprofResult());
                    //crash dump
                    Koom.getInstance().dumpHprofData("crash");
                    writeStage = "OOM";
                    recordStage(crashFileWriter);
                }

                Thread mainThread = Looper.getMainLooper().getThread();
                // The crashing thread's stack is already above, so the main thread stack is added
                // only when another thread crashed.
                if (thread.getId() != mainThread.getId()) {
                    //拿到主线程的栈
                    StringBuilder builder = new StringBuilder();
                    StackTraceElement[] stackTrace = mainThread.getStackTrace();
                    for (StackTraceElement stackTraceElement : stackTrace) {
                        builder.append("    at ").append(stackTraceElement.toString()).append("\n");
                    }
                    writer.write("Main thread".getBytes("UTF-8"));
                    writer.write("\n".getBytes("UTF-8"));
                    writer.write(builder.toString().getBytes("UTF-8"));
                    writer.write("\n".getBytes("UTF-8"));
                }
                writeStage = "Main thread stack trace";
                recordStage(crashFileWriter);
                // A zero or negative line count skips logcat.
                if (this.config.logcatLines > 0) {
                    writeField(writer, "Logcat", LogcatUtil.getLogcat(pid, this.config.logcatLines));
                }
                writeStage = "Logcat";
                writeField(writer, "Memory info", SnareUtil.getMemoryInfo(pid));


                if (this.config.enableFdInfo) {
                    writeField(writer, "FD info", SnareUtil.getFdInfo(pid));
                }

                if (this.config.enableOtherThreads) {
                    writeField(writer, "Other threads", SnareUtil.getOtherThreadsInfo(thread, this.config.otherThreadsFilter));
                }
                writeStage = "Other info";

                writer.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---".getBytes("UTF-8"));
                writer.write("\n".getBytes("UTF-8"));

                String extraInfo = CrashManager.getInstance().buildExtraInfo(crashStack, true);
                writer.write(extraInfo.getBytes("UTF-8"));

                writeStage = "Extra Info";
            }
        } catch (Throwable e) {
            // Tries to append the failure to the tombstone itself. Its own failure is swallowed
            // because the writer may be unusable.
            try {
                if (writer != null) {
                    writeField(writer, "Catch Throwable", e.toString());
                }
            } catch (Throwable ignored) {
            }
            MetricxLogger.getErrorLogger().report("java handleException crash when write file", e);
        } finally {
            // Records whichever stage was last set, including after a failure, so the stage file
            // ends with the furthest point reached.
            recordStage(crashFileWriter);
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
            if (crashFileWriter != null) {
                try {
                    crashFileWriter.close();
                } catch (Throwable ignored) {
                }
            }
        }
        // isCrash is true only if the header and stack were written.
        CrashManager.getInstance().onCrashWritten(crashStack, isCrash, true);
        Log.d("JavaCrashHandler", "first thread write completed");
        // Last step. This releases the threads waiting in uncaughtException.
        writeComplete = true;
    }

    /**
     * Appends the current stage name as one line. A null writer or a write error is ignored, so
     * stage logging never stops the tombstone.
     */
    public final void recordStage(@Nullable RandomAccessFile writer) {
        if (writer == null) {
            return;
        }
        try {
            writer.write(writeStage.getBytes("UTF-8"));
            writer.write("\n".getBytes("UTF-8"));
        } catch (Exception ignored) {
        }
    }

    public final void writeField(RandomAccessFile writer, String key, Object value) throws Throwable {
        // String concatenation turns null into "null", matching the String overload.
        writeField(writer, key, "" + value);
    }

    /**
     * Each field takes two lines: the key, then the value. A null value is written as "null".
     */
    public final void writeField(RandomAccessFile writer, String key, String value) throws Throwable {
        writer.write(key.getBytes("UTF-8"));
        writer.write("\n".getBytes("UTF-8"));
        writer.write((value == null ? "null" : value).getBytes("UTF-8"));
        writer.write("\n".getBytes("UTF-8"));
    }
}
