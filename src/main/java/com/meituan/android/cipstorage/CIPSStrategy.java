package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CIPSStrategy {

    /**
     * One recorder is shared by all frameworks, and both report methods hand their stats to it.
     */
    public static final CleanStatsRecorder helper = new CleanStatsRecorder();
    public static boolean enabled = false;
    /**
     * Null means not yet decided in this process. Once set, it is kept for the life of the
     * process, because checkLowFreqAndStorage only recomputes while it is null.
     */
    public static volatile Boolean lowFreqAndStorage = null;
    /**
     * This becomes 2 after a clean report is queued and 3 when a one-touch clean starts. A value
     * of 999 makes isAutoCleanTest return true.
     */
    public static volatile int state = 0;
    /**
     * Keyed by framework id. Registering the same id again replaces the earlier handler.
     */
    public static final ConcurrentHashMap<Integer, Callable<CleanResult>> oneTouchHandlers = new ConcurrentHashMap<>();

    public static class CleanResult {
        public long totalSize;
        public List<CleanFileInfo> cleanedFiles;
        public List<CleanFileInfo> failedFiles;
    }

    public static class CleanFileInfo {
        public String name;
        public String version;
        public long size;
        public @CIPSCleanFailedType
        int failedType;
        public String failedMsg;
    }

    public static class CleanStrategy {
        public int maxSize;
        public int maxDays;
        public int cleanLevel = 4;
        public List<String> excludePaths;

        public CleanStrategy(int maxSize, int maxDays) {
            this.maxSize = maxSize;
            this.maxDays = maxDays;
        }
    }

    public static class FileDownloadStat {
        public List<FileDownloadItem> files;
    }

    public static class FileDownloadItem {
        public String name;
        public String version;
        public long size;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CIPSCleanFailedType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CIPSFramework {
    }

    /**
     * Keys are boxed Integers, so a lookup must use an Integer. getStrategy(int) boxes its
     * argument, but a String key would miss.
     */
    public static final Map<Object, CleanStrategy> strategies = new HashMap<>();

    static {
        // These are the built-in defaults for frameworks 1 to 6, given as (maxSize, maxDays). For
        // example, framework 5 keeps 10 * 1024 = 10240 for 14 days.
        strategies.put(1, new CleanStrategy(150, 5));
        strategies.put(2, new CleanStrategy(150, 365));
        strategies.put(3, new CleanStrategy(150, 365));
        strategies.put(4, new CleanStrategy(10 * 1024, 365));
        strategies.put(5, new CleanStrategy(10 * 1024, 14));
        strategies.put(6, new CleanStrategy(10 * 1024, 365));
    }

    public static CleanStatsRecorder getHelper() {
        return helper;
    }

    public static ConcurrentHashMap getOneTouchHandlers(){
        return oneTouchHandlers;
    }

    /**
     * Synchronized so that only one thread computes and stores the cached flag.
     */
    public static synchronized boolean checkLowFreqAndStorage(Context context) {
        if (lowFreqAndStorage == null) {
            // This returns false without caching, so a later call tries again. Beyond this check
            // the context is not used; storage is read through CIPSEnvironment.appContext.
            if(context == null) return false;
            CIPStorageCenter cips = CIPStorageCenter.instance(CIPSEnvironment.appContext, "mtplatform_cipsMetrics");
            long frequencyLastTime = System.currentTimeMillis();
            long lastTime = cips.getLong("isLowFreqAndStorage_timestamp", 0L);
            // Dividing millis by 86400000 gives whole UTC days, so 23:30 and 00:30 UTC of the next
            // day count as different days. A result saved on the same day is reused and cached.
            if ((frequencyLastTime / 86400000L) == (lastTime / 86400000L)) {
                // 一天只判断一次
                lowFreqAndStorage = cips.getBoolean("isLowFreqAndStorage", false);
                return lowFreqAndStorage;
            }

            // With no first-use timestamp the answer is false, neither cached nor saved.
            long firstway = cips.getLong("frequency_timestamp", -1L);
            if (firstway == -1L) return false;

            // This continues only when frequency_timestamp falls on the current UTC day. Any other
            // day returns false without caching.
            if (((frequencyLastTime / 86400000L) - (firstway / 86400000L)) != 0L) {
                return false;
            }

            int activeDaysSinceFirstUse = cips.getInteger("active_days", -1);

            // A missing days_since_first_use reads as -1 and also counts as under 30.
            if (activeDaysSinceFirstUse < 0 || activeDaysSinceFirstUse >= CIPSEnvironment.config.getLowFreqActiveDaysThreshold()
                    || cips.getLong("days_since_first_use", -1L) < 30L) {
                // 获取不到数据、活跃天数达到阈值或首次使用不足30天，不是低频用户
                lowFreqAndStorage = false;
            }

            if (lowFreqAndStorage == null) {
                // Low storage means free bytes below the configured share of the data partition.
                // For example, 64 GB total and a ratio of 0.1 give a 6.4 GB cutoff.
                if (getAvailableBytes() < getTotalBytes() * CIPSEnvironment.config.getLowStorageRatio()) {
                    lowFreqAndStorage = true;
                } else {
                    lowFreqAndStorage = false;
                }
            }
            // Saved with the current timestamp so that later processes reuse the answer until the
            // UTC day changes.
            cips.setLong("isLowFreqAndStorage_timestamp", frequencyLastTime);
            cips.setBoolean("isLowFreqAndStorage", lowFreqAndStorage);
        }
        return lowFreqAndStorage;
    }

    public static int getStorageType(Context context) {
        // A null context falls back to CIPSEnvironment.appContext. 1 means a low-frequency,
        // low-storage user, and 0 means anything else.
        return checkLowFreqAndStorage(context == null ? CIPSEnvironment.appContext : context.getApplicationContext()) ?
                1 : 0;
    }

    public static int getStorageTypeDefault() {
        return getStorageType(null);
    }

    public static boolean isLowStorage(Context context) {
        return getStorageType(context) == 1;
    }

    public static boolean isLowStorageUser() {
        return getStorageTypeDefault() == 1;
    }

    public static CleanStrategy getStrategy(@CIPSFramework int framework) {
        return getStrategy(framework, (Context) null);
    }

    public static CleanStrategy getStrategy(@CIPSFramework int framework, Context context) {
        // The channel key is the framework id as a string. An enabled channel overrides the
        // built-in table: readConfig for low-storage users, writeConfig otherwise.
        StrategyConfig.ChannelConfig item = CIPSEnvironment.config.getChannelConfigs().get(String.valueOf(framework));
        if (item != null && item.enabled) {
            return isLowStorage(context) ? item.readConfig : item.writeConfig;
        }
        // Returns null for ids without a built-in entry.
        return strategies.get(framework);
    }

    public static int getState() {
        return state;
    }

    public static void reportCleanResult(@CIPSFramework final int framework /* 缓存框架 */, final CleanResult stats /* 各框架自己的清理数据 */) {
        reportCleanResult(String.valueOf(framework), stats);
    }

    public static void reportCleanResult(final String framework /* 缓存框架 */, final CleanResult stats /* 各框架自己的清理数据 */) {
        // Nothing is recorded or reported, and state is left unchanged, unless the global flag, a
        // non-null stats and the config switch all allow it.
        if (enabled && stats != null && CIPSEnvironment.config.isCleanReportEnabled()) {
            // stats is read later by both queued tasks, so callers should not change its lists
            // after this call.
            CIPSEnvironment.executor.execute(new Runnable() {
                @Override
                public void run() {
                    getHelper().record(framework, stats);
                }
            });
            CIPSEnvironment.executor.executeInBackground(new Runnable() {
                @Override
                public void run() {
                    if (stats.cleanedFiles != null) {
                        // Each per-file event carries the batch total, not its own size. Files of
                        // 3 and 5 bytes each report 8, with file_size 3 and 5.
                        long totalSize = 0;
                        for (CIPSStrategy.CleanFileInfo item : stats.cleanedFiles) {
                            totalSize += item.size;
                        }

                        for (CIPSStrategy.CleanFileInfo item : stats.cleanedFiles) {
                            Map<String, Object> tags = new HashMap<>();
                            tags.put("framework", framework);
                            tags.put("file_name", item.name);
                            tags.put("file_version", item.version);
                            tags.put("file_size", item.size);
                            tags.put("clean_strategy", 2);
                            tags.put("user_storage_type", getStorageTypeDefault());
                            // framework is a String here, so this resolves to the Object overload.
                            tags.put("auto_clean_test", CIPSStrategy.getTestGroup(framework));
                            CIPSEnvironment.report("cipsm.lruclean", "", totalSize, tags, true);
                            Log.i("cipsm", "cipsm.lruclean " + tags);
                        }
                    }

                    if (stats.failedFiles != null) {
                        long totalSize = 0;
                        for (CIPSStrategy.CleanFileInfo item : stats.failedFiles) {
                            totalSize += item.size;
                        }
                        for (CIPSStrategy.CleanFileInfo item : stats.failedFiles) {
                            Map<String, Object> tags = new HashMap<>();
                            tags.put("framework", framework);
                            tags.put("file_name", item.name);
                            tags.put("file_version", item.version);
                            tags.put("file_size", item.size);
                            tags.put("clean_strategy", 2);
                            tags.put("user_storage_type", getStorageTypeDefault());
                            tags.put("failed_type", item.failedType);
                            tags.put("failed_msg", item.failedMsg);
                            tags.put("auto_clean_test", CIPSStrategy.getTestGroup(framework));
                            CIPSEnvironment.report("cipsm.lruclean.failed", "", totalSize, tags, true);
                            Log.i("cipsm", "cipsm.lruclean.failed " + tags);
                        }
                    }
                }
            });
            // Set as soon as the tasks are queued, before either has run.
            state = 2;
        }
    }

    public static void reportFileDownload(@CIPSFramework final int framework, final CIPSStrategy.FileDownloadStat stats) {
        reportFileDownload(String.valueOf(framework), stats);
    }

    public static void reportFileDownload(final String framework, final CIPSStrategy.FileDownloadStat stats) {
        if (enabled && stats != null && CIPSEnvironment.config.isFileDownloadReportEnabled()) {
            CIPSEnvironment.executor.execute(new Runnable() {
                @Override
                public void run() {
                    getHelper().record(framework, stats);
                }
            });
            CIPSEnvironment.executor.executeInBackground(new Runnable() {
                @Override
                public void run() {
                    if (stats.files != null) {
                        long totalSize = 0;
                        for (CIPSStrategy.FileDownloadItem item : stats.files) {
                            totalSize += item.size;
                        }

                        for (CIPSStrategy.FileDownloadItem item : stats.files) {
                            Map<String, Object> tags = new HashMap<>();
                            tags.put("framework", framework);
                            tags.put("file_name", item.name);
                            tags.put("file_version", item.version);
                            tags.put("file_size", item.size);
                            tags.put("user_storage_type", getStorageTypeDefault());
                            tags.put("auto_clean_test", CIPSStrategy.getTestGroup(framework));
                            CIPSEnvironment.report("cipsm.filedownload", "", totalSize, tags, true);
                            Log.i("cipsm", "cipsm.filedownload " + tags);
                        }
                    }
                }
            });
        }
    }

    public static void executeOneTouchClean(final Runnable callback, final int cleanStrategy) {
        CIPSEnvironment.executor.executeInBackground(new Runnable() {
            @Override
            public void run() {
                // One event is sent per registered handler, even when the handler throws or
                // returns null. Such events carry 0 and an empty infos array.
                for (Map.Entry<Integer, Callable<CleanResult>> item : oneTouchHandlers.entrySet()) {
                    int framework = item.getKey();
                    Callable<CleanResult> handler = item.getValue();
                    long totalSize = 0L;
                    JSONArray infos = new JSONArray();
                    if (handler != null) {
                        try {
                            CleanResult stats = handler.call();
                            if (stats != null) {
                                if (stats.cleanedFiles != null) {
                                    long size = 0L;
                                    for (CleanFileInfo info : stats.cleanedFiles) {
                                        size += info.size;
                                    }
                                    totalSize += size;

                                    JSONObject info = new JSONObject();
                                    info.put("framework", framework);
                                    info.put("size", size);
                                    infos.put(info);
                                }
                            }
                        } catch (Throwable ignored) {}
                    }
                    Map<String, Object> tags = new HashMap<>();
                    tags.put("user_storage_type", getStorageTypeDefault());
                    tags.put("infos", infos.toString());
                    tags.put("clean_strategy", cleanStrategy);
                    tags.put("auto_clean_test", CIPSStrategy.getTestGroup(framework));
                    CIPSEnvironment.report("cipsm.onetouchclean", "", totalSize, tags, true);
                    Log.i("cipsm", "cipsm.onetouchclean " + totalSize + " " + tags);
                }
                // Runs on the background thread after every handler has finished.
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    public static void registerOneTouchCleanHandler(@CIPSFramework int framework, Callable<CleanResult> handler) {
        // Registrations made while disabled are dropped.
        if (!enabled) {
            return;
        }
        oneTouchHandlers.put(framework, handler);
        Log.w(CIPSStrategy.class.getSimpleName(), "registerOneTouchCleanHandler: " + framework);
    }

    public static void oneTouchClean(Runnable callback) {
        // When disabled the callback is never run, so callers must not wait on it.
        if (!CIPSEnvironment.config.isOneTouchCleanEnabled()) {
            return;
        }
        // The same value is sent as the clean_strategy tag of every one-touch event.
        state = 3;
        executeOneTouchClean(callback, state);
    }

    public static long getAvailableBytes() {
        // Both sizes come from the data partition, which is the one the low-storage check
        // compares.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return StatFsCompat.getAvailableBytes(statFs);
    }

    public static long getTotalBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return StatFsCompat.getTotalBytes(statFs);
    }

    public static boolean isAutoCleanTest(@CIPSFramework int framework, String option) {
        return state == 999 || "test1".equals(getTestGroup(framework)) //系统强制走清理逻辑
                || isLowStorageUser(); //低频低存储用户走清理逻辑
    }

    public static String getTestGroup(@CIPSFramework int framework) {
        return CIPSEnvironment.config.getTestGroup(Integer.valueOf(framework));
    }

    public static String getTestGroup(Object framework) {
        return CIPSEnvironment.config.getTestGroup(framework);
    }
}
