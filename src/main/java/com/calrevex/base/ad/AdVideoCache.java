package com.calrevex.base.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.calrevex.CalrevexApp;
import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.sankuai.common.utils.NetworkUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * File cache for ad videos under the app's external Downloads dir. It also keeps per-day show
 * counts. Two preference files are used: one maps URL to local path, the other holds the set of
 * URLs ever downloaded.
 */
public class AdVideoCache {

    public static final String TAG = "e";
    public static String videoDir = CalrevexApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            .toString() + "/post_video/";
    public static SharedPreferences videoPathPrefs = CalrevexApp.getAppContext()
            .getSharedPreferences("video_path", Context.MODE_PRIVATE);
    public static SharedPreferences downloadedPrefs = CalrevexApp.getAppContext().getSharedPreferences("has_downloaded_files_sp", Context.MODE_PRIVATE);

    public static SharedPreferences getVideoPathPrefs() {
        return videoPathPrefs;
    }

    public static String getVideoDir() {
        return videoDir;
    }

    public static String getTag() {
        return TAG;
    }

    public OkHttpClient httpClient = null;

    /**
     * 根据url获取本地缓存路径
     */
    public static String getDownloadedPath(String url) {

        // An empty string means nothing is cached for this URL.
        String path = videoPathPrefs.getString(url, "");
        File localVideo = new File(path);

        if (path != null && !path.isEmpty() && localVideo.exists())
            return path;
        else {//原有缓存已经被本地删除
            // A recorded file that no longer exists has its entry reset to empty, so later calls
            // return null without touching the disk.
            videoPathPrefs.edit().putString(url, "").commit();
            return null;
        }
    }

    public static void markDownloaded(String url) {
        addDownloadedFile(url);
    }


    /**
     * Synchronized, like cleanupOldVideos, so the two never rewrite the downloaded-URL set at the
     * same time.
     */
    public static synchronized void addDownloadedFile(String filename) {
        String key = "has_downloaded_files_key";
        HashSet<String> existing = (HashSet<String>) downloadedPrefs.getStringSet(key, null);
        if (existing == null || existing.isEmpty()) {
            HashSet<String> contentSet = new HashSet<>();
            contentSet.add(filename);
            downloadedPrefs.edit().putStringSet(key, contentSet).commit();
        } else {
            existing = new HashSet<>(existing);
            existing.add(filename);
            downloadedPrefs.edit().putStringSet(key, existing).commit();
        }
    }

    public AdVideoCache(Context context) {
        httpClient = new OkHttpClient();
        OkHttpTrafficHook.install(httpClient);
    }

    public void downloadVideo(final String url) {

        // Returns with the prefs unchanged when offline, so the next load tries again.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        final Request.Builder builder = new Request.Builder();
        builder.url(url);
        final Request request = builder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                // Storing an empty path makes getDownloadedPath return null, so the next load
                // retries this URL.
                AdVideoCache.getVideoPathPrefs().edit().putString(url, "").commit();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                InputStream is = null;

                byte[] buf = new byte[1024];
                int len = 0;

                FileOutputStream fs = null;
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    File localVideoDir = new File(AdVideoCache.getVideoDir());
                    if (!localVideoDir.exists()) {
                        localVideoDir.mkdir();
                    }

                    // The file name is the URL's hashCode. A hash of -12345 gives "-12345.mp4".
                    // isVideoDownloaded matches on this hash, and URLs with equal hashes share one
                    // file.
                    File localVideo = new File(AdVideoCache.getVideoDir(), url.hashCode() + ".mp4");
                    if (!localVideo.exists()) {
                        localVideo.createNewFile();
                    }
                    // Same as the path of localVideo, because videoDir already ends with "/".
                    String localVideoPath = AdVideoCache.getVideoDir() + url.hashCode() + ".mp4";

                    fs = new FileOutputStream(localVideo);
                    while ((len = is.read(buf)) != -1) {
                        fs.write(buf, 0, len);
                    }
                    fs.flush();

                    // The path is recorded and the URL marked only after the full body is written.
                    // Any exception instead leaves an empty path.
                    AdVideoCache.getVideoPathPrefs().edit().putString(url, localVideoPath).commit();
                    markDownloaded(url);
                } catch (Exception e) {
                    Log.i(AdVideoCache.getTag(), e.toString(), e);
                    AdVideoCache.getVideoPathPrefs().edit().putString(url, "").commit();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Log.i(AdVideoCache.getTag(), e.toString(), e);
                        }
                    }
                    try {
                        if (fs != null) {
                            fs.close();
                        }
                    } catch (IOException e1) {
                        Log.i(AdVideoCache.getTag(), e1.toString(), e1);
                    }
                }

            }
        });
    }


    /**
     * Counts one show of adId for today. Keys join year, zero-based month and day, so a new day
     * needs no timestamp comparison.
     */
    public static void recordShow(long adId) {

        /*
        本地记录 展示时间

            判断天数记录情况

                设定一个 book，key "ad_post_show_time" + year + month + day ，标记了已经有过记录

                对比 book 的三个数据，有变化说明记录数据为过期记录，清空记录存储，创建记录。

                没有变化，按照拼串key取记录并更新

        */
        SharedPreferences book =
                CalrevexApp.getAppContext().getSharedPreferences("ad_post_show_times_sp", Context.MODE_PRIVATE);
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DAY_OF_MONTH);
        //需要当前日期来定义key
        String books = "ad_post_show_time" + year + month + day;
        boolean reset = book.getBoolean(books, false);
        // The first show of a new day finds no marker for today and wipes every earlier count and
        // marker in this file.
        if (!reset) {
            //清除 本地存储记录
            book.edit().clear().apply();
        }
        //刷新 记录
        String bookk = "ad_post_show_time" + adId + year + month + day;
        // Right after a wipe this reads 0, so the first show of a day is stored as 1.
        int currentTimes = getShowCount(adId);
        book.edit().putInt(bookk, currentTimes + 1).apply();
        book.edit().putBoolean(books, true).apply();
    }

    /**
     * Deletes cached videos of downloaded URLs that are not in currUrls. A URL whose file is
     * already gone stays in the set, because getDownloadedPath returns null for it.
     */
    public static synchronized void cleanupOldVideos(List<String> currUrls) {
        //0 获取marker，主要是已经下载的url列表
        String key = "has_downloaded_files_key";
        HashSet<String> existing = (HashSet<String>) downloadedPrefs.getStringSet(key, null);
        if (existing == null || existing.isEmpty()) {
            return;
        }
        existing = new HashSet<>(existing);
        //1 遍历，用比对当前内存存储、得到老数据，对之进行删除
        Iterator<String> iterator = existing.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (!currUrls.contains(item)) {
                //a 2删除
                String path = getDownloadedPath(item);
                if (path != null) {
                    File f = new File(path);
                    f.delete();
                    //同时把关联的map中的数据也remove掉
                    videoPathPrefs.edit().remove(item).commit();
                    //c 3 更新list
                    iterator.remove();
                }
            }
        }
        //2更新-业务更新和marker更新放在一起吧
        downloadedPrefs.edit().putStringSet(key, existing).commit();
    }


    /**
     * Looks only at the stored path's last segment for this URL's hash. It does not check that the
     * file exists.
     */
    public static boolean isVideoDownloaded(Context context, String url) {
        String path = videoPathPrefs.getString(url, "");
        if (!path.isEmpty()) {
            String[] xl = path.split("/");
            String last = xl[xl.length - 1];
            String htash = Integer.toString(url.hashCode());
            if (last.contains(htash)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the count for today's key only, so it is 0 for an ad not shown today.
     */
    public static int getShowCount(long adId) {
        SharedPreferences book =
                CalrevexApp.getAppContext().getSharedPreferences("ad_post_show_times_sp", Context.MODE_PRIVATE);
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DAY_OF_MONTH);
        //需要当前日期来定义key
        String bookk = "ad_post_show_time" + adId + year + month + day;

        int currentTimes = book.getInt(bookk, 0);
        return currentTimes;
    }

}
