/*
 * Test helper that starts the application as it runs after the privacy agreement, in a JVM that
 * has already run other tests. agreed first removes what an earlier start left behind, then clears
 * the static singletons that still hold the previous application. Only then does it store the
 * agreement and call initAfterPrivacy, so the start runs once against a clean state. Every reset
 * goes through reflection and fails the test with an AssertionError when a field is missing.
 */
package com.calrevex.init;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbefen.util.PrefsStore;
import com.calrevex.CalrevexApp;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Brings the app up the way a user who accepted the privacy agreement sees it. */
public final class AppStart {
    private AppStart() {
    }

    public static CalrevexApp agreed() {
        CalrevexApp app = (CalrevexApp) RuntimeEnvironment.getApplication();
        undoStartWithEarlierState(app);
        freshProcess();
        // The settings store is fetched after its static fields were cleared, so it is bound to
        // this test's application.
        PrefsStore.getInstance(app).putBoolean("APP_PRIVACY_AGREE", true);
        app.initAfterPrivacy(true);
        // Idling the main looper lets the work posted during start run before the test uses the
        // app.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /**
     * From the second test of a class on, the app's onCreate reads the previous test's agreement
     * (PrefsStore keeps its SharedPreferences in a static field) and starts itself with the previous
     * test's singletons; its activity callbacks are dropped, so the start below is the only one.
     */
    private static void undoStartWithEarlierState(CalrevexApp app) {
        clear(PrefsStore.class, "instance");
        clear(PrefsStore.class, "prefs");
        try {
            // mActivityLifecycleCallbacks is a private list of the platform Application class;
            // clearing it drops the callbacks the earlier onCreate registered.
            Field f = android.app.Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            f.setAccessible(true);
            ((java.util.List<?>) f.get(app)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every test gets a new application object but the JVM keeps the classes' static fields; the
     * singletons that hold the previous application's context are dropped, as a new process would.
     */
    private static void freshProcess() {
        clear(CalrevexApp.class, "pushHandler");
        // The database is closed before daoSession is cleared, because after that the session and
        // its open database could no longer be reached.
        closeDatabase();
        clear(CalrevexApp.class, "daoSession");
        clear(com.calrevex.db.service.WalaDraftDao.class, "dao");
        clear(com.calrevex.util.CityLocationManager.class, "instance");
        clear(com.dianping.base.push.pushservice.i.class, "instance");
        clear(com.calrevex.util.CacheManager.class, "instance");
        clear(com.calrevex.util.DiskCacheReader.class, "instance");
        clear(com.android.volley.cache.a.class, "instance");
        clear(com.zalnovan.net.RequestManager.class, "sInstance");
        // The singletons reached through public fields are reset directly, and the city and
        // payment strings go back to empty rather than null.
        com.calrevex.base.UserManager.instance.value = null;
        com.drarevel.account.UserCenter.instance = null;
        com.calrevex.util.CityLocationManager.cityName = "";
        com.calrevex.util.CityLocationManager.cityNewCode = "";
        com.calrevex.util.CityLocationManager.cityId = "";
        com.calrevex.util.CityLocationManager.dramaCityId = "";
        com.calrevex.base.util.AlipayConfig.sessionId = "";
        com.calrevex.base.util.AlipayConfig.authCode = "";
        com.calrevex.base.util.AlipayConfig.sellerId = "";
        com.calrevex.base.util.AlipayConfig.cityName = "";
        CalrevexApp.cityNameToCode = null;
        CalrevexApp.cityCodeToName = null;
    }

    private static void closeDatabase() {
        try {
            Field f = CalrevexApp.class.getDeclaredField("daoSession");
            f.setAccessible(true);
            com.calrevex.db.dao.DaoSession session = (com.calrevex.db.dao.DaoSession) f.get(null);
            if (session != null) {
                // Nothing is closed on a first start, when no session exists yet.
                session.getDatabase().close();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets a static field to null through reflection, which also reaches private fields. Any
     * failure, such as a renamed field, becomes an AssertionError so the test stops at once.
     */
    private static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
