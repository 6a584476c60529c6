/*
 * Serves three zips from a local HttpServer on a free port and runs BundleUpdater.download for
 * each, waiting on a latch for the listener. The good zip has one index entry; the evil zip has an
 * entry name that climbs two folders; the gone path answers 404. A matching hash, given in upper
 * case, installs the bundle into BundleStore and records the hash in MRNBundleManager. A wrong
 * hash, a 404 and the climbing entry each end in an error with no bundle stored.
 */
package com.meituan.android.mrn.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrevex.CalrevexApp;
import com.meituan.android.mrn.engine.BundleStore;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Bundle download: the zip's MD5 must match before it is unpacked into the bundle store. */
@RunWith(RobolectricTestRunner.class)
public class BundleUpdaterTest {

    private HttpServer server;
    private byte[] good;

    /**
     * Builds the zip in memory; close writes the archive's central directory, without which the
     * bytes are not a readable zip.
     */
    static byte[] zip(String entryName, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(entryName));
        zip.write(content.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    @Before
    public void serve() throws Exception {
        good = zip("index.android.bundle", "__d('venue')");
        final byte[] evil = zip("../../escape.js", "x");
        // Port 0 lets the system pick a free port; download reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/good.zip", ex -> {
            ex.sendResponseHeaders(200, good.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(good); }
        });
        server.createContext("/evil.zip", ex -> {
            ex.sendResponseHeaders(200, evil.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(evil); }
        });
        server.createContext("/gone.zip", ex -> {
            // A length of -1 tells HttpServer that the response has no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        // Clears the static store before initMrn, so one left by an earlier test is not reused.
        BundleStore.instance = null;
        // as after the privacy agreement: MRN knows the app it runs in
        ((CalrevexApp) RuntimeEnvironment.getApplication()).initMrn();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Returns the listener's throwable, or null when onSuccess fired.
     */
    private Throwable download(String path, String name, String zipMd5) throws Exception {
        ResponseBundle bundle = new ResponseBundle();
        bundle.name = name;
        bundle.version = "1.0.2";
        bundle.url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        bundle.zipMd5 = zipMd5;
        // Arrays so the anonymous listener can hand back its result; whichever callback fires
        // releases the latch.
        final Throwable[] error = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        new BundleUpdater(RuntimeEnvironment.getApplication(), null).download(bundle, false, new BundleUpdateListener() {
            @Override
            public void onSuccess(SuccessEvent event) {
                done.countDown();
            }

            @Override
            public void onError(ErrorEvent event) {
                error[0] = event.throwable;
                done.countDown();
            }

            @Override
            public void onProgress(ProgressEvent event) {
            }
        });
        // Fails the test if neither callback arrives within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return error[0];
    }

    @Test
    public void installsOnlyBundlesWhoseHashMatches() throws Exception {
        // Hashes exactly the bytes the good path serves.
        String md5 = BundleUpdater.toHex(MessageDigest.getInstance("MD5").digest(good));

        assertNull(download("/good.zip", "rn_calrevex_venue", md5.toUpperCase()));
        BundleStore store = BundleStore.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull(store.getBundle("rn_calrevex_venue", "1.0.2"));
        File index = store.getBundle("rn_calrevex_venue", "1.0.2").getIndexFile();
        assertEquals("__d('venue')", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        // The recorded hash equals the toHex form, though the hash passed in was upper-cased, so
        // the match ignores case.
        assertEquals(md5, MRNBundleManager.sharedInstance().getZip0Md5("rn_calrevex_venue", "1.0.2"));

        // The same good bytes under a new name, with a hash that is not theirs.
        Throwable mismatch = download("/good.zip", "rn_calrevex_other", "00112233445566778899aabbccddeeff");
        assertNotNull(mismatch);
        assertTrue(mismatch.getMessage().contains("hash mismatch"));
        assertNull(store.getBundle("rn_calrevex_other", "1.0.2"));

        // No hash is given; the 404 alone makes the download fail.
        assertNotNull(download("/gone.zip", "rn_calrevex_gone", null));
        assertNull(store.getBundle("rn_calrevex_gone", "1.0.2"));

        // an entry that climbs out of the bundle folder is refused
        Throwable escape = download("/evil.zip", "rn_calrevex_evil", null);
        assertNotNull(escape);
        // Checks that nothing was written beside the store root's parent, where the climbing entry
        // would land.
        assertFalse(new File(store.root.getParentFile(), "escape.js").exists());
    }
}
