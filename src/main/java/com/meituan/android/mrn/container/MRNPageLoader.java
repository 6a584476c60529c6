/*
 * Always reports failure to the listener synchronously from load. An empty bundle name gets one
 * message, and any other name gets a second, retry-prompt message.
 */
package com.meituan.android.mrn.container;

import android.text.TextUtils;

/**
 * Starts an MRN page's bundle. Running a bundle needs the React Native JS runtime, which this
 * host does not ship, so a page whose bundle is named is reported as not runnable; a page with
 * no bundle named is reported as a bad link.
 */
public final class MRNPageLoader {

    public interface Listener {
        void onLoadFailed(String bundleName, String reason);
    }

    private MRNPageLoader() {
    }

    /**
     * listener must be non-null; it is called before load returns.
     */
    public static void load(String bundleName, String componentName, Listener listener) {
        if (TextUtils.isEmpty(bundleName)) {
            listener.onLoadFailed(bundleName, "页面地址无效");
            return;
        }
        listener.onLoadFailed(bundleName, "页面加载失败，点击重试");
    }
}
