/*
 * A holder that cannot be instantiated, keeping the address offline bundles are requested from.
 */
package com.dianping.titans.utils;

/** Fixed values of the Titans offline packages. */
public final class Constants {

    /** Where the latest offline bundles are asked for (release). */
    public static final String BUNDLE_URL = "https://bundle-server.example/bundles/v2";

    private Constants() {
    }
}
