/*
 * Resolves resource ids by name through Resources.getIdentifier against the host app's package,
 * using a static context set by init. Each public getter only fixes the resource type it passes to
 * find.
 */
package org.teldetix.playsdk.utils;

import android.content.Context;

/**
 * Looks the player's resources up by name in the host app's resources (the SDK ships no R class).
 * init must run before the lookups; an unknown name gives 0.
 */
public final class ResourcesTool {
    private static Context sContext;

    private ResourcesTool() {
    }

    public static void init(Context context) {
        // Keeps the application context when there is one, so the static field does not hold on to
        // an Activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static int find(String name, String type) {
        // Before init, or with a null name, the lookup gives 0, the same value getIdentifier
        // returns for an unknown name; 0 is the single "not found" result.
        if (sContext == null || name == null) {
            return 0;
        }
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static int getResourceIdForString(String name) {
        return find(name, "string");
    }

    public static int getResourceIdForID(String name) {
        return find(name, "id");
    }

    public static int getResourceIdForLayout(String name) {
        return find(name, "layout");
    }

    public static int getResourceIdForDrawable(String name) {
        return find(name, "drawable");
    }

    public static int getResourceIdForColor(String name) {
        return find(name, "color");
    }

    public static int getResourceIdForStyle(String name) {
        return find(name, "style");
    }
}
