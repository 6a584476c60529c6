package com.drarevel.account.auth.hook.impl;

import android.app.Activity;
import android.content.Intent;

import com.drarevel.account.auth.AuthAppChecker;
import com.drarevel.account.auth.AuthConfig;
import com.drarevel.account.auth.hook.AuthCallback;
import com.drarevel.account.auth.hook.QqAuthHook;
import com.drarevel.account.exception.MyAuthException;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ hook that also acts as the Tencent SDK listener, so login results call back into this object.
 */
public final class QqAuthHookImpl implements QqAuthHook, IUiListener {
    public AuthCallback<String> callback;
    public Activity activity;
    public Tencent tencent;
    public QQToken token;

    /**
     * Needs attach first: tencent must be non-null here.
     */
    @Override
    public boolean isAvailable() {
        return AuthAppChecker.isQqInstalled(activity) && this.tencent.a(activity);
    }

    @Override
    public void release() {
        this.tencent = null;
        this.activity = null;
        this.token = null;
        this.callback = null;
    }

    @Override
    public void onCancel() {
        AuthCallback<String> cb = this.callback;
        if (cb != null) {
            cb.onCancel();
        }
    }

    /**
     * The boolean argument is ignored. Tencent routes the result to this listener's onComplete,
     * onError or onCancel.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, boolean also) {
        return Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object object) {
        AuthCallback<String> cb = this.callback;
        if (cb != null) {
            // The SDK hands back a JSONObject. A null or empty one is treated as failure.
            JSONObject jsonObject = (JSONObject) object;
            if (jsonObject != null && jsonObject.length() != 0) {
                QQToken qqToken = this.token;
                // The token and openid are stored in the QQToken before the access token is
                // delivered.
                if (qqToken != null) {

                    String accessToken = jsonObject.optString("access_token");
                    String openId = jsonObject.optString("openid");
                    qqToken.a(accessToken, jsonObject.optString("expires_in"));
                    qqToken.c(openId);

                    cb.onSuccess(accessToken);
                }
            } else {
                cb.onFailure(new MyAuthException(2));
            }
        }
    }

    /**
     * The Tencent instance and the QQToken share the same configured app id.
     */
    @Override
    public void attach(Activity activity) {
        this.activity = activity;
        String appId = AuthConfig.qqAppId(activity);
        this.tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        this.token = new QQToken(appId);
    }

    @Override
    public void setCallback(AuthCallback<String> authCallback) {
        this.callback = authCallback;
    }

    @Override
    public void authorize(Void parameter) {
        Tencent tencentIn = this.tencent;
        // Login starts only when tencent exists and b() is false.
        if (tencentIn != null && !tencentIn.b()) {
            tencentIn.login(this.activity, "get_user_info,upload_pic", this);
        }
    }

    @Override
    public void onError(UiError tencentError) {
        this.callback.onFailure(new MyAuthException(tencentError.b, 2, 0));
    }

    /**
     * Any warning code is reported as a user cancel.
     */
    @Override
    public void onWarning(int code) {
        AuthCallback<String> cb = this.callback;
        if (cb != null) {
            cb.onCancel();
        }
    }
}
