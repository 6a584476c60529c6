/*
 * download queues work on one shared single-thread executor, so downloads from all updaters run
 * one after another. The task checks the bundle and skips installing when that version is already
 * in the BundleStore, unless forced. install streams the zip to the cache dir while hashing it,
 * checks the hash, replaces the bundle directory with the unpacked files and records the hash
 * through MRNBundleManager. Success or any thrown error goes first to the global listener, then to
 * the per-call one; progress goes only to the per-call listener.
 */
package com.meituan.android.mrn.update;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.engine.BundleStore;
import com.meituan.android.mrn.engine.MRNBundleManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a bundle zip, checks its hash (zipMd5) and unpacks it into the bundle store. Runs on
 * its own thread; the call's listener, and the updater's own listener, hear the outcome.
 */
public class BundleUpdater {
    /**
     * Static and single-threaded, so installs started through download never overlap.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final Context context;
    public final BundleUpdateListener globalListener;

    public BundleUpdater(Context context, BundleUpdateListener globalListener) {
        this.context = context;
        this.globalListener = globalListener;
    }

    /**
     * force: download even when that version is installed already.
     */
    public void download(final ResponseBundle bundle, final boolean force, final BundleUpdateListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Bad input is thrown rather than returned, so it takes the same error path as
                    // a failed download.
                    if (context == null || bundle == null || TextUtils.isEmpty(bundle.name) || TextUtils.isEmpty(bundle.version)) {
                        throw new IllegalArgumentException("no bundle or context to download");
                    }
                    BundleStore store = BundleStore.getInstance(context);
                    // Without force, an already installed version still counts as success:
                    // listeners get onSuccess with no download and no progress events.
                    if (force || store.getBundle(bundle.name, bundle.version) == null) {
                        install(store, bundle, listener);
                    }
                    BundleUpdateListener.SuccessEvent event = new BundleUpdateListener.SuccessEvent(bundle);
                    if (globalListener != null) {
                        globalListener.onSuccess(event);
                    }
                    if (listener != null) {
                        listener.onSuccess(event);
                    }
                } catch (Throwable e) {
                    // An exception thrown by a success listener also lands here and is reported as
                    // an error.
                    BundleUpdateListener.ErrorEvent event = new BundleUpdateListener.ErrorEvent(bundle, e);
                    if (globalListener != null) {
                        globalListener.onError(event);
                    }
                    if (listener != null) {
                        listener.onError(event);
                    }
                }
            }
        });
    }

    public final void install(BundleStore store, ResponseBundle bundle, BundleUpdateListener listener) throws Exception {
        if (TextUtils.isEmpty(bundle.url)) {
            throw new IOException("bundle " + bundle.name + " has no download url");
        }
        // The cache file is named after the bundle name and version, e.g. mrn_foo_1.2.zip; an
        // existing file with that name is overwritten.
        File zip = new File(context.getCacheDir(), "mrn_" + bundle.name + "_" + bundle.version + ".zip");
        HttpURLConnection conn = (HttpURLConnection) new URL(bundle.url).openConnection();
        // 15 s to connect and 30 s between reads; a timeout throws and ends in download's error
        // path.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try {
            // Only status 200 is accepted; any other final status throws.
            if (conn.getResponseCode() != 200) {
                throw new IOException("download status " + conn.getResponseCode());
            }
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(zip);
            try {
                byte[] buffer = new byte[16384];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    // Hashes the same bytes it writes, so the digest matches the file without a
                    // second read.
                    md5.update(buffer, 0, n);
                    done += n;
                    // One progress event per read of at most 16384 bytes; e.g. a 40000-byte body
                    // read in full buffers gives events at 16384, 32768 and 40000.
                    BundleUpdateListener.ProgressEvent event = new BundleUpdateListener.ProgressEvent(bundle, done, total);
                    if (listener != null) {
                        listener.onProgress(event);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        // toHex gives lowercase hex, and the comparison ignores case, so an uppercase zipMd5 still
        // matches.
        String hash = toHex(md5.digest());
        // An empty zipMd5 skips the check. A mismatch deletes the downloaded zip and throws before
        // the bundle directory is touched.
        if (!TextUtils.isEmpty(bundle.zipMd5) && !bundle.zipMd5.equalsIgnoreCase(hash)) {
            zip.delete();
            throw new IOException("bundle " + bundle.name + " hash mismatch");
        }
        File dir = store.getBundleDir(bundle.name, bundle.version);
        // An existing directory for this version is removed first, so a forced reinstall leaves no
        // stale files behind.
        if (dir.exists()) {
            BundleStore.deleteRecursively(dir);
        }
        dir.mkdirs();
        unzip(zip, dir);
        zip.delete();
        // Recorded only after unzip returns, so a bundle whose unpacking threw has no hash
        // written.
        MRNBundleManager.writeZip0Md5(dir, hash);
    }

    public static void unzip(File zip, File dir) throws IOException {
        // The trailing separator keeps a sibling such as dir-other from passing the prefix test.
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[16384];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                // An entry whose resolved path leaves dir, e.g. ../x, makes the whole unzip throw;
                // entries written before it stay on disk.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent directories are created because a zip may list files without separate
                // directory entries.
                target.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    // ZipInputStream's read returns -1 at the end of the current entry, not of the
                    // whole archive.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives 0 to 255, so negative bytes print as two digits; e.g. byte -1 gives
            // ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
