/*
 * Contract for checking outgoing URLs: filter returns a status and the URL to actually send, and
 * getPermissionMask gives the permission bits allowed for the URL's host.
 */
package com.meituan.android.privacy.interfaces;

import androidx.annotation.NonNull;

/**
 * Checks outgoing URLs against the privacy rules: which query parameters may leave the device.
 */
public interface PrivacyNetFilter {

    /**
     * The outcome for one URL: a status (negative: parameters removed or blocked; 1, 2, 3 passed)
     * and the URL to send.
     */
    interface Result {
        int statusCode();

        String getResultUrl();
    }

    Result filter(@NonNull String url);

    /**
     * Bit mask of the permissions the URL's host may use (Long.MAX_VALUE: all).
     */
    long getPermissionMask(@NonNull String url);
}
