package com.meituan.metrics.exitinfo;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.utils.MetricxLogger;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class TrimMemoryManager {
    public String cacheDirName = "metrics_trim_mem";
    /**
     * Each executor has one thread, so record writes and cleanups each run in submission order and
     * never overlap each other.
     */
    public ExecutorService recordExecutor = Jarvis.newSingleThreadExecutor(cacheDirName + "_record");

    public ExecutorService cleanExecutor = Jarvis.newSingleThreadExecutor(cacheDirName + "_clean");

    public static TrimMemoryManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public TrimMemoryManager() {
        new CopyOnWriteArrayList<>();
    }

    /**
     * 读取指定进程的记录文件
     */
    public String readRecordFile(int processId, Context context) {
        File dir = CIPStorageCenter.requestFilePath(context, cacheDirName, null);
        File file2 = new File(dir, String.valueOf(processId));
        StringBuilder sb = new StringBuilder();
        // The result always starts with the file path line, even when the file does not exist.
        sb.append(file2.getAbsolutePath()).append("\n");
        if (file2.exists()) {
            sb.append(FileUtils.readText(file2.getAbsolutePath()));
        }
        return sb.toString();
    }

    /**
     * 删除不属于当前进程的记录文件
     */
    public void clearStaleFiles(Context context) {
        File dir = CIPStorageCenter.requestFilePath(context, cacheDirName, null);
        // A missing directory means nothing to clean, so no task is queued.
        if (!dir.exists()) {
            return;
        }
        cleanExecutor.submit(new Runnable() {
            @Override
            public void run() {
                String curPid = String.valueOf(android.os.Process.myPid());
                String[] toDeleteFiles = dir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // Files are named by pid and matched by substring. With pid 12, a file
                        // named "1234" is also kept.
                        return !name.contains(curPid);
                    }
                });
                MetricxLogger.getLogWriter().debug(cacheDirName, "toDeleteFiles");
                if (toDeleteFiles != null && toDeleteFiles.length != 0) {
                    for (String name : toDeleteFiles) {
                        File toDelete = new File(dir, name);
                        FileUtils.delete(toDelete.getPath());
                    }
                }
            }
        });
    }

    /**
     * The holder class is initialized on first getInstance call. JVM class initialization makes
     * that creation happen once, without locking.
     */
    public static class SingletonHolder {
        public final static TrimMemoryManager INSTANCE = new TrimMemoryManager();

        public static TrimMemoryManager getInstance() {
            return TrimMemoryManager.SingletonHolder.INSTANCE;
        }
    }
}
