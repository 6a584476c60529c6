/*
 * Manages dated log files in an "mtlocator" folder under a given root. It builds per-day paths
 * from a type, app id and version, hands out appending PrintWriters cached by path, gzips a file
 * into a .gz beside it, and deletes archives whose name date is older than expireDays.
 * Construction creates the folder, so every path method relies on mtlocatorDir being set first.
 */
package com.meituan.mars.android.libmain.utils.log4l;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

public class LogFileOperation {

    public String mtlocatorDir;

    /**
     * Open writers keyed by full file path; each path carries the date, so a new day adds a new
     * entry while older writers stay in the map.
     */
    public ConcurrentHashMap<String, PrintWriter> writers = new ConcurrentHashMap<>(3);

    public String appId;

    public String appVersion;

    /**
     * Age in whole days beyond which isExpired reports true; the three-argument constructor passes
     * Integer.MAX_VALUE, which no day count can exceed, so nothing expires.
     */
    public int expireDays;

    public LogFileOperation(String appid, String versionName, File rootDir, int expireDays) throws IllegalArgumentException {
        this.appId = appid;
        this.appVersion = versionName;
        this.expireDays = expireDays;

        initRootDir(rootDir);
    }

    public LogFileOperation(String appid, String versionName, File rootDir) throws IllegalArgumentException{
        this(appid, versionName, rootDir, Integer.MAX_VALUE);
    }

    /**
     * init mtlocator path
     */
    public final void initRootDir(File rootDir) throws IllegalArgumentException {
        // The root must already exist, because mkdir creates only the single mtlocator level below
        // it; an existing folder is reused as is.
        if (rootDir == null || !rootDir.exists()) {
            throw new IllegalArgumentException("root path must be available");
        }
        String rootPath = rootDir.getAbsolutePath();

        File mtlocator = new File(rootPath + (rootPath.endsWith(File.separator) ? "" : File.separator) + "mtlocator");

        if (!mtlocator.exists()) {
            if (!mtlocator.mkdir()) {
                throw new IllegalArgumentException("Failed to create mtlocator folder ");
            }
        }

        this.mtlocatorDir = mtlocator.getAbsolutePath();
    }

    public void archiveLog(File sourceFile) throws IOException, IllegalArgumentException {
        if (sourceFile == null) {
            throw new IllegalArgumentException("file is null");
        }

        String sourcePath = sourceFile.getAbsolutePath();

        // archive file path
        File archiveFile = new File(sourcePath + ".gz");

        // An existing .gz beside the source is never overwritten; the call fails before any stream
        // is opened.
        if (archiveFile.exists()) {
            throw new IllegalArgumentException("duplicate archive file for " + sourceFile.getName());
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        GZIPOutputStream gos = null;

        try {
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(archiveFile, false);

            gos = new GzipCompresstream(fos);

            int count;
            byte data[] = new byte[1024];
            //compress and archive
            while ((count = fis.read(data)) != -1) {
                gos.write(data, 0, count);
            }

            gos.close();
            fos.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (fos != null) {
                fos.close();
            }
            if (gos != null) {
                gos.close();
            }
        }
    }

    public PrintWriter buildWriter(String type) throws IOException, IllegalArgumentException {
        String destPath = buildLogFilePath(type);

        File destFile = new File(destPath);

        if (!destFile.exists()) {
            if (!destFile.createNewFile()) {
                throw new IllegalArgumentException("Failed to create file " + destPath);
            } else {
                //if host file is deleted, we should remove the writer object from the map for refreshing it.
                if (writers.containsKey(destPath)) {
                    writers.remove(destPath);
                }
            }
        }

        if (writers.containsKey(destPath)) {
            return writers.get(destPath);
        }

        // Append mode lets a restart on the same day continue the existing file, and autoflush on
        // the PrintWriter pushes each println to disk.
        FileOutputStream fos = new FileOutputStream(destFile, true);
        OutputStreamWriter writer = new OutputStreamWriter(fos);
        BufferedWriter bw = new BufferedWriter(writer);
        PrintWriter pw = new PrintWriter(bw, true);

        //the open ended stream will be cached forever until the app is dead or the instance is released
        writers.put(destPath, pw);
        return pw;
    }

    public boolean checkExist(String type) throws IllegalArgumentException {
        String path = buildLogFilePath(type);
        // The path always holds today's date, so this reports only whether today's file for the
        // type exists; an empty type throws from buildLogFilePath.
        if(path == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(buildLogFilePath(type));
        return file.exists();
    }

    public boolean cleanExpiredLogFile(File file) throws IllegalArgumentException {
        Date now = new Date();
        String fileName = file.getName();

        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("file name is null");
        }

        if (!fileName.endsWith(".gz")) {
            throw new IllegalArgumentException(fileName + " suffix is incorrect");
        }

        // The name must split on underscores into exactly four parts, so an app id or version
        // containing an underscore gets every archive rejected as illegal.
        String[] arr = fileName.split("_");
        if (arr.length < 0 || arr.length != 4) {    //here we expect the format of file name conforms to InfoCollectorName + '_' + appid + '_' + versionName + '_' + yyyy-MM-dd
            throw new IllegalArgumentException(fileName + " is illegal ");
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The last part still ends in ".log.gz"; parse(String) reads the leading yyyy-MM-dd
            // and ignores the trailing text, so the suffix does not make it fail.
            Date fileDate = sdf.parse(arr[3]);
            if (isExpired(fileDate, now)) {
                // The result is delete's, so false here means the expired file could not be
                // removed.
                return file.delete();
            }
        } catch (ParseException e) {
            throw new IllegalArgumentException(fileName + "date segment is illegal");
        }

        return false;
    }

    public final String buildLogFilePath(String type) throws IllegalArgumentException {
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("type is null");
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Yields mtlocatorDir/type_appId_appVersion_yyyy-MM-dd.log for the current local date, so
        // the path, and with it the cached writer, changes at midnight.
        return mtlocatorDir +
                (mtlocatorDir.endsWith(File.separator) ? "" : File.separator) +
                type + "_" + appId + "_" + appVersion + "_" + sdf.format(new Date()) + ".log";
    }

    public final boolean isExpired(Date fileDate, Date now) {
        if (fileDate == null || now == null) {
            return false;
        }

        // Both dates are cut to year, month and day in the default time zone, so time of day does
        // not affect the count.
        Calendar cal = Calendar.getInstance();
        cal.setTime(fileDate);
        int fileYear = cal.get(Calendar.YEAR);
        int fileMonth = cal.get(Calendar.MONTH);
        int fileDay = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(now);
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH);
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);

        Calendar fileCal = Calendar.getInstance();
        fileCal.clear();
        fileCal.set(fileYear, fileMonth, fileDay);
        Calendar nowCal = Calendar.getInstance();
        nowCal.clear();
        nowCal.set(currentYear, currentMonth, currentDay);
        // Rounding rather than truncating keeps a day of 23 or 25 hours from a daylight-saving
        // change counting as one. With expireDays 7, a file 8 days old gives 8 > 7 and expires,
        // while one 7 days old is kept.
        long days = Math.round((nowCal.getTimeInMillis() - fileCal.getTimeInMillis()) / 86400000.0);

        return days > expireDays;
    }
}
