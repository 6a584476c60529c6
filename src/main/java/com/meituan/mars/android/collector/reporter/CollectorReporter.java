package com.meituan.mars.android.collector.reporter;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.mars.android.collector.CollectorManager;
import com.meituan.mars.android.collector.utils.CollectorExecutor;
import com.meituan.mars.android.collector.utils.CollectorFileHelper;
import com.meituan.mars.android.collector.utils.CollectorFileUtil;
import com.meituan.mars.android.collector.utils.FileScanner;
import com.meituan.mars.android.collector.utils.LocationUtils2;
import com.meituan.mars.android.collector.utils.LogUtils;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.utils.StreamUtils;
import com.meituan.metrics.traffic.hurl.TrafficConnectionFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPOutputStream;

/**
 * Desc:用于扫描本地的localRecord目录文件，读取其中的信息进行上报。
 * 集满一定大小的数据或者一段时间进行一次上报。
 */

public class CollectorReporter {

    /**
     * 标记上传起始点的时间戳
     */
    public static long lastReportTime = 0;

    /**
     * 本轮已安排上报的文件数，每轮最多9个
     */
    public int reportNum = 0;
    public Context context;
    public boolean reporting = false;
    public boolean stopped = false;

    public CollectorReporter() {
        context = CollectorManager.getContext();
    }

    /**
     * 1 reporting 为true，认为当前上报流程已经在进行，直接返回
     * 2 每日已上传的数据量达到上限，直接返回
     * 3 距离上次上传时间是否超过了6分钟，如果超过则更新上传时间，并且上传
     */
    public void tryReport() {
        // Order matters: the limit check runs before isReportTimeOut because that call moves
        // lastReportTime when it passes, so a round refused by the daily limit does not use up the
        // 6-minute window.
        if (reporting) {
            LogUtils.d("CollectorReporter is reporting");
            return;
        }

        if (isReportLimitReached()) {
            LogUtils.d("CollectorReporter is reachReportMax");
            return;
        }

        if (!isReportTimeOut()) {
            LogUtils.d("CollectorReporter is not TimeOut");
            return;
        }

        // In this class it is cleared only in the scan's onFinish; until then every tryReport
        // returns early.
        reporting = true;

        // 真正进行上传
        reportLocalFiles();
    }

    public final void reportLocalFiles() {
        FileScanner fileScanner = new FileScanner();
        fileScanner.setListener(new FileScanner.FileScanListener() {
            @Override
            public void onHaveFile(File currentFile) {
                if (currentFile == null) {
                    LogUtils.d("CollectorReporter onHaveFile currentFile null");
                    return;
                }

                if (!currentFile.exists()) {
                    return;
                }
                if (currentFile.length() <= 0) {
                    LogUtils.d("CollectorReporter onHaveFile " + currentFile.getAbsolutePath() +
                            " length " + currentFile.length());
                    return;
                }
                // At most 9 files per scan; their indexes 0 to 8 also set the stagger delay in
                // reportOneFile.
                if (reportNum >= 9) {
                    LogUtils.d("CollectorReporter onHaveFile reportNum >= 9 " + reportNum);
                    return;
                }
                scheduleFileReport(currentFile, reportNum++);
            }

            @Override
            public void onFinish() {
                // Resets the round so the next scan can schedule 9 more files.
                reportNum = 0;
                reporting = false;
            }
        });

        fileScanner.startScan();
    }

    public void stop() {
        stopped = true;
    }

    public final boolean isReportLimitReached() {
        SharedPreferences config = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);

        // 用于存储每一次的上传日志数量
        long currentTime = System.currentTimeMillis();
        long haveReportData = config.getLong("ReportedData", 0);
        long lastStartTime = config.getLong("ReportStartTime", 0);
        // Keeps adding up only while now is after the stored start and less than 93600000 ms (26
        // hours) later. A first run with start 0, a clock set backwards or an older window starts
        // a new window at now with a zero total.
        if (currentTime > lastStartTime && (currentTime <= lastStartTime ||
                (currentTime - lastStartTime) < 93600000L)) {
            // 距上次起始时间未超过26小时，则继续累加数据， 否则重置
        } else {
            config.edit().putLong("ReportStartTime", currentTime).apply();
            config.edit().putLong("ReportedData", 0).apply();
            haveReportData = 0;
        }

        LogUtils.d("CollectorReporter currentTime " + currentTime
                + " lastStartTime " + lastStartTime +  " haveReportData " +
                haveReportData);

        // 2097152 bytes is 2 MiB of file size per window.
        if (haveReportData >= 2097152L) {
            return true;
        }

        return false;
    }

    public final boolean isReportTimeOut() {
        long currentTime = System.currentTimeMillis();
        // lastReportTime 晚于当前时间或间隔超过6分钟时允许上传
        if (lastReportTime > currentTime || currentTime - lastReportTime > 360000L) {
            // Passing records the time, so this check changes state.
            lastReportTime = currentTime;
            LogUtils.d("CollectorReporter currentTime " + currentTime + "lastTime " + lastReportTime);
            return true;
        }

        LogUtils.d("CollectorReporter currentTime " + currentTime + "lastTime " + lastReportTime);

        return false;
    }

    public final void scheduleFileReport(final File file, final int index) {
        CollectorExecutor executor = CollectorExecutor.getInstance();
        if (executor == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Object lockFile = CollectorFileUtil.getLock();
                if (lockFile == null) {
                    LogUtils.d("CollectorReporter CollectorFileUtil lock null");
                    return;
                }
                // Uploads run under the CollectorFileUtil lock, keeping them apart from other code
                // holding it; with no lock the file is skipped this round.
                synchronized (lockFile) {
                    reportOneFile(file, index);
                }
            }
        };

        executor.execute(runnable);
    }

    public final void reportOneFile(File currentInfoFile, int currentIndex) {
        if (stopped) {
            LogUtils.d("CollectorReporter is stop");
            return;
        }

        if (context == null) {
            LogUtils.d("CollectorReporter currentContext is null");
            return;
        }

        if (currentInfoFile == null) {
            return;
        }

        try {
            LogUtils.d("CollectorReporter reportOneFile currentIndex " + currentIndex + " currentInfoFile " + currentInfoFile.getAbsolutePath());
            // Staggers uploads: index i waits i*6000 ms, so index 8 waits 48 s. A failed sleep is
            // only logged and the upload goes on.
            if (currentIndex > 0) {
                System.gc();
                Thread.sleep(currentIndex * 6000);
            }
        } catch (Exception e) {
            LogUtils.log(CollectorReporter.class, e);
        }

        // 先尝试wifi上传文件
        boolean isWifiConnected = LocationUtils2.isWifiConnected(context);
        if (!isWifiConnected) {
            // collector日志上传策略，wifi优先，wifi无法满足条件的情况下3G上上传数据，上传日志间隔不小于24小时。
            // 首先判断是否为高速网络，否则不上传
            boolean isHighSpeed = LocationUtils2.isHighSpeedNetwork(context);
            if (!isHighSpeed) {
                LogUtils.d("CollectorReporter wifi or high speed network is not connected");
                return;
            }
            // 判断上次上传采集日志的间隔是否大于等于24小时，保证上传间隔不小于24小时
            SharedPreferences config = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
            long lastReportTimeWithoutWifi = config.getLong("LastReportTime", 0);
            // 86400000 ms is 24 hours. Off Wi-Fi at most one file passes per 24 hours, so in a
            // round of 9 the others return and stay on disk.
            if (System.currentTimeMillis() - lastReportTimeWithoutWifi < 86400000L) {
                LogUtils.d("CollectorReporter ReportTime gap is not enough");
                return;
            }
            // 符合要求，记录上传时间
            config.edit().putLong("LastReportTime", System.currentTimeMillis()).apply();
            LogUtils.d("CollectorReporter Flow report and lastReportTime is: " + System.currentTimeMillis());
        }

        // Checked again because stop may have been called during the delay above.
        if (stopped) {
            LogUtils.d("CollectorReporter after sleep is stop");
            return;
        }
        // 读取日志内容
        byte[] infoByte = null;
        try {
            infoByte = CollectorFileUtil.readFile(currentInfoFile);
        } catch (OutOfMemoryError e) {
            System.gc();
            LogUtils.log(CollectorReporter.class, e);
            return;
        } catch (Exception e) {
            LogUtils.log(CollectorReporter.class, e);
            return;
        }

        // 为空则删除
        if (infoByte == null) {
            // A null read deletes the file so the scan does not return it again.
            LogUtils.d("CollectorReporter reportOneFileThread " + currentInfoFile.getAbsolutePath() + " infoByte null delete " + currentInfoFile.delete());
            return;
        }

        LogUtils.d("CollectorReporter reportOneFile currentInfoFile " + currentInfoFile.getAbsolutePath() + " infoByte.length " + infoByte.length);
        try {
            // If compression fails, the uncompressed bytes are sent instead.
            infoByte = gzipCompress(infoByte);
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean responseRst = false;
        NetworkRequester requester = CollectorManager.getNetworkRequester();
        if (requester != null) {
            LogUtils.d("CollectorReporter collect report by retrofit");
            try {
                String response = requester.reportCollectorRecord(infoByte);
                LogUtils.d("CollectorReporter response is:" + response);
                // Any call that returns without IOException counts as success; the response text
                // is only logged.
                responseRst = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            try {
                responseRst = uploadData(infoByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Only a successful upload deletes the file; otherwise it stays for the next scan.
        if (responseRst) {
            SharedPreferences config = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
            // 上传成功，更新今天已上传的日志数量
            long haveReportData = config.getLong("ReportedData", 0);
            // Adds the on-disk size, not the compressed size sent, so the 2 MiB limit counts raw
            // bytes.
            haveReportData += currentInfoFile.length();
            config.edit().putLong("ReportedData", haveReportData).apply();
            // 上传成功，删除本地文件
            CollectorFileHelper.deleteFile(currentInfoFile);
            LogUtils.d("CollectorReporter reportLocalFile response done");
        }
    }

    public final boolean uploadData(byte[] data) throws IOException {
        HttpURLConnection httpConnec;
        boolean dataUploaded = false;
        URL url;
        url = new URL("https://api.mobile.reporter.example/locate/v2/sdk/locationreport");
        URLConnection urlConnection = url.openConnection();
        httpConnec = (HttpURLConnection) TrafficConnectionFactory.wrap(urlConnection);
        httpConnec.setDoOutput(true);
        httpConnec.setRequestMethod("POST");
        httpConnec.setRequestProperty("Content-Type", "application/octet-stream");
        httpConnec.setConnectTimeout(5000);
        httpConnec.setReadTimeout(5000);
        httpConnec.connect();
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        OutputStream output = httpConnec.getOutputStream();
        StreamUtils.copy(input, output);
        output.close();
        // Only HTTP 200 counts as uploaded; any other code returns false.
        if (httpConnec.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream stream = httpConnec.getInputStream();
            String value = StreamUtils.readString(stream);
            stream.close();
            LogUtils.d("collector upload response:" + value);
            dataUploaded = true;
        }
        return dataUploaded;
    }

    /**
     * gzip 压缩数据
     */
    public static byte[] gzipCompress(byte[] data) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        gzipOutputStream.write(data);
        // close() writes the gzip trailer; reading the buffer before it would give an incomplete
        // stream.
        gzipOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }
}
