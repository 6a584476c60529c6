/*
 * Holds the web container's process-wide settings in static volatile fields: a debug flag, the
 * host environment and the white set. The host calls init once or the single setters later, and
 * every getter reads the field afresh, so a change is seen by the next read on any thread.
 */
package com.sankuai.meituan.android.knb;

import java.util.Set;

/**
 * Host settings of the KNB web container: debug mode, the host environment pages may ask for,
 * and the white set deciding which URLs the container opens itself.
 */
public final class KNBWebManager {

    /** Host values web pages may ask for. */
    public interface IEnvironment {
        String getUUID();

        String getDeviceId();
    }

    /** URLs the container opens itself: by host, by URL prefix, and by scheme. */
    public interface IWhiteSet {
        Set<String> getHostWhiteSet();

        Set<String> getPrefixWhiteSet();

        Set<String> getSchemeWhiteSet();
    }

    private static volatile boolean debug;
    /**
     * Null until init or setEnvironment runs, and both accept null, so callers of getEnvironment
     * must allow for it.
     */
    private static volatile IEnvironment environment;
    /**
     * Starts as the default set, and init and setWhiteSet ignore null, so getWhiteSet never
     * returns null.
     */
    private static volatile IWhiteSet whiteSet = new com.sankuai.meituan.android.knb.impl.DefaultWhiteSetImpl();

    private KNBWebManager() {
    }

    public static void init(IEnvironment env, IWhiteSet set, boolean isDebug) {
        environment = env;
        if (set != null) {
            whiteSet = set;
        }
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static IEnvironment getEnvironment() {
        return environment;
    }

    public static void setEnvironment(IEnvironment env) {
        environment = env;
    }

    public static IWhiteSet getWhiteSet() {
        return whiteSet;
    }

    public static void setWhiteSet(IWhiteSet set) {
        if (set != null) {
            whiteSet = set;
        }
    }
}
