/*
 * Fetches one zip of per-user offline files at most once per refresh period. downloadOfflineData
 * checks the busy flag, the last-success timestamp and the wifi state on the caller's thread, then
 * runs the request on BackgroundExecutor. unpack copies each matching entry into offline/ through
 * OfflineDownloader.writeTo. The volatile downloading flag is set before the task is queued and
 * cleared in its finally, so calls arriving in between return at once.
 */
package com.meituan.mars.android.libmain.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.provider.PackageInfoProvider;
import com.meituan.mars.android.libmain.utils.BackgroundExecutor;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the user's own offline files (the cells and access points the user was seen at):
 * the answer is a zip of user.&lt;radio&gt;.bin and user.wifi.bin, unpacked into offline/ where
 * OfflineLocator.getOfflineUserResult reads them. Once a day at most, on wifi, in the background.
 */
public class OfflineUserDataDownloader {
    public static final long REFRESH_MILLIS = 24 * 60 * 60 * 1000L;
    public static final int SERVICE_USER = 2;

    public static OfflineUserDataDownloader instance;

    public Context context;
    public SharedPreferences preferences;
    /**
     * True from queuing the task until it finishes, whether it succeeded or not.
     */
    public volatile boolean downloading = false;

    public static synchronized OfflineUserDataDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineUserDataDownloader(context);
        }
        return instance;
    }

    public OfflineUserDataDownloader(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("mars_offline_user_download", Context.MODE_PRIVATE);
    }

    /**
     * userId: the uuid or user id the data belongs to; cityId: the city of the current cells
     * (may be null).
     */
    public void downloadOfflineData(final NetworkRequester requester, final String userId, final String cityId) {
        if (requester == null || TextUtils.isEmpty(userId) || downloading) {
            return;
        }
        // The period counts from the last successful unpack. A missing key reads as 0, so the
        // first call proceeds.
        if (System.currentTimeMillis() - preferences.getLong("lastUserDownload", 0) < REFRESH_MILLIS) {
            return;
        }
        if (!LocationUtils.isWifiConnected(context)) {
            return;
        }
        downloading = true;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    // The user id itself is sent as the token.
                    String token = userId;
                    PackageInfoProvider app = PackageInfoProvider.getInstance(context);
                    // Falls back to the context's package name when no PackageInfoProvider
                    // instance is available.
                    String appId = app == null ? context.getPackageName() : app.packageName;
                    in = requester.getOfflineUserData(token, SERVICE_USER, cityId == null ? "" : cityId, appId, preferences);
                    if (in != null) {
                        unpack(in);
                        // Stamped only after every entry was unpacked. An exception inside unpack
                        // skips this, so the next call retries.
                        preferences.edit().putLong("lastUserDownload", System.currentTimeMillis()).apply();
                    }
                } catch (Throwable e) {
                    LogUtils.d("OfflineUserDataDownloader exception: " + e.getMessage());
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignore) {
                        }
                    }
                    // Cleared in finally, so a failed download never leaves later calls blocked.
                    downloading = false;
                }
            }
        });
    }

    public final void unpack(InputStream in) throws IOException {
        File dir = new File(context.getFilesDir(), "offline");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ZipInputStream zip = new ZipInputStream(in);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            // Only the last path element is kept, so "x/user.lte.bin" is written as
            // offline/user.lte.bin and entries always land directly in offline/.
            String name = new File(entry.getName()).getName();
            // Directories and anything not named user.*.bin are skipped, for example readme.txt or
            // user.lte.dat.
            if (entry.isDirectory() || !name.startsWith("user.") || !name.endsWith(".bin")) {
                continue;
            }
            // writeTo reads until -1, which a ZipInputStream returns at the end of the current
            // entry. The wrapper stops any close on it from closing the zip, so the loop can move
            // on to the next entry.
            OfflineDownloader.writeTo(new NonClosing(zip), new File(dir, name));
        }
    }

    /**
     * Lets one zip entry be copied without closing the zip stream.
     */
    public static class NonClosing extends java.io.FilterInputStream {
        public NonClosing(InputStream in) {
            super(in);
        }

        /**
         * Empty. The zip itself is never closed here; only the network stream beneath it is
         * closed, in the task's finally.
         */
        @Override
        public void close() {
        }
    }
}
