/*
 * Declares the hook through which the host rewrites a URL with its tracking parameters.
 */
package com.sankuai.meituan.android.knb.listener;

/** Adds the host's tracking parameters to a URL before the container loads it. */
public interface OnAnalyzeParamsListener {
    String appendAnalyzeParams(String url);
}
