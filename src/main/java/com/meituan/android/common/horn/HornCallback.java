/*
 * Callback through which Horn hands a business a stored or pushed config.
 */
package com.meituan.android.common.horn;

/**
 * Receives a Horn config: enable is false when no config could be had (result is then null),
 * otherwise result is the config text (usually JSON).
 */
public interface HornCallback {
    void onChanged(boolean enable, String result);
}
