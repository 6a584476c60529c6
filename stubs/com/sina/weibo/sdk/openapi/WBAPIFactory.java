// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: sign-in and sharing, so a plain stand-in: Weibo is never installed, and authorising reports an error.
// WBAPIFactory: makes the API object; registering succeeds, authorising fails, sharing starts nothing.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * In this stub, registering always succeeds, isWBAppInstalled is always false, and both authorise
 * calls post an error to the listener on the main thread; sharing and result calls do nothing. The
 * Weibo SDK checks for the app and runs real sign-in and sharing.
 */
public final class WBAPIFactory {
    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void registerApp(Context context, AuthInfo authInfo, final SdkListener listener) {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onInitSuccess();
                        }
                    });
                }
            }

            @Override
            public boolean isWBAppInstalled() {
                return false;
            }

            @Override
            public void authorize(Activity activity, final WbAuthListener listener) {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new UiError(-1, "Weibo is not available", null));
                        }
                    });
                }
            }

            @Override
            public void authorizeClient(Activity activity, WbAuthListener listener) {
                authorize(activity, listener);
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            }

            @Override
            public void doResultIntent(Intent intent, WbShareCallback callback) {
            }
        };
    }
}
