package com.drarevel.account.auth.hook.impl;

import android.app.Activity;
import android.content.Intent;

import com.drarevel.account.R;
import com.drarevel.account.auth.AuthConfig;
import com.drarevel.account.auth.AuthType;
import com.drarevel.account.auth.hook.AuthCallback;
import com.drarevel.account.auth.hook.QqAuthResultHook;
import com.drarevel.account.exception.MyAuthException;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/**
 * Weibo hook and WbAuthListener in one object. The SDK calls back into this instance after
 * authorizeCallback.
 */
public final class WeiboAuthHookImpl implements QqAuthResultHook, WbAuthListener {
    public AuthCallback<String> callback;
    public IWBAPI wbApi;
    public Activity activity;
    public String notInstalledMessage;

    /**
     * False until attach has created wbApi.
     */
    @Override
    public boolean isAvailable() {
        return this.wbApi != null && this.wbApi.isWBAppInstalled();
    }

    /**
     * activity is kept, but with wbApi null, authorize and handleActivityResult become no-ops.
     */
    @Override
    public void release() {
        this.wbApi = null;
        this.callback = null;
    }

    @Override
    public void onCancel() {
        AuthCallback<String> cb = this.callback;
        if (cb != null) {
            cb.onCancel();
        }
    }

    @Override
    public void onComplete(Oauth2AccessToken oauth2AccessToken) {
        AuthCallback<String> cb = this.callback;
        if (cb != null && oauth2AccessToken != null && oauth2AccessToken.isSessionValid()) {
            String accessToken = oauth2AccessToken.getAccessToken();
            cb.onSuccess(accessToken);
        }
    }

    @Override
    public void onError(UiError uiError) {
        AuthCallback<String> cb = this.callback;
        if (cb != null) {
            // The SDK message is kept, with auth type 3 and error code 0.
            cb.onFailure(new MyAuthException(uiError.errorMessage, 3, 0));
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data, boolean also) {
        IWBAPI api = this.wbApi;
        if (api != null) {
            Activity currentActivity = this.activity;
            if (currentActivity != null) {
                this.wbApi.authorizeCallback(currentActivity, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
        // The message is built here because attach is the only point with a Context for string
        // resources.
        this.notInstalledMessage = String.format(activity.getString(R.string.my_auth_not_install_client), AuthType.WEIBO.getLabel());
        String appId = AuthConfig.weiboAppId(activity);
        String redirectUrl = AuthConfig.weiboRedirectUri(activity);
        AuthInfo authInfo = new AuthInfo(activity, appId, redirectUrl, "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        this.wbApi = WBAPIFactory.createWBAPI(activity.getApplicationContext());
        // Initialization success or failure is not observed. Availability is judged only by
        // isWBAppInstalled.
        this.wbApi.registerApp(activity, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure(Exception exception) {
            }
        });
    }

    /**
     * Must follow attach. A missing client fails the callback immediately (error code 1), before
     * authorize is ever called.
     */
    @Override
    public void setCallback(AuthCallback<String> authCallback) {
        this.callback = authCallback;

        IWBAPI api = this.wbApi;
        if (api != null) {
            if (!api.isWBAppInstalled()) {
                this.callback.onFailure(new MyAuthException(this.notInstalledMessage, AuthType.WEIBO.getCode(), 1));
            }
        } else {
            this.callback.onFailure(new MyAuthException(AuthType.WEIBO.getCode()));
        }
    }

    @Override
    public void authorize(Void parameter) {
        IWBAPI api = this.wbApi;
        if (api != null) {
            Activity currentActivity = this.activity;
            if (currentActivity != null) {
                api.authorize(currentActivity, this);
            }
        }
    }
}
