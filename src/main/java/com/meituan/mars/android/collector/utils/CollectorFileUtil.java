package com.meituan.mars.android.collector.utils;

import com.meituan.mars.android.collector.CollectorContext;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers that append compressed records to capped collector files and read them back.
 */
public class CollectorFileUtil {

    /**
     * WriteTask synchronizes on whatever object this field holds when it runs, so after setLock,
     * writes under the old and the new object no longer exclude each other.
     */
    public static Object lock = new Object();

    public static Object getLock() {
        return lock;
    }

    public static Object getSharedLock() {
        return lock;
    }

    public static boolean recordFile(byte[] currentGzipData, File currentFile) {
        return recordOneFile(currentGzipData, currentFile);
    }

    /**
     * Creates the file if it is missing. Returns false for a null or uncreatable file, when
     * isAbleToSave refuses it, or when the record is over 30720 bytes.
     */
    public static boolean recordOneFile(byte[] currentGzipData, File currentFile) {

        if (null == currentFile) {
            return false;
        }

        if (!currentFile.exists()) {
            LogUtils.d("CollectorFileUtil recordOneFile " + currentFile.getAbsolutePath() + "is not exists");
            try {
                currentFile.createNewFile();
            } catch (IOException e) {
                LogUtils.log(CollectorFileUtil.class, e);
            }
        }
        if (!currentFile.exists()) {
            return false;
        }

        try {
            LogUtils.d("CollectorFileUtil recordOneFile currentFile " + currentFile.getAbsolutePath()
                    + " currentGzipData length " + currentGzipData.length);
            boolean ableToSave = isAbleToSave(currentFile);

            if (!ableToSave) {
                LogUtils.d("CollectorFileUtil recordToFile infoFile.length() " + currentFile.length());
                return false;
            }

            // Single-record cap of 30720 bytes, the same figure isAbleToSave uses as the file cap.
            if (currentGzipData.length > 30720) {
                LogUtils.d("CollectorFileUtil recordToFile r.length() " + currentGzipData.length);
                return false;
            }

            LogUtils.d(
                    "CollectorFileUtil before writeFile " + currentFile.getAbsolutePath() + " length " + currentFile
                            .length());
            // Appends (direct = true), so earlier records in the file are kept.
            writeFile(currentFile, currentGzipData, true);
            LogUtils.d(
                    "CollectorFileUtil after writeFile " + currentFile.getAbsolutePath() + " length " + currentFile
                            .length());
        } catch (Exception e) {
            // Reached, for example, when currentGzipData is null (its length is read first) or the
            // free-space query throws; the whole file is deleted either way.
            LogUtils.log(CollectorFileUtil.class, e);
            if (null == currentFile) {
                return false;
            }
            if (currentFile.exists()) {
                LogUtils.d("CollectorFileUtil Exception recordToFile delete");
                currentFile.delete();
            }
            return false;
        } catch (OutOfMemoryError e) {
            LogUtils.log(CollectorFileUtil.class, e);
            System.gc();
            if (null == currentFile) {
                return false;
            }
            if (currentFile.exists()) {
                LogUtils.d("CollectorFileUtil Error recordToFile delete");
                currentFile.delete();
            }
            return false;
        }
        return true;
    }

    public static void setLock(Object lock) {
        CollectorFileUtil.lock = lock;
    }

    public static int writeCounter = 0;

    /**
     * writeCounter cycles 0..29, so onRecordCycle runs on calls 1, 31, 61 and so on. Synchronized
     * on the class, not on lock.
     */
    public static synchronized void recordData(byte[] e) {
        if (writeCounter == 0) {
            CollectorContext.onRecordCycle();
        }
        writeCounter = (writeCounter + 1) % 30;
        try {
            scheduleWrite(e);
        } catch (Throwable ex) {
            LogUtils.log(CollectorFileUtil.class, ex);
        }
    }

    /**
     * The file must already exist. A file just under 30720 bytes is refused once fewer than 3072
     * bytes remain: 28000 bytes leaves 2720 and is refused, 27000 leaves 3720 and passes. A file
     * over 30720 is refused. A file of exactly 30720 falls through to the free-space check.
     */
    public static boolean isAbleToSave(File currentFile) {
        boolean ableToSave = false;
        long systemAvailableSize = StorageUtils.getDataAvailableSize();
        if (null == currentFile) {
            return false;
        }

        if (!currentFile.exists()) {
            return false;
        }

        long fileLen = currentFile.length();
        if (fileLen < 30720L
                && 30720L - fileLen < 3072L) {
            //防止共享文件突破最大容量
            ableToSave = false;
        } else if (fileLen > 30720L) {
            //防止单次写入数据过多
            ableToSave = false;
        } else if (3072L >= systemAvailableSize) {
            //防止系统写满
            ableToSave = systemAvailableSize >= 6291456L;
        } else {
            ableToSave = true;
        }

        LogUtils.d(
                "CollectorFileUtil  ableToSave file name " + currentFile.getAbsolutePath() + " fileLen " + fileLen
                        + " systemAvailableSize " + systemAvailableSize);
        return ableToSave;
    }

    /**
     * direct = true appends and false truncates. Returns true only if the write and the first
     * close succeed. Every Throwable is logged, not thrown. It locks the class, not lock.
     */
    public static synchronized boolean writeFile(File f, byte[] e, boolean direct) {
        boolean ret = false;
        FileOutputStream fileOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(f, direct);
            dataOutputStream = new DataOutputStream(fileOutputStream);
            dataOutputStream.write(e);
            dataOutputStream.close();
            ret = true;
        } catch (Throwable ex) {
            LogUtils.log(CollectorFileHelper.class, ex);
        } finally {
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (java.io.IOException e1) {
                    LogUtils.log(CollectorFileHelper.class, e1);
                }
            }

            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (java.io.IOException e1) {
                    LogUtils.log(CollectorFileUtil.class, e1);
                }
            }
        }
        return ret;
    }

    /**
     * Each call starts a new scan. Its RecordCallback picks a target file and then queues the
     * write.
     */
    public static void scheduleWrite(byte[] e) {
        FileScanner scanner = new FileScanner();
        scanner.setListener(new RecordCallback(e));
        scanner.start();
    }

    /**
     * 同步方法
     */
    public static synchronized byte[] readFile(File f) {
        // Returns null if the file cannot be opened. Once the array is allocated, a later failure
        // returns it zero-filled at full length.
        byte[] buffer = null;
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        DataInputStream dataInputStream = null;
        try {
            fileInputStream = new FileInputStream(f);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            dataInputStream = new DataInputStream(bufferedInputStream);
            buffer = new byte[(int) f.length()];
            dataInputStream.read(buffer);
            dataInputStream.close();
        } catch (Throwable e) {
            LogUtils.log(CollectorFileUtil.class, e);
        } finally {
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (java.io.IOException e1) {
                    LogUtils.log(CollectorFileUtil.class, e1);
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (java.io.IOException e1) {
                    LogUtils.log(CollectorFileUtil.class, e1);
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (java.io.IOException e1) {
                    LogUtils.log(CollectorFileUtil.class, e1);
                }
            }
        }
        return buffer;
    }


}
