// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: sign-in and sharing, so a plain stand-in: Weibo is never installed, and authorising reports an error.
// WbShareCallback: receives the outcome of a share.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
