/*
 * Test helper that opens CalrevexMainActivity and keeps its controller and LocalServer in static
 * fields, so a test can start, tap, check and later close the same screen. start without an intent
 * runs AppStart.agreed first, while start with an intent expects the app to be started already.
 * close must run after every test that started the screen, usually from an @After method.
 */
package com.calrevex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calbefen.util.PrefsStore;
import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;
import com.zenvovia.fragment.DramaBaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Opens the main screen as CoverActivity.jumpTO does, for a user who accepted the privacy
 * agreement. One start per test method.
 */
public final class MainScreen {
    private MainScreen() {
    }

    private static ActivityController<CalrevexMainActivity> controller;
    private static LocalServer server;

    /**
     * The local stand-in for the app's servers while the main screen runs (its pages load as soon
     * as they show): unanswered requests get 404, none reaches the internet. Set answers before
     * start().
     */
    public static LocalServer server() throws Exception {
        // The server is created lazily and reused, so answers set before start() stay in place for
        // the run.
        if (server == null) {
            server = new LocalServer();
        }
        return server;
    }

    public static CalrevexMainActivity start() throws Exception {
        // The server exists before the app starts, so requests made during the start reach it.
        server();
        CalrevexApp app = AppStart.agreed();
        return start(new Intent(app, CalrevexMainActivity.class));
    }

    /** Opens the main screen with an intent another screen built (the app is already started). */
    public static CalrevexMainActivity start(Intent intent) throws Exception {
        server();
        // The controller is kept so that close and controller() can drive the same screen's
        // lifecycle later.
        controller = Robolectric.buildActivity(CalrevexMainActivity.class, intent);
        CalrevexMainActivity main = controller.setup().get();
        idle();
        return main;
    }

    /**
     * For the next test run in the same JVM (Maven forks one per class): the app's activity stack
     * and settings store are static. A main screen left open makes the next one step aside, and
     * the settings would tell the next application's onCreate that the privacy agreement was
     * accepted, so its setup would run twice.
     */
    public static void close() throws Exception {
        if (controller != null) {
            // The screen goes through pause, stop and destroy in that order, as it would when
            // left.
            controller.pause().stop().destroy();
            controller = null;
        }
        if (server != null) {
            server.close();
            server = null;
        }
        if (PrefsStore.prefs != null) {
            // commit is used rather than apply, so the clearing has been written before the
            // store's static references are dropped.
            PrefsStore.prefs.edit().clear().commit();
        }
        PrefsStore.instance = null;
        PrefsStore.prefs = null;
    }

    /** The running main screen's lifecycle, e.g. to put it behind another screen and back. */
    public static ActivityController<CalrevexMainActivity> controller() {
        return controller;
    }

    /** Past the 180 ms the main screen waits before it switches tabs. */
    public static void idle() {
        // 400 ms is more than twice the 180 ms delay, so one call covers it with margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    public static void tap(CalrevexMainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    public static void assertShown(CalrevexMainActivity main, Class<?> page, int index) {
        // The cast assumes every tab page extends DramaBaseFragment; a page of another type fails
        // here with a ClassCastException.
        DramaBaseFragment current = (DramaBaseFragment) main.getCurrFragment();
        assertTrue("shown: " + current, page.isInstance(current));
        assertTrue(current.isAdded());
        assertFalse(current.isHidden());
        // A page counts as shown only if it is added, not hidden and has a view that is on screen,
        // and the tab index must match as well.
        assertTrue(current.getView() != null && current.getView().isShown());
        assertEquals(index, main.getCurrentIndex());
    }
}
