/*
 * Helpers for tests that need the app past the privacy agreement. startAgreedApp() stores the
 * agreement and runs the post-agreement init at most once per process. idleMain() drains the main
 * looper, and waitFor() polls a condition for up to five seconds while draining it.
 */
package com.meituan.android.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrevex.CalrevexApp;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Shared steps of the maker tests: the app started as after the privacy agreement. */
public final class MakerTestSupport {

    private MakerTestSupport() {
    }

    /** The app as it runs once the user has agreed: CalrevexApp.initAfterPrivacy(true). */
    public static CalrevexApp startAgreedApp() {
        CalrevexApp app = (CalrevexApp) RuntimeEnvironment.getApplication();
        // a test before this one in the same JVM may leave the agreement cached: then the app's
        // onCreate has already run initAfterPrivacy, and it must not run twice
        boolean agreedAtStart = com.calbefen.util.PrefsStore.getInstance(app).getBoolean("APP_PRIVACY_AGREE", false);
        app.getSharedPreferences("Calrevex", 0).edit().putBoolean("APP_PRIVACY_AGREE", true).commit();
        if (!agreedAtStart) {
            app.initAfterPrivacy(true);
        }
        idleMain();
        return app;
    }

    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (at most 5 s) until the condition holds, running main-thread work meanwhile. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // A 5000 ms deadline with a 20 ms sleep per round allows about 250 checks at most.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idleMain();
            // Boolean.TRUE.equals treats a null result as false instead of throwing.
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(20);
        }
        idleMain();
        return Boolean.TRUE.equals(condition.call());
    }
}
