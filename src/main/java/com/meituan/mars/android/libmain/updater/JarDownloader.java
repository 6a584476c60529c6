/*
 * Fetches the collector jar, writes it under the app's files directory and passes the written file
 * to MegrezNativeLibManager. downloadAndLoadJar uses the NetworkRequester from RequesterProvider
 * when there is one and a direct HTTPS request otherwise. Both routes stream into writeJarFile,
 * which writes a .tmp file and renames it to megrez.jar. needsUpdate compares two timestamps in
 * the config preferences. JarUpdateManager copies update_time into last_update_time after a
 * successful download, which keeps needsUpdate false until update_time changes again.
 */
package com.meituan.mars.android.libmain.updater;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.meituan.metrics.traffic.hurl.TrafficConnectionFactory;
import com.meituan.mars.android.libmain.megrez.MegrezNativeLibManager;
import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.provider.RequesterProvider;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Jar 包文件下载器
 */

public class JarDownloader {

    private static final String TAG = "f";

    private static class InstanceHolder {
        private static final JarDownloader INSTANCE = new JarDownloader();

        static JarDownloader getInstance() {
            return INSTANCE;
        }
    }

    public static JarDownloader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Files live under filesDir/repo/report/<dir name from DeviceInfoProvider>/, and makeJarFile
     * creates this directory when it is missing.
     */
    private static String getRepoDir(Context context) {
        return context.getFilesDir() + "/repo/report/" + DeviceInfoProvider.getInstance(context).getDirName() + "/";
    }


    /**
     * Returns true only when a download route succeeded and megrez.jar then exists with non-zero
     * length. A null context returns false without any network access.
     */
    public boolean downloadAndLoadJar(Context context) {
        if (context == null) return false;
        NetworkRequester requester = RequesterProvider.getNetworkRequester();
        boolean ok = false;
        if (requester != null) {
            ok = downloadJarWithRetrofit(context, requester);
        } else {
            ok = downloadJar(context);
        }
        if (!ok) {
            LogUtils.d(TAG + "download error");
            return false;
        }
        File jarFile = getJarFile(context);
        if (!jarFile.exists() || jarFile.length() == 0) {
            LogUtils.d(TAG + "file read error right after download success");
            return false;
        }
        MegrezNativeLibManager.onNewZipDownloaded(context, jarFile);
        return ok;
    }


    /**
     * If buildDownloadUrl returned null, openConnection throws NullPointerException. That
     * exception is caught here and turned into false, as is a write failure rethrown by
     * writeJarFile.
     */
    private boolean downloadJar(Context context) {
        try {
            URL url = buildDownloadUrl(context);
            HttpURLConnection conn = (HttpURLConnection) TrafficConnectionFactory.wrapConnection(url.openConnection());
            LogUtils.d(TAG + " fetch new Jar by url conn: " + url.toString());
            conn.setRequestProperty("X-Stream-Response", "1");
            conn.setRequestProperty("parse", "false");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(15 * 1000);
            InputStream stream = conn.getInputStream();
            writeJarFile(context, stream);
            conn.disconnect();
            return true;
        } catch (Throwable e) {
            LogUtils.log(JarDownloader.class, e);
        }
        return false;
    }


    /**
     * Example: update_time 500 and last_update_time 400 give true. Equal values give false unless
     * the jar file is missing, since length() of an absent file is 0.
     */
    public boolean needsUpdate(Context context) {
        //local and distant time, when distant > local update
        SharedPreferences preferences = ConfigCenter.getConfigPreferences(context);
        long updateTime = preferences.getLong("update_time", 0);
        long lastJarUpdateTime = preferences.getLong("last_update_time", 0);
        //new file is not exist or file length is 0, need update
        if (getJarFile(context).length() == 0 || lastJarUpdateTime < updateTime) {
            LogUtils.d("MegrezFileDownloader " + getJarFile(context).length() + " lastJarUpdateTime: " + lastJarUpdateTime + " updateTime: " + updateTime);
            return true;
        }
        return false;
    }


    private File getJarFile(Context context) {
        return makeJarFile(context, "megrez", ".jar");
    }

    /**
     * Exceptions from the requester, or from writeJarFile (which wraps failures in
     * RuntimeException), are logged and give false.
     */
    private boolean downloadJarWithRetrofit(Context context, NetworkRequester networkRequester) {
        LogUtils.d(TAG + "start fetching new Jar by retrofit");
        SourceAppInfo sourceAppInfo = new SourceAppInfo(context);
        String appName = sourceAppInfo.getSourceAppName();
        String sdkVersion = sourceAppInfo.getSdkVersion();
        String sourceAppVersion = sourceAppInfo.getSourceAppVersion();
        try {
            InputStream stream = networkRequester.getMegrezJarFile(appName, sdkVersion, sourceAppVersion);
            writeJarFile(context, stream);
            LogUtils.d(TAG + " fetch new Jar by retrofit success");
            return true;
        } catch (Exception e) {
            LogUtils.d(TAG + e.getMessage());
            return false;
        }
    }

    /**
     * Writing to a .tmp name and renaming only after the copy completes keeps a partly written
     * download from appearing as megrez.jar. On any failure the temp file is deleted and the error
     * is rethrown wrapped in RuntimeException, which both callers catch.
     */
    private void writeJarFile(Context context, InputStream stream) {
        File tmpFile = makeJarFile(context, "megrez", ".jar.tmp");
        try {
            FileOutputStream fos = new FileOutputStream(tmpFile);
            byte[] buf = new byte[4 << 10];
            int n = 0;
            while ((n = stream.read(buf, 0, buf.length)) != -1) {
                fos.write(buf, 0, n);
            }
            fos.close();
            stream.close();
            if (!tmpFile.renameTo(getJarFile(context))) {
                throw new IOException("rename jar file failed");
            }
            LogUtils.d("Write Jar to file success");
        } catch (Exception e) {
            LogUtils.d("Write Jar to file error");
            tmpFile.delete();
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds the app package name, the SDK version and the host app version as query parameters, and
     * returns null if the URL can't be built.
     */
    private URL buildDownloadUrl(Context context) {
        Uri.Builder uri = Uri.parse("https://apimobile.vendor.example" + "/download/locatejar").buildUpon();

        //        appPackageName：应用包名
        //        locationSDKVersion：定位服务SDK版本
        //        appVersion：应用版本(以App宿主(集成方)的AppVersion为准)
        SourceAppInfo sourceAppInfo = new SourceAppInfo(context);
        uri.appendQueryParameter("appPackageName", sourceAppInfo.getSourceAppName());
        uri.appendQueryParameter("locationSDKVersion", sourceAppInfo.getSdkVersion());
        uri.appendQueryParameter("appVersion", sourceAppInfo.getSourceAppVersion());
        URL url = null;
        try {
            String urlString = uri.build().toString();
            LogUtils.d(TAG + " megrez url is: " + urlString);
            url = new URL(urlString);
        } catch (Exception e) {
            LogUtils.d("Create download URL error" + e.getMessage());
        }
        return url;
    }

    private File makeJarFile(Context context, String filename, String extension) {
        File root = new File(getRepoDir(context));
        if (!root.exists())
            root.mkdirs();
        return new File(root, filename + extension);
    }
}
