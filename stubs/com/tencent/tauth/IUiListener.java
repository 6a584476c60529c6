// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry serves: sign-in and sharing, so a plain stand-in: QQ is never installed, and login or share report an error to the listener.
// IUiListener: receives the outcome of a login or share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
