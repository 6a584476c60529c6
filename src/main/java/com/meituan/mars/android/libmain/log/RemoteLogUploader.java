package com.meituan.mars.android.libmain.log;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.log.model.DeviceLogInfo;
import com.meituan.mars.android.libmain.log.model.LogRequestBody;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.provider.UrlParams;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.mars.android.libmain.utils.StreamUtils;
import com.meituan.metrics.traffic.hurl.TrafficConnectionFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * 上传本地日志
 */
public class RemoteLogUploader {

    public NetworkRequester requester;

    public Context context;

    public AlogStrategy statsListener;

    public RemoteLogUploader(Context applicationContext, NetworkRequester reporter, AlogStrategy statsListener) {
        this.context = applicationContext;
        this.requester = reporter;
        this.statsListener = statsListener;
    }

    /**
     * Posts the body as gzipped octet-stream with a 5 second connect timeout and returns the
     * response text.
     */
    public static String uploadBytes(byte[] bytes) throws IOException {
        String url = "https://api.logs.example/locate/v2/sdk/error";
        final URL urlObj = new URL(UrlParams.appendParams(url));
        final URLConnection urlConnection = TrafficConnectionFactory.wrapConnection(urlObj.openConnection());
        HttpURLConnection conn = (HttpURLConnection) urlConnection;
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        conn.setRequestProperty("gzipped", "1");
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.connect();
        StreamUtils.copy(new ByteArrayInputStream(bytes), conn.getOutputStream());
        String response = StreamUtils.readString(conn.getInputStream());
        return response;
    }

    /**
     * Size 0 uploads every file, including the newest once it has any content.
     */
    public void uploadAll() {
        uploadFilesBySize(context, 0L);
    }

    /**
     * The newest file goes only when it exceeds 512 KB, the same limit that triggers rotation;
     * older files always go.
     */
    public void uploadLargeFiles() {
        long maxSize = 512 * 1024L;
        uploadFilesBySize(context, maxSize);
    }

    public final void uploadFilesBySize(Context context, final long size) {
        LogUtils.d("Alog remote doUploadFileBySize:" + size);

        File logDir = LogFileCache.getLogDir(context);
        if (logDir == null || !logDir.exists() || !logDir.isDirectory()) {//dir err
            return;
        }

        // The write lock is held for the whole upload, so writeLog cannot append to or create
        // files while they are read and deleted.
        synchronized (LogFileCache.writeLock) {

            try {
                final ArrayList<File> fileList = collectFilesToUpload(logDir, size);
                if (fileList == null) {
                    return;
                }
                boolean onMobile = LocationUtils.isMobileDataConnAndNoWifi(context);
                for (File file : fileList) {
                    uploadSingleFile(file, onMobile);
                }
            } catch (Throwable e) {
                LogUtils.log(e);
            }

        }
        // Runs even when nothing was collected or an error was caught.
        statsListener.saveReportState();

    }

    /**
     * Base32 text, wrapped in DeviceLogInfo JSON, wrapped in LogRequestBody JSON, then gzipped.
     * Returns null if any step yields nothing.
     */
    public final byte[] buildUploadBody(byte[] bytes) {
        String encoded = AlogFileUtils.base32Encode(bytes);

        String fileContent = new String(encoded);

        if (TextUtils.isEmpty(fileContent)) {
            return null;
        }

        String message = new DeviceLogInfo(fileContent).toJson();
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        String sharkFiledJson = new LogRequestBody(message).toJson();
        if (TextUtils.isEmpty(sharkFiledJson)) {
            return null;
        }
        byte[] byteFileContent = AlogFileUtils.gzipString(sharkFiledJson);
        if(byteFileContent == null) {
            return null;
        }
        LogUtils.d("Alog remote upload body raw byte length:" + message.getBytes().length);
        LogUtils.d("Alog remote upload body byte length:" + byteFileContent.length);
        return byteFileContent;
    }

    public boolean uploadSingleFile(File f, boolean ismobile) {
        LogUtils.d("Alog remote processSingleFile. ismobile:" + ismobile);

        if (f == null || !f.exists()) {
            return false;
        }

        // On mobile data without wifi, uploads stop once statsListener reports no quota left.
        if (ismobile && !statsListener.hasMobileDataQuota()) {
            return false;
        }
        long bytesSend = 0L;
        try {

            byte[] bytes = AlogFileUtils.readFile(f);
            byte[] byteFileContent = buildUploadBody(bytes);
            // The local file is deleted only after a successful send, so a failed file stays for
            // the next round.
            if (!sendPayload(byteFileContent)) {
                LogUtils.d("Alog remote upload failed.response failed");
                return false;
            }
            LogUtils.d("Alog remote upload" + f.getName() + "ok");
            f.delete();
            LogUtils.d("Alog remote upload ok,del local file");
            bytesSend = byteFileContent.length;
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        // bytesSend stays 0 when an exception was caught above.
        statsListener.onReportOneFileSuccess(bytesSend, ismobile);
        return true;
    }

    /**
     * Largest numeric file name, or null when no name is a positive number; other names are
     * skipped.
     */
    public static String findLatestTimestamp(File[] files) {
        long max = 0L;
        long fileName;
        for (File file : files) {
            try {
                fileName = Long.parseLong(file.getName());
                if (fileName > max) {
                    max = fileName;
                }
            } catch (NumberFormatException e) {

            }

        }
        return max == 0L ? null : String.valueOf(max);
    }

    public final ArrayList<File> collectFilesToUpload(File logDir, long size) {
        if (logDir == null) {
            return null;
        }
        ArrayList<File> items = new ArrayList<File>();
        File[] files = logDir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }

        String newest = findLatestTimestamp(files);
        if (newest == null) {
            return null;
        }

        for (File cur : files) {
            //如果是最新文件，只有超过size才做上传；不是最新文件，无论大小，统统上传
            if (newest.equals(cur.getName()) && cur.length() <= size) {
                continue;
            }
            items.add(cur);
        }

        return items;
    }


    /**
     * Uses the injected requester when present, otherwise posts directly. Any throwable counts as
     * failure.
     */
    public final boolean sendPayload(byte[] payload) {
        boolean success = true;
        try {
            if(requester != null) {
                requester.sendAlogRecord(payload);
            } else {
                uploadBytes(payload);
            }
        } catch (Throwable e) {
            success = false;
            LogUtils.d("Alog remote network report failed" + e.getMessage());
        }
        return success;
    }
}
