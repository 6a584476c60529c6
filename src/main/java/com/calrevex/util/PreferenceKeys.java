/*
 * Holds the preference key under which the push client id is stored; the class cannot be
 * instantiated.
 */
package com.calrevex.util;

/**
 * Preference keys of the push services.
 */
public final class PreferenceKeys {
    /** The Getui push client id the SDK hands the app. */
    public static final String CLIENT_ID = "getui_client_id";

    private PreferenceKeys() {
    }
}
