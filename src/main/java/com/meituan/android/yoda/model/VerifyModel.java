/*
 * Holds the request code and current type in volatile statics visible to all threads; reset puts
 * them back to null and 0.
 */
package com.meituan.android.yoda.model;

/** State of the verification in progress. */
public final class VerifyModel {

    public static volatile String requestCode;
    public static volatile int currentType;

    private VerifyModel() {
    }

    public static void reset() {
        requestCode = null;
        currentType = 0;
    }
}
