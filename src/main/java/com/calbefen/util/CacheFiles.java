package com.calbefen.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class CacheFiles {
    public static final String TAG = "p";

    /**
     * Returns null when external storage is not mounted. Otherwise it creates the directory under
     * the storage root and throws if mkdirs fails.
     */
    public static File ensureExternalDir(String dir) {
        File result = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                result = new File(Environment.getExternalStorageDirectory(), dir);
            } catch (Exception e) {
                result = new File(Environment.getExternalStorageDirectory(), dir);
                Log.i(TAG, e.toString(), e);
            }
            if (!result.exists()) {
                if (!result.mkdirs()) {
					throw new RuntimeException("can't make dirs calrevex/cache in "+
							result.getAbsolutePath());
                }
            }
        }
        return result;
    }

    public static File getCacheFile(String url) {
        File dir = ensureExternalDir("/calrevex/cache");
        // The name is the URL's hashCode in decimal, so different URLs with equal hashes share one
        // file. A negative hash gives a leading '-'.
        String file = Integer.toString(url.hashCode());
        return new File(dir, file);
    }
}
