/*
 * Checks AppStart.agreed: the application and the account module share the one context, nobody is
 * signed in, and each kind of activity callback is registered once, with the crash report monitor
 * among them.
 */
package com.calrevex.init;

import static org.junit.Assert.*;

import android.app.Application;

import com.calrevex.CalrevexApp;
import com.calrevex.base.UserManager;
import com.drarevel.account.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Reads the platform's private callback list by reflection to see what the app registered.
     */
    private static List<?> activityCallbacks(Application app) throws Exception {
        Field f = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        f.setAccessible(true);
        return (List<?>) f.get(app);
    }

    @Test
    public void startsAfterPrivacyAgreementWithTheLoginStateReady() throws Exception {
        CalrevexApp app = AppStart.agreed();
        assertSame(app, CalrevexApp.getAppContext());
        // the account module is handed the app's settings at start, so the login state reads
        assertSame(app, UserCenter.getAppContext());
        assertFalse(UserManager.getInstance().isLoggedIn());
        Set<Class<?>> kinds = new HashSet<>();
        for (Object callback : activityCallbacks(app)) {
            // Set.add returns false for a class already seen, so a callback registered twice fails
            // here with its class in the message.
            assertTrue("registered once: " + callback.getClass(), kinds.add(callback.getClass()));
        }
        assertTrue(kinds.contains(com.calrevex.crashreport.AppLifecycleMonitor.class));
    }

    /** A second start in the same JVM (as in a class with several tests) is like the first. */
    @Test
    public void startsOnceAgainInTheSameJvm() throws Exception {
        // Runs the same checks again, relying on AppStart to undo the earlier start in this JVM.
        startsAfterPrivacyAgreementWithTheLoginStateReady();
    }
}
