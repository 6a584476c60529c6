/*
 * Runs each delivery as a straight sequence on the caller's thread. store picks the business
 * folder, download writes the zip, md5 checks it against the expected hash, and deliver either
 * passes the zip on or unzips it into a fresh folder. The first step that fails stops the sequence
 * and reports its code once through b_3.onFailed; success calls onSuccess once. The zip is named
 * by its hash, which is how a(biz, bundle) finds it again.
 */
package com.sankuai.meituan.bundle.service;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The bundle service: downloads bundles (zip files) for a business (the int id), checks them
 * against their hash (MD5, hex) and unzips them, answering through b_3 on the calling thread.
 * Work files live under java.io.tmpdir/bundle_service (the app cache on Android). Downloaded
 * zips are not kept after delivery, and no patch engine ships with this build: a diff delivery
 * answers CODE_PATCH_FAILED.
 * (The SDK names this class so.)
 */
public final class b_2 {

    /** The download failed. */
    public static final int CODE_DOWNLOAD_FAILED = 1;
    /** The downloaded file does not match its hash. */
    public static final int CODE_VERIFY_FAILED = 5;
    /** The bundle could not be unzipped. */
    public static final int CODE_UNZIP_FAILED = 6;
    /** The older bundle could not be patched into the new one. */
    public static final int CODE_PATCH_FAILED = 8;

    /**
     * Applies to connecting and to each read separately, so a download fails after 15 s without
     * data, not after 15 s in total.
     */
    private static final int TIMEOUT_MS = 15000;

    /** Told how a delivery ended: the bundle (directory or zip), or a failure code. */
    public interface b_3 {
        void onSuccess(File file);

        void onFailed(int code);
    }

    private b_2() {
    }

    private static File store(int biz) {
        File dir = new File(new File(System.getProperty("java.io.tmpdir"), "bundle_service"), String.valueOf(biz));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** True when the business's work folder holds the zip of that hash, intact. */
    public static boolean a(int biz, a_2 bundle) {
        if (bundle == null || bundle.a == null) {
            return false;
        }
        File zip = new File(store(biz), bundle.a + ".zip");
        // A missing file, or one whose digest differs, returns false; md5 yields an empty string
        // on read errors, which a 32-digit hash never matches.
        return zip.isFile() && bundle.a.equalsIgnoreCase(md5(zip));
    }

    /**
     * Downloads the bundle (zName: hash and url), checks it and delivers it (unzipped when
     * config.a). external names the bundle it replaces, which is dropped from the work folder.
     */
    public static void a(int biz, a_2 zName, a_2 external, g_2 config, b_3 callback) {
        // zName must not be null; its hash names the target file, so a second delivery of the same
        // hash overwrites the earlier download.
        File dir = store(biz);
        File zip = new File(dir, zName.a + ".zip");
        if (!download(zName.b, zip)) {
            callback.onFailed(CODE_DOWNLOAD_FAILED);
            return;
        }
        // A null hash skips verification. A mismatch deletes the file, so a later a(biz, bundle)
        // cannot find a corrupt zip.
        if (zName.a != null && !zName.a.equalsIgnoreCase(md5(zip))) {
            zip.delete();
            callback.onFailed(CODE_VERIFY_FAILED);
            return;
        }
        // The replaced bundle's zip is removed only after the new one has verified, and not when
        // both hashes are equal, since they would name the same file.
        if (external != null && external.a != null && !external.a.equalsIgnoreCase(zName.a)) {
            new File(dir, external.a + ".zip").delete();
        }
        deliver(zip, config, callback);
    }

    /**
     * Delivers a bundle from a patch (diff: hash and url) against the older bundle (external)
     * into the new one (internal: its hash). The patch needs the older zip in the work folder.
     */
    public static void a(int biz, a_2 diff, a_2 internal, a_2 external, g_2 config, b_3 callback) {
        // No patch engine for the bundle diff format ships with this build, so the new bundle
        // cannot be built from the older one; the patch is not downloaded.
        callback.onFailed(CODE_PATCH_FAILED);
    }

    private static void deliver(File zip, g_2 config, b_3 callback) {
        // With no config, or config.a false, the verified zip itself goes to onSuccess and stays
        // in the folder.
        if (config == null || !config.a) {
            callback.onSuccess(zip);
            return;
        }
        // Example: abc.zip unzipped at time 42 goes to abc.zip-42 beside it, so each unzip gets
        // its own folder unless two start in the same millisecond.
        File out = new File(zip.getParentFile(), zip.getName() + "-" + System.currentTimeMillis());
        try {
            unzip(zip, out);
        } catch (IOException e) {
            deleteTree(out);
            callback.onFailed(CODE_UNZIP_FAILED);
            return;
        } finally {
            // The zip is deleted whether the unzip succeeded or failed, so after an unzip delivery
            // only the folder remains.
            zip.delete();
        }
        callback.onSuccess(out);
    }

    private static boolean download(String url, File target) {
        if (url == null) {
            return false;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Example: 200 and 206 pass this test, while 304 or 404 fail it before any byte is
            // written.
            if (conn.getResponseCode() / 100 != 2) {
                return false;
            }
            in = new BufferedInputStream(conn.getInputStream());
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException | ClassCastException e) {
            target.delete();
            return false;
        } finally {
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void unzip(File zip, File outDir) throws IOException {
        // mkdirs returns false when the folder already exists, so isDirectory separates that case
        // from a real failure.
        if (!outDir.mkdirs() && !outDir.isDirectory()) {
            throw new IOException("cannot create " + outDir);
        }
        // The trailing separator stops a sibling such as out2 from passing the prefix test for
        // out.
        String root = outDir.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)));
        try {
            ZipEntry e;
            byte[] buf = new byte[8192];
            while ((e = zin.getNextEntry()) != null) {
                File f = new File(outDir, e.getName());
                // Entries that would land outside the output folder are refused.
                if (!f.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + e.getName());
                }
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                // Parents are created because a zip may list a file before, or without, an entry
                // for its folder.
                f.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(f);
                try {
                    int n;
                    // zin.read returns -1 at the end of the current entry, not of the whole zip,
                    // so each file gets only its own bytes.
                    while ((n = zin.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zin.close();
        }
    }

    private static String md5(File f) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(f);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Each digest byte becomes two lowercase hex digits (negative bytes included), 32
                // digits for MD5; Locale.US keeps them ASCII.
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            close(in);
        }
    }

    private static void deleteTree(File f) {
        // listFiles returns null for a plain file or an unreadable folder, so the recursion stops
        // there and that entry is deleted itself.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /**
     * Close errors are ignored, so cleanup never changes a result that is already decided.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
