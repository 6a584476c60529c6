/*
 * Reports a permission request's outcome as a flag plus a code that ResultCodes.fromCode can
 * normalise.
 */
package com.sankuai.titans.result;

/** Told how a permission request ended: granted or not, with its ResultCodes code. */
public interface ResultCallback {
    void onResult(boolean granted, int code);
}
