/*
 * Drives the installed CrashHandler directly with two throwables and reads the tombstone it writes
 * at AdvertConfigProvider's "Java-crash" path. The handler's previousHandler is swapped for a
 * recorder that counts forwarded crashes, and the @After step writes the handler found at start
 * back, so later tests see the original chain. Between the two crashes the tombstone file is
 * deleted and firstCrashFlag is set to true again, so the second call runs with the same flag
 * value as the first.
 */
package com.meituan.snare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meituan.android.common.MakerTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The crash monitor the app installs: an uncaught crash leaves a tombstone, then goes on to the system's handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /**
     * Holds the handler CrashHandler chained to at start. It stays null if the test fails before
     * reading it, and restore then writes null back.
     */
    private Thread.UncaughtExceptionHandler systemHandler;

    @After
    public void restore() {
        CrashHandler.getInstance().previousHandler = systemHandler;
    }

    /**
     * Reads the whole tombstone as UTF-8 text; Files.readAllBytes throws if the handler wrote no
     * file there.
     */
    private static String tombstone() throws Exception {
        File file = new File(AdvertConfigProvider.getInstance().getCrashFilePath("Java-crash"));
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void crashWritesATombstoneAndReachesTheSystemHandler() throws Exception {
        MakerTestSupport.startAgreedApp();
        // the app started the crash monitor, which put its handler in the chain
        assertNotNull(Snare.getConfig());
        CrashHandler installed = CrashHandler.getInstance();
        systemHandler = installed.previousHandler;
        assertNotNull(systemHandler);
        // the handler that was there before (the one that ends the process) hears of the crash last
        final List<Throwable> passedOn = new ArrayList<>();
        // Replacing the end of the chain keeps the test process alive and records each throwable
        // that is passed on.
        CrashHandler.getInstance().previousHandler = (t, e) -> passedOn.add(e);

        Thread worker = new Thread("seat-loader");
        // The handler is called directly, so the worker thread is never started. Its name must
        // still appear in the tombstone, next to a main-thread section.
        installed.uncaughtException(worker, new IllegalStateException("seat map broke"));
        String text = tombstone();
        assertTrue(text.startsWith("****************Tombstone****************"));
        assertTrue(text.contains("java.lang.IllegalStateException: seat map broke"));
        assertTrue(text.contains("seat-loader"));
        assertTrue(text.contains("Main thread"));
        assertEquals(1, passedOn.size());
        assertTrue(CrashHandler.writeComplete);

        // a stack overflow keeps only the first and last 50 frames
        new File(AdvertConfigProvider.getInstance().getCrashFilePath("Java-crash")).delete();
        CrashHandler.firstCrashFlag.set(true);
        StackOverflowError deep = new StackOverflowError("deep");
        // There are 1000 frames, f0 to f999, each with a line number equal to its index. Keeping
        // 50 at each end leaves f0..f49 and f950..f999, so f49 is followed directly by the omit
        // marker and then f950, while f50 and f949 fall in the dropped middle.
        StackTraceElement[] frames = new StackTraceElement[1000];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new StackTraceElement("Deep", "f" + i, "Deep.java", i);
        }
        deep.setStackTrace(frames);
        installed.uncaughtException(worker, deep);
        text = tombstone();
        assertTrue(text.contains("at Deep.f49(Deep.java:49)\n====== omit intermediate stacktrace =====\n    at Deep.f950("));
        assertFalse(text.contains("Deep.f50("));
        assertFalse(text.contains("Deep.f949("));
        // The second crash is also forwarded, which makes two in total.
        assertEquals(2, passedOn.size());
    }
}
