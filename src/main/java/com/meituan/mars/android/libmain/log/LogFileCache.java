package com.meituan.mars.android.libmain.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.utils.EventTracker;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * Keeps log files for one process, each named by its creation time in milliseconds. At most 30
 * files are kept, and a file is rotated after 1000 items or 512 KB.
 */
public class LogFileCache {

    /**
     * Guards writing, and RemoteLogUploader takes the same lock, so a file is not read or deleted
     * while being appended to.
     */
    public static Object writeLock = new Object();
    public static volatile File lastWrittenFile;

    public static File getLogDir(Context context) {
        // One directory per process name, so processes do not write into each other's files.
        return new File(context.getFilesDir(), "locate_Alog_dir/ " + DeviceInfoProvider.getInstance(context).getProcessName() + "/");
    }

    public static void trimOldFiles(Context context) {
        File logDir = getLogDir(context);
        if (!logDir.exists()) {
            return;
        }
        File[] files = logDir.listFiles();
        // With 34 files, extra is 4 and the 4 oldest names are deleted.
        if (files == null || files.length <= 30) {//最多存30个，超过删除最旧文件
            return;
        }
        int extra = files.length - 30;
        File[] outdated = null;
        try {
            outdated = selectOldestFiles(files, extra);
        } catch (NumberFormatException e) {
            deleteInvalidFiles(files);
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        if (outdated == null || outdated.length == 0) {
            return;
        }

        for (File f : outdated) {
            LogUtils.d("delete" + f.getName() + "because local file too much");
            f.delete();
            notifyDeletedFile(f.getName());
        }
    }

    public static void writeLog(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            LogUtils.d("content is empty!,not write");
            return;
        }
        synchronized (writeLock) {
            File logDir = getLogDir(context);
            if (!logDir.exists() || !logDir.isDirectory()) {
                logDir.mkdirs();
            }
            // mkdirs can fail; then the entry is dropped rather than creating a file in a missing
            // directory.
            if (!logDir.exists()) {
                return;
            }
            File logFile = findLatestFile(logDir);

            // New files are named by the current time, so a newer file has a larger name, which
            // findLatestFile and selectOldestFiles rely on.
            if (needsRotation(context, logFile)) {
                ItemCounter.resetCount(context);
                logFile = new File(logDir, String.valueOf(System.currentTimeMillis()));
                try {
                    logFile.createNewFile();
                    // Trimming runs after creation, so the new file counts toward the 30-file
                    // limit.
                    trimOldFiles(context);
                    LogUtils.d("create new file:" + logFile.getName() + " ok");
                } catch (IOException e) {
                    LogUtils.d("create new file:" + logFile.getName() + " failed.so write in failed");
                    return;
                }
            }

            byte[] result = AlogFileUtils.encryptString(content);
            // An entry that fails to encrypt is dropped and not counted.
            if (result == null) {
                return;
            }
            AlogFileUtils.appendToFile(logFile, result);
            LogUtils.d("write result to" + logFile.getName() + "OK,size:" + content.length());

            ItemCounter.incrementCount(context);
            lastWrittenFile = logFile;
        }
    }

    /**
     * Rotate when there is no context or file, the counter reached 1000, the file is gone, or it
     * is over 512 KB (524288 bytes).
     */
    public static boolean needsRotation(Context context, File f) {
        if (context == null) {
            return true;
        }
        if (f == null) {
            return true;
        }
        if (ItemCounter.getCount(context) >= 1000) {
            return true;
        }
        if (!f.exists()) {
            return true;
        }
        if (f.exists() && f.length() > 1024 * 512) {
            return true;
        }
        return false;
    }

    @SuppressLint("PrimitiveParseDetector")
    public static File findLatestFile(File dir) {
        // Returns the cached file without scanning the directory.
        if (lastWrittenFile != null && lastWrittenFile.exists()) {
            return lastWrittenFile;
        }
        File f = null;
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return f;
        }
        long max = 0;
        for (File cur : files) {
            try {
                long timeValue = Long.valueOf(cur.getName());
                if (timeValue > max) {
                    max = timeValue;
                    f = cur;
                }

            } catch (NumberFormatException e) {
                LogUtils.log(e);
                // Names that are not numbers are deleted as they are found.
                deleteInvalidFiles(new File[]{cur});
            }
        }
        return f;
    }

    public static void deleteInvalidFiles(File[] files) {
        for (File f : files) {
            if (f != null && f.exists()) {
                //文件名非数字（因为以时间命名），执行删除
                try {
                    Long.valueOf(f.getName());
                } catch (NumberFormatException e) {
                    f.delete();
                } catch (Throwable e) {
                    LogUtils.log(e);
                }
            }
        }
    }


    public static void notifyDeletedFile(final String name) {
        EventTracker.getInstance().post(new Runnable() {

            @Override
            public void run() {
                Alog.writeEncoded("Alog", "deleted file because too much:" + name);
            }
        });
    }

    /**
     * Partial selection sort: only the first n positions are settled, and the passed array is
     * reordered in place. Any non-numeric name throws NumberFormatException.
     */
    @SuppressLint("PrimitiveParseDetector")
    public static File[] selectOldestFiles(File[] files, int n) {
        //文件名是时间，数字越大，时间越晚
        //排序前面的n个文件
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < files.length; j++) {
                if (Long.valueOf(files[j].getName()) < Long.valueOf(files[i].getName())) {
                    File tmp = files[j];
                    files[j] = files[i];
                    files[i] = tmp;
                }
            }
        }
        //取出前n个，作为最旧的文件
        File[] outdated = new File[n];
        for (int i = 0; i < n; i++) {
            outdated[i] = files[i];
        }
        return outdated;
    }

    /**
     * Items written to the current file, kept in shared preferences so the count survives
     * restarts. It starts at 1, not 0.
     */
    public static class ItemCounter {

        public static void resetCount(Context context) {
            setCountToOne(context);
        }

        public static int getCount(Context context) {
            SharedPreferences sp = ConfigCenter.getConfigPreferences(context);
            return sp.getInt("alog_item_count", 1);
        }

        public static void incrementCount(Context context) {
            SharedPreferences sp = ConfigCenter.getConfigPreferences(context);
            // Callers in this file run this inside writeLock, so the read and the write are not
            // interleaved.
            int cur = sp.getInt("alog_item_count", 1);
            int next = cur + 1;
            sp.edit().putInt("alog_item_count", next).apply();
        }

        public static void setCountToOne(Context context) {
            SharedPreferences sp = ConfigCenter.getConfigPreferences(context);
            sp.edit().putInt("alog_item_count", 1).apply();
        }
    }
}
