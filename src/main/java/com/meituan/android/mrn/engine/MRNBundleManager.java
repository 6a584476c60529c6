/*
 * Wraps the BundleStore reached through MRNEnvironment's Context and adds an in-memory lock set
 * keyed by the store's name_version folder name. getBundle stamps each returned BundleInfo with
 * its current lock state. lockSpecifiedBundle changes locks only for installed bundles. The zip
 * hash is read from and written to a small text file inside the bundle folder.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;

import com.meituan.android.mrn.common.MRNEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Access to the installed bundles (BundleStore) for the rest of MRN: lookup, locking a bundle
 * against clean-up while a page or the debugger needs it, and the hash of the zip each bundle
 * came from (kept as "zip0md5" in its folder).
 */
public class MRNBundleManager {
    public static final MRNBundleManager INSTANCE = new MRNBundleManager();
    public static final String ZIP_MD5_FILE = "zip0md5";

    /**
     * A synchronized set, so callers on several threads can lock and unlock. It is held only in
     * memory, so locks last for the process.
     */
    public final Set<String> lockedBundles = Collections.synchronizedSet(new HashSet<String>());

    public static MRNBundleManager sharedInstance() {
        return INSTANCE;
    }

    public BundleStore getStore() {
        Context context = MRNEnvironment.getContext();
        return context == null ? null : BundleStore.getInstance(context);
    }

    public BundleInfo getBundle(String name, String version) {
        BundleStore store = getStore();
        BundleInfo info = store == null ? null : store.getBundle(name, version);
        if (info != null) {
            // The flag reflects the set at the time of this call; later lock changes do not update
            // a BundleInfo already returned.
            info.locked = lockedBundles.contains(BundleStore.dirName(name, version));
        }
        return info;
    }

    /**
     * Locks (or unlocks) an installed bundle; throws when it is not installed.
     */
    public void lockSpecifiedBundle(String name, String version, boolean lock) throws Exception {
        // Installation is checked first, so a missing bundle throws even when unlocking.
        if (getBundle(name, version) == null) {
            throw new Exception("bundle " + name + "(" + version + ") is not installed");
        }
        String key = BundleStore.dirName(name, version);
        if (lock) {
            lockedBundles.add(key);
        } else {
            lockedBundles.remove(key);
        }
    }

    public boolean isLocked(String name, String version) {
        return lockedBundles.contains(BundleStore.dirName(name, version));
    }

    /**
     * Hash of the zip the installed bundle was unpacked from; null when unknown.
     */
    public String getZip0Md5(String name, String version) throws IOException {
        BundleInfo info = getBundle(name, version);
        if (info == null) {
            return null;
        }
        File file = new File(info.dir, ZIP_MD5_FILE);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            // Loops because a single read may return fewer bytes than asked; an early end of
            // stream stops with what was read.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        // Surrounding whitespace, such as a trailing newline, is dropped.
        return new String(data, "UTF-8").trim();
    }

    public static void writeZip0Md5(File bundleDir, String md5) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(bundleDir, ZIP_MD5_FILE));
        try {
            out.write(md5.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
