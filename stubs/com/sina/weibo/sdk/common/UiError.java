// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: sign-in and sharing, so a plain stand-in: Weibo is never installed, and authorising reports an error.
// UiError: an error reported by the SDK.
package com.sina.weibo.sdk.common;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
