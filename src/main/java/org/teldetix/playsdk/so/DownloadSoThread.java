/*
 * Fetches each SoFile's url, in list order, on its own thread. Each file is written to soFilePath
 * plus version, an underscore and name, and the loop stops at the first file that fails. run
 * drives the loop and posts progress to the handler, which delivers the messages on its own
 * thread. download does one HTTP GET and streams the body to disk. status moves from WAITING to
 * DOWNLOADING and ends at FINISHED or ERROR; getStatus reads it from other threads.
 */
package org.teldetix.playsdk.so;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.teldetix.playsdk.model.SoFile;

/**
 * Downloads the player's native libraries one after the other into the library directory, each
 * as "version_name" (SOUpload.replaceSoFiles gives them their real names afterwards), and reports
 * to the handler: SOUpload.MSG_UPDATE_COUNT after each file (arg1 done, arg2 all),
 * MSG_UPDATE_STATUS with FINISHED when all are there, MSG_UPDATE_FAIL when one cannot be loaded.
 */
public class DownloadSoThread extends Thread {

    /**
     * Milliseconds, applied to both connecting and each read, so a stalled server fails that file
     * after 20 s instead of blocking the thread indefinitely.
     */
    private static final int TIME_OUT = 20000;

    /**
     * Raw list whose elements run casts to SoFile; a null list counts as zero files.
     */
    private final List soFiles;
    /**
     * Joined to the file name by plain concatenation, so it must end with a separator: "/libs/"
     * with version 3 and name libx.so gives "/libs/3_libx.so".
     */
    private final String soFilePath;
    private final Handler handler;
    private DownloadSoThread$DownloadStatus status = DownloadSoThread$DownloadStatus.WAITING;

    public DownloadSoThread(List soFiles, String soFilePath, Handler handler) {
        this.soFiles = soFiles;
        this.soFilePath = soFilePath;
        this.handler = handler;
    }

    public DownloadSoThread$DownloadStatus getStatus() {
        return status;
    }

    @Override
    public void run() {
        status = DownloadSoThread$DownloadStatus.DOWNLOADING;
        // With no files the loop is skipped and run reports FINISHED straight away.
        int total = soFiles == null ? 0 : soFiles.size();
        for (int i = 0; i < total; i++) {
            SoFile soFile = (SoFile) soFiles.get(i);
            if (!download(soFile.url, new File(soFilePath + soFile.version + "_" + soFile.name))) {
                status = DownloadSoThread$DownloadStatus.ERROR;
                // The failure message carries ERROR as obj; later files are not tried, and files
                // already downloaded stay on disk.
                handler.obtainMessage(SOUpload.MSG_UPDATE_FAIL, status).sendToTarget();
                return;
            }
            // arg1 is the count done and arg2 the total: three files give (1,3), (2,3), (3,3),
            // then the FINISHED message.
            handler.obtainMessage(SOUpload.MSG_UPDATE_COUNT, i + 1, total).sendToTarget();
        }
        status = DownloadSoThread$DownloadStatus.FINISHED;
        handler.obtainMessage(SOUpload.MSG_UPDATE_STATUS, status).sendToTarget();
    }

    /**
     * Returns true only after a 200 response whose whole body was written to target. A non-200
     * answer returns before the output file is opened, so target is left untouched.
     */
    private static boolean download(String address, File target) {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            File dir = target.getParentFile();
            // The result of mkdirs is not checked; if the directory cannot be made, opening the
            // output stream throws and the IOException branch handles it.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            is = conn.getInputStream();
            fos = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file, so a truncated library does not sit under the name
            // that replaceSoFiles expects.
            target.delete();
            return false;
        } finally {
            // Runs on every exit, including the early return for a non-200 code. It closes the
            // output before the input and always disconnects.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
