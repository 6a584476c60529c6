package com.meituan.metrics.exitinfo;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static android.app.ApplicationExitInfo.REASON_ANR;
import static android.app.ApplicationExitInfo.REASON_CRASH;
import static android.app.ApplicationExitInfo.REASON_CRASH_NATIVE;
import static android.app.ApplicationExitInfo.REASON_DEPENDENCY_DIED;
import static android.app.ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE;
import static android.app.ApplicationExitInfo.REASON_EXIT_SELF;
import static android.app.ApplicationExitInfo.REASON_INITIALIZATION_FAILURE;
import static android.app.ApplicationExitInfo.REASON_LOW_MEMORY;
import static android.app.ApplicationExitInfo.REASON_OTHER;
import static android.app.ApplicationExitInfo.REASON_PERMISSION_CHANGE;
import static android.app.ApplicationExitInfo.REASON_SIGNALED;
import static android.app.ApplicationExitInfo.REASON_UNKNOWN;
import static android.app.ApplicationExitInfo.REASON_USER_REQUESTED;
import static android.app.ApplicationExitInfo.REASON_USER_STOPPED;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.MetricxCore;
import com.meituan.android.common.metricx.helpers.ApplicationContextHelper;
import com.meituan.android.common.metricx.task.TaskManager;
import com.meituan.android.common.metricx.utils.CoordinateConverter;
import com.meituan.android.common.metricx.utils.MetricxLogger;
import com.meituan.crashreporter.CrashReporter;
import com.meituan.metrics.cache.MetricsCacheManager;
import com.meituan.metrics.laggy.anr.AnrInfoCollector;
import com.meituan.metrics.laggy.anr.AnrMonitor;
import com.meituan.metrics.model.ExitInfoRecord;
import com.meituan.shadowsong.mss.MssUploader;
import com.meituan.shadowsong.mss.UploadCallback;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.FileUtils;
import com.sankuai.common.utils.IOUtils;
import com.sankuai.common.utils.ProcessUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExitInfoManager {
    public String lastPageTrack = "";
    public String lastResumeActivity = "";
    public AtomicBoolean lastInfoLoaded = new AtomicBoolean(false);

    public volatile static ExitInfoManager instance;

    public static ExitInfoManager getInstance() {
        if (instance == null) {
            synchronized (ExitInfoManager.class) {
                if (instance == null) {
                    instance = new ExitInfoManager();
                }
            }
        }

        return instance;
    }

    /**
     * 收集退出原因
     *
     * @param context 全局 Context
     */
    @SuppressLint("WrongConstant")
    public void uploadExitInfo(Context context) {
        // Only the main process reads exit info, so KEY_PID always holds a main-process pid.
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }

        boolean reported = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                CIPStorageCenter storageCenter = CIPStorageCenter.instance(context, "metrics_exit_info", 2);
                int lastPid = storageCenter.getInteger(PID_KEY, 0);
                // The current pid is stored before the query, so the next launch looks up this
                // process's exit even if the rest of this method throws.
                storageCenter.setInteger(PID_KEY, android.os.Process.myPid());
                // 没有记录上次的 pid 时不按 pid 过滤，最多取 10 条
                List<ApplicationExitInfo> historicalProcessExitReasons = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getHistoricalProcessExitReasons(context.getPackageName(), lastPid, lastPid == 0 ? 10 : 1);
                if (historicalProcessExitReasons.isEmpty()) {
                    // Stale files are cleared and onExitInfoHandled is called before returning,
                    // as the end of the method would do.
                    TrimMemoryManager.getInstance().clearStaleFiles(context);
                    AnrMonitor.getInstance().onExitInfoHandled();
                    return;
                }
                String currentProcessName = ProcessUtils.getCurrentProcessName(context);
                // Only the first record whose process name matches the current process is handled.
                // Records from other processes are ignored.
                for (ApplicationExitInfo info : historicalProcessExitReasons) {
                    if (!TextUtils.equals(currentProcessName, info.getProcessName())) {
                        continue;
                    }

                    // 前台且不是用户主动结束的退出立即上报
                    if (info.getImportance() == IMPORTANCE_FOREGROUND
                            && info.getReason() != REASON_USER_REQUESTED
                            && info.getReason() != REASON_USER_STOPPED) {
                        // Foreground exits not started by the user are recorded at once.
                        // CrashReporter gets them only when shouldReport agrees.
                        reportExitInfo(info);

                        if (shouldReport(info)) {
                            CrashReporter.getInstance().reportExitInfo(info);
                        }
                    } else {
                        // 上报延后 8s
                        scheduleReport(info);
                    }
                    // This is set on both paths, so the final onExitInfoHandled call runs only
                    // when no record was handled.
                    reported = true;
                    break;
                }

                TrimMemoryManager.getInstance().clearStaleFiles(context);
            } catch (Throwable e) {
                MetricxLogger.getLogWriter().error(TAG, "uploadExitInfo failed: ", e);
            }
        }

        // This is reached before Android R, when no record matches the process, or after an
        // exception.
        if (!reported) {
            AnrMonitor.getInstance().onExitInfoHandled();
        }
    }

    public final void loadLastInfo() {
        // Storage is read at most once per instance. Later writes by saveLastInfo do not change
        // these fields, so the getters return the previous session's values.
        if (lastInfoLoaded.compareAndSet(false, true)) {
            Context context = ApplicationContextHelper.getInstance().getContext();
            CIPStorageCenter storageCenter = CIPStorageCenter.instance(context, "CIPS_LAST_INFO", 2);
            // "nil" is returned when a key has never been written.
            lastPageTrack = storageCenter.getString("last_page_track", "nil");
            lastResumeActivity = storageCenter.getString("last_resume_activity", "nil");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public final void reportExitInfo(ApplicationExitInfo info) {
        String traceUrl = null;
        // Only native crashes and ANRs have their trace uploaded. ANR exits are also passed to
        // AnrInfoCollector.
        if (info.getReason() == REASON_CRASH_NATIVE || info.getReason() == REASON_ANR) {
            traceUrl = uploadExitTrace(info);
            if (info.getReason() == REASON_ANR) {
                AnrInfoCollector.getInstance().onAnrExitInfo(info);
            }
        }
        // traceUrl stays null when there is no trace stream or opening it threw.
        MetricsCacheManager.getInstance().addRecord(new ExitInfoRecord(info, traceUrl));
        AnrMonitor.getInstance().onExitInfoHandled();

        MetricxLogger.getLogger().info("report ExitInfoEvent. Exit reason: " + info.getReason());
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public final void scheduleReport(final ApplicationExitInfo info) {
        TaskManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                reportExitInfo(info);
            }
        }, 8000);
    }

    /**
     * Exit trace 采集，没有的话返回null
     *
     * @param info AOSP提供的exit描述
     * @return exit trace 的上传地址
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public String uploadExitTrace(final ApplicationExitInfo info) {
        try {
            final InputStream input = info.getTraceInputStream();
            if (input != null) {
                // 存文件
                String traceFileName = "exitTrace_" + MetricxCore.getInstance().getIdentifier() + "_" + System.currentTimeMillis();
                if (info.getReason() != REASON_CRASH_NATIVE) {
                    traceFileName = traceFileName + ".txt";
                }

                // 上传
                String url = SAVE_URL + traceFileName;
                MetricxLogger.getLogger().warn("Exit Trace url", url);

                ExitTraceSaver traceSaver = new ExitTraceSaver(this, traceFileName, input);
                // Copying and uploading run on a Jarvis executor, off the caller's thread.
                Jarvis.obtainExecutor().execute(traceSaver);
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 上次退出的位置
     */
    public String getLastPageTrack() {
        loadLastInfo();
        return lastPageTrack;
    }

    /**
     * 上次退出的 Activity
     */
    public String getLastResumeActivity() {
        loadLastInfo();
        // An empty stored value is also mapped to "nil". lastPageTrack gets no such mapping.
        return TextUtils.isEmpty(lastResumeActivity) ? "nil" : lastResumeActivity;
    }

    /**
     * 判断是否上报这个错误
     *
     * @param info AOSP中提供的exit信息
     * @return 是否上报
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public final boolean shouldReport(ApplicationExitInfo info) {
        // Low memory, excessive resource use, dependency death and initialization failure are
        // always reported. ANR and crashes return false, and so does every reason not listed.
        switch (info.getReason()) {
            case REASON_LOW_MEMORY:
            case REASON_EXCESSIVE_RESOURCE_USAGE:
            case REASON_DEPENDENCY_DIED:
            case REASON_INITIALIZATION_FAILURE:
                return true;
            case REASON_OTHER:
                // An empty description counts as reportable. This check also keeps the contains
                // calls below from running on null.
                if (TextUtils.isEmpty(info.getDescription())) {
                    return true;
                }
                if (info.getDescription().contains("REQUEST_INSTALL_PACKAGES changed.")) {
                    return false;
                }
                final String brand = Build.BRAND.toUpperCase();
                // For the brands checked, exits whose description matches these system-initiated
                // texts are dropped.
                if (brand.contains("HUAWEI")) {
                    if (info.getDescription().startsWith("empty for")) {
                        return false;
                    }
                    return true;
                } else if (brand.contains("OPPO")) {
                    // For a process named "<proc>" this becomes "stop <proc> due to from pid".
                    final String format = String.format(
                            "stop %s due to from pid",
                            ProcessUtils.getCurrentProcessName(ApplicationContextHelper.getInstance().getContext())
                    );
                    if (info.getDescription().contains(format)) {
                        return false;
                    }
                }
                return true;
            case REASON_SIGNALED:
                if (Build.BRAND.toUpperCase().contains("HUAWEI")) {
                    return false;
                }
                return true;
            case REASON_UNKNOWN:
                if (Build.BRAND.toUpperCase().contains("HUAWEI")) {
                    // Here a null description is checked directly, because this branch has no
                    // isEmpty check.
                    if (info.getDescription() != null
                            && info.getDescription().contains("iAwareF[AdvancedKiller](prelaunched)")) {
                        return false;
                    }
                }
                return true;
            case REASON_ANR:
            case REASON_CRASH:
            case REASON_CRASH_NATIVE:
                return false;
        }
        return false;
    }

    @SuppressLint("SwitchIntDef")
    public String getExitReasonName(int reason) {
        // Below Android R every code maps to "unknown".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return "unknown";
        }

        switch (reason) {
            case REASON_UNKNOWN:
                return "unknown";
            case REASON_SIGNALED:
                return "signaled";
            case REASON_EXIT_SELF:
                return "exit_self";
            case REASON_ANR:
                return "anr";
            case REASON_CRASH:
                return "reason_crash";
            case REASON_CRASH_NATIVE:
                return "crash_native";
            case REASON_DEPENDENCY_DIED:
                return "dependency_died";
            case REASON_EXCESSIVE_RESOURCE_USAGE:
                return "excessive_resource_usage";
            case REASON_INITIALIZATION_FAILURE:
                return "initialization_failure";
            case REASON_LOW_MEMORY:
                return "low_memory";
            case REASON_OTHER:
                return "other";
            case REASON_PERMISSION_CHANGE:
                return "permission_change";
            case REASON_USER_STOPPED:
                return "user_stopped";
            case REASON_USER_REQUESTED:
                return "user_requested";
        }
        return "unknown";
    }


    public void saveLastInfo(final String lastPageForReporter, final String lastResumeActivity) {
        Context context = ApplicationContextHelper.getInstance().getContext();
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        // Loading first keeps the fields on the previous session's values rather than the ones
        // written here.
        loadLastInfo();
        // For example pid 1234 turns page "home" into "home_pid[1234]", tying the stored page to
        // that process.
        final String lastPidTag = "_pid[" + android.os.Process.myPid() + "]";
        CIPStorageCenter storageCenter = CIPStorageCenter.instance(context, "CIPS_LAST_INFO", 2);
        storageCenter.setString("last_page_track", lastPageForReporter + lastPidTag);
        storageCenter.setString("last_resume_activity", lastResumeActivity);
    }

    private static final String PID_KEY = "KEY_PID";
    private static final String TAG = "ExitInfoManager";
    private static final String SAVE_URL = "https://storage.example/v1/MSS_BUCKET_PLACEHOLDER/simple-perf/";

    public static class ExitTraceSaver implements Runnable {
        public final String traceFileName;
        public final InputStream traceStream;

        public ExitTraceSaver(ExitInfoManager exitInfoManager, String traceFileName, InputStream traceStream) {
            this.traceFileName = traceFileName;
            this.traceStream = traceStream;
        }

        @Override
        public void run() {
            BufferedOutputStream bos = null;
            BufferedInputStream bis = null;

            try {
                File file = CoordinateConverter.getStorageDir(ApplicationContextHelper.getInstance().getContext(), "exitTrace");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file1 = new File(file, traceFileName);
                bos = new BufferedOutputStream(new FileOutputStream(file1));
                bis = new BufferedInputStream(traceStream);
                byte[] buffer = new byte[8192];
                int read;

                // read returns -1 at end of stream. Zero would only come from an empty buffer.
                while ((read = bis.read(buffer)) > 0) {
                    bos.write(buffer, 0, read);
                }
                bos.flush();

                // Upload starts only after flush, so the file on disk is complete. The streams are
                // closed after this call returns.
                MssUploader.getInstance().upload(file1, new ExitTraceUploadCallback(this, file1));
            } catch (Throwable e) {
                // On any failure the streams are closed and nothing is uploaded. A partly written
                // file may stay in the exitTrace directory.
                IOUtils.closeQuietly(bis);
                IOUtils.closeQuietly(bos);
                return;
            }
            IOUtils.closeQuietly(bis);
            IOUtils.closeQuietly(bos);
        }

        public static class ExitTraceUploadCallback implements UploadCallback {
            public final File traceFile;
            public final ExitTraceSaver exitTraceSaver;

            public ExitTraceUploadCallback(ExitTraceSaver exitTraceSaver, File file1) {
                this.exitTraceSaver = exitTraceSaver;
                this.traceFile = file1;
            }

            @Override
            public void onSuccess() {
                MetricxLogger.getLogger().info("Exit Trace Upload Success");
                // The local trace is deleted only after a successful upload. After a failure it
                // stays on disk.
                FileUtils.delete(this.traceFile.getAbsolutePath());
            }

            @Override
            public void onFailure() {
                MetricxLogger.getLogger().warn("Exit Trace Upload Failed");
            }
        }
    }
}
