package com.meituan.mars.android.collector.utils;

import java.io.File;
import java.io.IOException;

/**
 * Gathers one target file from scanner callbacks, then hands the data to WriteTask.
 */
public final class RecordCallback implements FileScanner.FileScanListener {

    public final byte[] currentGzipData;
    public File saveFile;

    public RecordCallback(byte[] data) {
        this.currentGzipData = data;
        saveFile = null;
    }

    //更新文件路径回调
    @Override
    public void getSaveFile(File file) {
        if (null == file) {
            return;
        }

        // The first missing file is created and taken at once, without size checks. If creation
        // fails, isAbleToSave below rejects it because it does not exist.
        if (!file.exists() && null == saveFile) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                LogUtils.log(RecordCallback.class, e);
            }
            if (file.exists()) {
                saveFile = file;
                return;
            }
        }

        if (!CollectorFileUtil.isAbleToSave(file)) {
            return;
        }

        if (null == saveFile) {
            saveFile = file;
        } else {      //已有保存文件时,取长度较大的那个
            long compareSaveFileSize = saveFile.length();
            if (file.length() > compareSaveFileSize) {
                saveFile = file;
            }
        }
    }

    public static File saveFileOf(RecordCallback f) {
        return f.saveFile;
    }

    //调用写
    @Override
    public void onFinish() {
        try {
            if (null == saveFile) {
                LogUtils.d("CollectorFileUtil onFinish saveFile null");
                return;
            }

            if (null == currentGzipData) {
                LogUtils.d("CollectorFileUtil onFinish currentGzipData null");
                return;
            }
            LogUtils.d("CollectorFileUtil onFinish saveFile " + saveFile.getAbsolutePath());
            CollectorExecutor collectorExecutor = CollectorExecutor.getInstance();
            if (null == collectorExecutor) {
                LogUtils.d("CollectorFileUtil collectorThreadPool null");
                return;
            }
            // The write runs on the executor under CollectorFileUtil's lock, not on the scanner's
            // thread.
            collectorExecutor.execute(new WriteTask(this));
        } catch (Throwable e) {
            LogUtils.log(RecordCallback.class, e);
        }
    }
}
