/*
 * Resolves per-channel files, choosing the base folder by StorageConfig and creating the channel
 * folder before it returns.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;

/**
 * Files handed out by CIP storage per channel: cache files under the app's cache folder,
 * persistent ones under files/cips (folders are made as needed).
 */
public class StorageFiles {

    /**
     * The file (or, for a null name, the channel folder).
     */
    public static File requestFile(Context context, String channel, String name, StorageConfig config) {
        // Only CACHE picks the cache folder; PERSISTENT and a null config both use files/cips.
        File base = config == StorageConfig.CACHE ? new File(context.getCacheDir(), "cips") : new File(context.getFilesDir(), "cips");
        // With a null channel, requestFile(ctx, null, "x", CACHE) gives <cacheDir>/cips/default/x.
        File dir = new File(base, channel == null ? "default" : channel);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return name == null ? dir : new File(dir, name);
    }
}
