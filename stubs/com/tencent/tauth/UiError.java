// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves: sign-in and sharing, so a plain stand-in: QQ is never installed, and login or share report an error to the listener.
// UiError: an error reported to an IUiListener (b is the message, as the shrunk build reads it).
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
    public String b;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
        this.b = errorMessage;
    }
}
