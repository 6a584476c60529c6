package com.drarevel.android.net.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.login.ILoginSession;

import java.lang.ref.WeakReference;

/**
 * Shows the relogin dialog. The caller's callback reaches it through the static pendingCallback,
 * because startActivity passes only an Intent.
 */
public class TokenFailTransitActivity extends Activity {
    public static NetErrorHandler.LoginResultCallback pendingCallback;
    public NetErrorHandler.LoginResultCallback callback;
    public ILoginSession loginSession;
    public Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login session is needed only when the user taps the positive button.
        this.loginSession = ProviderLoader.load(this, ILoginSession.class);
        this.handler = new TokenFailTransitActivity.FinishHandler(this);
        // Take the waiting callback and clear the static field so no later instance delivers it
        // again.
        this.callback = pendingCallback;
        pendingCallback = null;
        this.showLoginDialog();
    }

    @Override
    public void onDestroy() {
        // Drop queued finish messages so none arrives after destruction.
        this.handler.removeCallbacksAndMessages((Object)null);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // On a relaunch that reuses this instance, adopt the newer callback. A null pending one
        // keeps the current callback.
        if(pendingCallback != null) {
            if(this.callback != null) {
                this.callback.onResult(false);
            }
            this.callback = pendingCallback;
            pendingCallback = null;
        }
    }

    /**
     * Only one callback can wait. A replaced one is answered false so its caller is not left
     * waiting.
     */
    public static void setPendingCallback(NetErrorHandler.LoginResultCallback callback) {
        if(pendingCallback != null) {
            pendingCallback.onResult(false);
        }

        pendingCallback = callback;
    }

    public final void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("登录状态过期，请重新登录").setCancelable(false).setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Without a callback, login runs with a null listener and nobody is told the
                // result.
                LoginSessionCallback loginCallback = callback != null?new LoginSessionCallback(callback):null;
                loginSession.login(TokenFailTransitActivity.this, loginCallback);
                // Finish right after starting login; the login flow reports the result from here
                // on.
                handler.sendEmptyMessage(1);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(callback != null) {
                    callback.onResult(false);
                }

                handler.sendEmptyMessage(1);
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key, Back included, counts as cancel. Returning true consumes the event.
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(false);
                }

                handler.sendEmptyMessage(1);
                return true;
            }
        });
        builder.create().show();
    }
    /**
     * Holds the activity weakly so a queued message cannot keep a destroyed activity alive.
     */
    public static class FinishHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public FinishHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // message 1 closes the activity
            if(msg.what == 1) {
                Activity activity = this.activityRef.get();
                if(activity != null) {
                    activity.finish();
                }
            }

        }
    }
    public static class LoginSessionCallback implements ILoginSession.LoginCallback {
        public NetErrorHandler.LoginResultCallback callback;

        public LoginSessionCallback(NetErrorHandler.LoginResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            if(this.callback != null) {
                this.callback.onResult(true);
            }

        }

        @Override
        public void onFailure() {
            if(this.callback != null) {
                this.callback.onResult(false);
            }

        }
    }
    public static NetErrorHandler.LoginResultCallback getCallback(TokenFailTransitActivity activity) {
        return activity.callback;
    }

    public static ILoginSession getLoginSession(TokenFailTransitActivity activity){
        return activity.loginSession;
    }
    public static Handler getHandler(TokenFailTransitActivity activity){
        return activity.handler;
    }
}
