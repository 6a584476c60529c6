/*
 * Fetches the offline cell and access-point files for the area around a location. download derives
 * a 6-character geohash for cells and a 7-character one for access points, collects the distinct
 * radio types of the current cells, and hands each area to fetch. fetch checks a per-area
 * timestamp in private preferences, asks the NetworkRequester for a stream and stores it through
 * writeTo, which copies into a temporary file and renames it over the target. The shared instance
 * keeps the context it was first created with.
 */
package com.meituan.mars.android.libmain.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.MtLocationService;
import com.meituan.mars.android.libmain.provider.CellInfo;
import com.meituan.mars.android.libmain.provider.CellInfoProvider;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Downloads the offline area files around a good gears fix: the cells of its geohash-6 area
 * (offline/&lt;hash6&gt;.&lt;radio&gt;.bin) and the access points of its geohash-7 area
 * (offline/&lt;hash7&gt;.wifi.bin), which OfflineLocator.getOfflineResult reads. An area is fetched
 * at most once a day, and only on wifi.
 */
public class OfflineDownloader {
    public static final int SERVICE_WIFI = 0;
    public static final int SERVICE_CELL = 1;
    public static final long AREA_REFRESH_MILLIS = 24 * 60 * 60 * 1000L;

    public static OfflineDownloader instance;

    public Context context;
    public SharedPreferences preferences;

    /**
     * Lazily created; later calls ignore their context argument.
     */
    public static synchronized OfflineDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineDownloader(context);
        }
        return instance;
    }

    public OfflineDownloader(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("mars_offline_download", Context.MODE_PRIVATE);
    }

    /**
     * Creates offline/ under the app's files directory on demand. If mkdirs fails, the later write
     * throws and fetch logs it.
     */
    public File getOfflineDir() {
        File dir = new File(context.getFilesDir(), "offline");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Synchronized, so two callers on this instance never write the same temporary file at once.
     * The network requests run on whichever thread calls this.
     */
    public synchronized void download(NetworkRequester requester, Location location, String adcode) {
        if (requester == null || !LocationUtils.isValidLocation(location)) {
            return;
        }
        // Off wifi nothing is fetched and no timestamp changes, so the next call made on wifi
        // tries again.
        if (!LocationUtils.isWifiConnected(context)) {
            LogUtils.d("OfflineDownloader not on wifi, skip");
            return;
        }
        MtLocationService service = MtLocationManager.getService();
        // Without a running service, the requests are still made, with an empty token.
        String token = service == null ? "" : service.getAuthKey();
        String cellHash = GeoHash.encode(location.getLatitude(), location.getLongitude(), 6).toHashString();
        String wifiHash = GeoHash.encode(location.getLatitude(), location.getLongitude(), 7).toHashString();
        String prevInfo = TextUtils.isEmpty(adcode) ? "" : adcode;

        // A set, so several cells of one radio type trigger only one cell file. With no cells,
        // only the access-point file is fetched.
        Set<String> radios = new HashSet<>();
        List<CellInfo> cells = CellInfoProvider.getInstance(context).getCellInfoList();
        if (cells != null) {
            for (CellInfo cell : cells) {
                radios.add(cell.radioType);
            }
        }
        for (String radio : radios) {
            // For example, radio lte gives <hash6>.lte.bin, requested as area "<hash6>|lte" with
            // the preference key "area_<hash6>|lte".
            File target = new File(getOfflineDir(), cellHash + "." + radio + ".bin");
            fetch(requester, token, SERVICE_CELL, cellHash + "|" + radio, prevInfo, target);
        }
        File wifiTarget = new File(getOfflineDir(), wifiHash + ".wifi.bin");
        fetch(requester, token, SERVICE_WIFI, wifiHash, prevInfo, wifiTarget);
    }

    public final void fetch(NetworkRequester requester, String token, int service, String area, String prevInfo,
                            File target) {
        String key = "area_" + area;
        // Skips only when the file exists and was saved less than 24 hours ago. A deleted file is
        // fetched again at once, and a missing timestamp reads as 0, so it never blocks.
        if (target.exists() && System.currentTimeMillis() - preferences.getLong(key, 0) < AREA_REFRESH_MILLIS) {
            return;
        }
        InputStream in = null;
        try {
            in = requester.getOfflineData(token, service, area, prevInfo, preferences);
            // A null stream leaves the old file and its timestamp untouched.
            if (in == null) {
                return;
            }
            writeTo(in, target);
            // The timestamp is written only after the file was replaced, so a failed download is
            // retried on the next call.
            preferences.edit().putLong(key, System.currentTimeMillis()).apply();
            LogUtils.d("OfflineDownloader saved " + target.getName());
        } catch (Throwable e) {
            LogUtils.d("OfflineDownloader download exception: " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Writes through a temporary file, so a broken download never replaces a good file.
     */
    public static void writeTo(InputStream in, File target) throws IOException {
        // If copying throws, the output is closed and the old target stays untouched. The .tmp
        // file may remain until the next attempt overwrites it. The input stream is left open for
        // the caller to close.
        File tmp = new File(target.getPath() + ".tmp");
        FileOutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
        // The old target is deleted before the rename so the destination is free. Between these
        // two steps no target file exists.
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!tmp.renameTo(target)) {
            throw new IOException("cannot rename " + tmp);
        }
    }
}
