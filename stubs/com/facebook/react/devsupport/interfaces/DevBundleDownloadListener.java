// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// DevBundleDownloadListener: told about JS bundle downloads from the packager.
package com.facebook.react.devsupport.interfaces;

public interface DevBundleDownloadListener {
    void onSuccess();

    void onProgress(String status, Integer done, Integer total);

    void onFailure(Exception cause);
}
