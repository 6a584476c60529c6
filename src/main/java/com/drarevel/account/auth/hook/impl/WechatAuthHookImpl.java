package com.drarevel.account.auth.hook.impl;

import android.app.Activity;

import com.drarevel.account.R;
import com.drarevel.account.auth.AuthConfig;
import com.drarevel.account.auth.AuthType;
import com.drarevel.account.auth.hook.AuthCallback;
import com.drarevel.account.auth.hook.WechatAuthHook;
import com.drarevel.account.exception.MyAuthException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hook: this class only sends the request. The callback is used solely to report pre-checks
 * and is not kept.
 */
public final class WechatAuthHookImpl implements WechatAuthHook {
    public IWXAPI wxApi;
    public String notInstalledMessage;
    public String apiNotSupportedMessage;
    public String appId;

    /**
     * Mirrors the checks setCallback performs: installed, and the API is supported.
     */
    @Override
    public boolean isAvailable() {
        return this.wxApi != null && this.wxApi.isWXAppInstalled() && this.wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.OPENID_SUPPORTED_SDK_INT;
    }

    /**
     * Detaching lets the SDK drop its reference to the activity context.
     */
    @Override
    public void release() {
        IWXAPI api = this.wxApi;
        if (api != null) {
            api.detach();
        }
        this.wxApi = null;
    }

    @Override
    public void attach(Activity activity) {
        // Both messages are built with the WeChat label so failures raised before authorize read
        // correctly.
        this.notInstalledMessage = String.format(activity.getString(R.string.my_auth_not_install_client), AuthType.WEIXIN.getLabel());
        this.apiNotSupportedMessage = String.format(activity.getString(R.string.my_auth_api_not_support), AuthType.WEIXIN.getLabel());
        this.appId = AuthConfig.weixinAppId(activity);
        this.wxApi = WXAPIFactory.createWXAPI(activity, this.appId);
    }

    /**
     * Call after attach. The app registers with WeChat only after both checks pass. Otherwise the
     * callback fails at once with error code 1 (not installed) or 4 (API unsupported).
     */
    @Override
    public void setCallback(AuthCallback<String> authCallback) {
        IWXAPI api = this.wxApi;
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                authCallback.onFailure(new MyAuthException(this.notInstalledMessage, AuthType.WEIXIN.getCode(), 1));
            } else if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.OPENID_SUPPORTED_SDK_INT) {
                authCallback.onFailure(new MyAuthException(this.apiNotSupportedMessage, AuthType.WEIXIN.getCode(), 4));
            } else {
                api.registerApp(this.appId);
            }
        } else {
            authCallback.onFailure(new MyAuthException(AuthType.WEIXIN.getCode()));
        }
    }

    /**
     * The request is sent even if registerApp never ran. Nothing is reported back here.
     */
    @Override
    public void authorize(Void parameter) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "weixin_code";
        IWXAPI api = this.wxApi;
        if (api != null) {
            api.sendReq(req);
        }
    }
}
