/*
 * Both passes resolve the record directory, list its entries oldest-modified first and feed them
 * to the listener. Any failure is caught so that onFinish is still called. Without a listener
 * neither pass does anything, not even onFinish.
 */
package com.meituan.mars.android.collector.utils;

import android.content.Context;

import com.meituan.mars.android.collector.CollectorContext;
import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Walks the collector's record files (files/collector_record/&lt;process&gt;/record_N), oldest
 * first. start() offers every file, and one free new name, as a place to write
 * (FileScanListener.getSaveFile); startScan() hands every existing file over for upload
 * (onHaveFile). Both end with onFinish.
 */
public class FileScanner {
    /**
     * The cap on record files: once ten entries exist, start offers no new name.
     */
    public static final int MAX_FILES = 10;

    public FileScanListener listener;

    public interface FileScanListener {
        /**
         * Default no-op callbacks let a listener implement only the pass it uses.
         */
        default void getSaveFile(File file) {
        }

        default void onHaveFile(File file) {
        }

        void onFinish();
    }

    public void setListener(FileScanListener listener) {
        this.listener = listener;
    }

    public static File getRecordDir() {
        Context context = CollectorContext.getContext();
        if (context == null) {
            return null;
        }
        // The subdirectory name comes from DeviceInfoProvider.getDirName. The directory is created
        // on first use, and the result of mkdirs is not checked.
        File dir = new File(context.getFilesDir(), "collector_record/"
                + DeviceInfoProvider.getInstance(context).getDirName());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File[] listRecordFiles(File dir) {
        // A null dir or an unreadable listing gives an empty array, so callers can loop without a
        // null check. Every entry is returned, not only record_N names.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return files;
    }

    public void start() {
        if (listener == null) {
            return;
        }
        try {
            File dir = getRecordDir();
            if (dir != null) {
                File[] files = listRecordFiles(dir);
                for (File f : files) {
                    listener.getSaveFile(f);
                }
                // With fewer than ten entries, at least one of record_0 to record_9 must be
                // missing, so exactly one new name is always offered. For example, with record_0
                // and record_2 present, start offers those two in age order and then record_1.
                if (files.length < MAX_FILES) {
                    for (int i = 0; i < MAX_FILES; i++) {
                        File candidate = new File(dir, "record_" + i);
                        if (!candidate.exists()) {
                            listener.getSaveFile(candidate);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.log(FileScanner.class, e);
        }
        listener.onFinish();
    }

    public void startScan() {
        if (listener == null) {
            return;
        }
        try {
            for (File f : listRecordFiles(getRecordDir())) {
                listener.onHaveFile(f);
            }
        } catch (Throwable e) {
            LogUtils.log(FileScanner.class, e);
        }
        listener.onFinish();
    }
}
