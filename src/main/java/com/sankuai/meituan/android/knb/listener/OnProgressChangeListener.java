/*
 * Declares the callback that reports page load progress as a percentage.
 */
package com.sankuai.meituan.android.knb.listener;

/** Told how far the page has loaded (0-100). */
public interface OnProgressChangeListener {
    void onProgressChanged(int progress);
}
