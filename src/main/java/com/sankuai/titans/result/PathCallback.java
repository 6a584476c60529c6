/*
 * Ends a pick or capture with either onPathResult, whose path may be null, or onCancel.
 */
package com.sankuai.titans.result;

/** Told the file path a pick or capture produced (null when none), or that it was cancelled. */
public interface PathCallback {
    void onPathResult(String path);

    void onCancel();
}
