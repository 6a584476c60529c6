/*
 * Maps bundles to folders named name_version under files/mrn_bundles. It rebuilds the installed
 * list by scanning that folder on every call, keeping only the two root paths. getInstance builds
 * the single store from the application Context; lookup, listing and removal synchronize on it.
 * Revoked copies get a timestamped name under the sibling folder.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The installed bundles, one folder per bundle under files/mrn_bundles ("name_version"); revoked
 * bundles are moved aside to files/mrn_bundles_revoked.
 */
public class BundleStore {
    public static volatile BundleStore instance;

    public final File root;
    public final File revokedRoot;

    public static BundleStore getInstance(Context context) {
        if (instance == null) {
            synchronized (BundleStore.class) {
                // A null Context before the store exists returns null and leaves it unbuilt, so a
                // later call with a Context can still create it.
                if (instance == null && context != null) {
                    instance = new BundleStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public BundleStore(Context context) {
        root = new File(context.getFilesDir(), "mrn_bundles");
        revokedRoot = new File(context.getFilesDir(), "mrn_bundles_revoked");
    }

    public static String dirName(String name, String version) {
        return name + "_" + version;
    }

    public File getBundleDir(String name, String version) {
        return new File(root, dirName(name, version));
    }

    public synchronized BundleInfo getBundle(String name, String version) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
            return null;
        }
        File dir = getBundleDir(name, version);
        // Checks only that the folder exists, not its contents; BundleValidator checks for the
        // entry file.
        return dir.isDirectory() ? new BundleInfo(name, version, dir) : null;
    }

    /**
     * The newest installed version of a bundle (versions compared part by part, e.g. 1.10 &gt; 1.9).
     */
    public synchronized BundleInfo getLatestBundle(String name) {
        BundleInfo best = null;
        for (BundleInfo info : list()) {
            // Uses compareVersion, so with 1.9 and 1.10 installed, 1.10 wins (10 > 9) even though
            // it sorts lower as text.
            if (info.name.equals(name) && (best == null || compareVersion(info.version, best.version) > 0)) {
                best = info;
            }
        }
        return best;
    }

    public synchronized List<BundleInfo> list() {
        List<BundleInfo> result = new ArrayList<>();
        File[] dirs = root.listFiles();
        if (dirs == null) {
            return result;
        }
        for (File dir : dirs) {
            String n = dir.getName();
            // Splits at the last underscore, so a name may contain underscores but the version may
            // not: rn_food_home_1.2 gives name rn_food_home and version 1.2. Folders with no
            // underscore, or one at either end, are skipped.
            int cut = n.lastIndexOf('_');
            if (dir.isDirectory() && cut > 0 && cut < n.length() - 1) {
                result.add(new BundleInfo(n.substring(0, cut), n.substring(cut + 1), dir));
            }
        }
        return result;
    }

    public File getRevokedBundleFile(String name, String version) {
        if (!revokedRoot.exists()) {
            revokedRoot.mkdirs();
        }
        // The millisecond suffix keeps repeated revocations of the same version from colliding.
        return new File(revokedRoot, dirName(name, version) + "_" + System.currentTimeMillis());
    }

    /**
     * Forgets the bundle: its folder, if still there, is deleted.
     */
    public synchronized void remove(BundleInfo info) {
        if (info != null && info.dir.exists()) {
            deleteRecursively(info.dir);
        }
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursively(c);
            }
        }
        // Children are deleted first because a directory deletes only once empty; failed deletes
        // are ignored.
        file.delete();
    }

    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Missing parts count as 0, so 1.2 equals 1.2.0.
            long x = i < pa.length ? parse(pa[i]) : 0;
            long y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    public static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
