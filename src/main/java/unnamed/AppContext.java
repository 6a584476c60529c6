/*
 * Caches the application context in a mutable static field, filled from CalrevexApp.getAppContext
 * when the class is first used.
 */
package unnamed;

import android.content.Context;

import com.calrevex.CalrevexApp;

/**
 * The application context, for code that has none at hand. It is read when this class is first
 * used, so that must be after the application has started.
 */
public final class AppContext {
    public static Context context = CalrevexApp.getAppContext();

    private AppContext() {
    }
}
