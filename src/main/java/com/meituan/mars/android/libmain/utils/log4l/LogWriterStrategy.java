/*
 * Sets up two dated log files, collector and locator, in the mtlocator folder on external storage
 * and writes lines to them. The constructor resolves the storage root, builds a LogFileOperation
 * and opens one writer per category. println writes and flushes a line, and rebuildWriter asks the
 * file operation again, so a new day's file or a recreated file gets a matching writer.
 */
package com.meituan.mars.android.libmain.utils.log4l;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public class LogWriterStrategy {
    public LogFileOperation fileOperation;

    public PrintWriter collectorWriter;   //load file for collector

    public PrintWriter locatorWriter; //load file for locator

    public LogWriterStrategy(String appid, String versionName) throws IOException {
        String externalPath = getExternalStoragePath();

        // A null path means storage is not mounted or has no directory; it becomes an IOException,
        // so no instance exists without its writers.
        if (externalPath == null || TextUtils.isEmpty(externalPath)) {
            throw new IOException("external storage device is incorrect");
        }

        File rootDir = new File(externalPath);
        fileOperation = new LogFileOperation(appid, versionName, rootDir);
        collectorWriter = fileOperation.buildWriter(Category.COLLECTOR.toString());
        locatorWriter = fileOperation.buildWriter(Category.LOCATOR.toString());
    }

    public final String getExternalStoragePath() throws IOException {
        try {
            // get data output path from external device
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File sdCardDir = Environment.getExternalStorageDirectory(); // SDdir Storage directory

                if (sdCardDir != null) {
                    return sdCardDir.getAbsolutePath();
                }
            }

            // Null, not an exception, when the medium is not mounted; only a failure while
            // querying storage becomes an IOException.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("Failed to access external storage device");
        }
    }

    public boolean checkExist(Category category) {
        return fileOperation.checkExist(category.toString());
    }

    public void println(String msg, Category category) {
        switch (category) {
            case COLLECTOR: {
                collectorWriter.println(msg);
                collectorWriter.flush();
                break;
            }
            case LOCATOR: {
                locatorWriter.println(msg);
                locatorWriter.flush();
                break;
            }
            default: {
                locatorWriter.println(msg);
                locatorWriter.flush();
            }
        }
    }

    public void rebuildWriter(Category category) throws IOException {
        switch (category) {
            case COLLECTOR: {
                // buildWriter returns the cached writer while today's file still exists, so a new
                // stream appears only after the date changes or the file is recreated.
                collectorWriter = fileOperation.buildWriter(Category.COLLECTOR.toString());
                break;
            }
            case LOCATOR: {
                locatorWriter = fileOperation.buildWriter(Category.LOCATOR.toString());
                break;
            }
        }
    }

    public enum Category {
        COLLECTOR(0, "COLLECTOR"),
        LOCATOR(1, "LOCATOR");

        public final String label;

        /**
         * Only the label is kept; toString returns it, so it becomes the file name prefix.
         */
        Category(int index, String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
