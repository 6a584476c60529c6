package com.drarevel.account.auth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.drarevel.account.R;
import com.drarevel.account.UserCenter;
import com.drarevel.account.auth.hook.AuthCallback;
import com.drarevel.account.auth.hook.WechatAuthHook;
import com.drarevel.account.exception.MyAuthException;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.net.MYResponse;
import com.drarevel.account.net.common.ResponseHelper;

import java.io.Serializable;
import java.lang.ref.SoftReference;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 微信登录
 */
public final class WeixinLogin extends BaseAuthLogin {

    /**
     * Attached to the activity when the session is created; detached in release.
     */
    public final WechatAuthHook authItem;

    public WeixinLogin(@NonNull Activity activity, @NonNull WechatAuthHook authItem) {
        super(activity);
        this.authItem = authItem;
        authItem.attach(activity);
    }

    /**
     * Starts authorization through the hook; called by AuthManager.resumeLogin.
     */
    @Override
    public void release2() {
        authItem.authorize(null);
    }

    @Override
    public void cancel() {
        // Sends a cancel error to the subscriber, then drops the broadcast receiver so no late
        // result arrives.
        deliverError(new MyAuthException(activity.getString(R.string.my_auth_cancel), AuthType.WEIXIN.getCode(), 2));
        unregisterReceiver2();
    }

    @Override
    public void release() {
        authItem.release();
    }

    /**
     * Receives the outcome that AuthManager.sendAuthCode or sendAuthError broadcast; the extra
     * keys must match the ones used there.
     */
    public static class WeiXinLoginBroadcast extends BroadcastReceiver {

        public static final String KEY_EXTRA_RESULT = "result";
        public static final String KEY_AUTH_CODE = "code";
        public static final String KEY_AUTH_EXCEPTION = "exception";

        /**
         * Soft reference, so a reclaimed login gets nothing delivered.
         */
        public SoftReference<WeixinLogin> authLogin;

        public String authCode;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(KEY_EXTRA_RESULT)) {
                WeixinLogin l = authLogin.get();
                boolean result = intent.getBooleanExtra(KEY_EXTRA_RESULT, false);
                String code = intent.getStringExtra(KEY_AUTH_CODE);
                Serializable authExpObj = intent.getSerializableExtra(KEY_AUTH_EXCEPTION);

                authCode = null;
                // Unregisters before delivering, so each registration passes on at most one
                // result.
                if (l != null) unregisterFrom(l);
                if (result && !TextUtils.isEmpty(code)) {
                    if (l != null) {
                        authCode = code;
                        deliverCodeTo(l, code);
                    }
                } else {
                    if (l != null) {
                        // Without an exception extra the error is delivered as a generic auth error.
                        MyAuthException actExp = authExpObj != null ? (MyAuthException) authExpObj
                                : new MyAuthException(AuthType.WEIXIN.getCode(), 0);
                        deliverErrorTo(l, actExp);
                    }
                }
            }
        }

        /**
         * Binds the receiver to a new login; a code received earlier is handed over at once and
         * the receiver unregistered.
         */
        public void setAuthLogin(WeixinLogin l) {
            this.authLogin = new SoftReference<>(l);
            if (!TextUtils.isEmpty(authCode) && l != null) {
                deliverCodeTo(l, authCode);
                unregisterFrom(l);
                authCode = null;
            }
        }
    }

    public AuthCallback<String> codeSubscriber;

    /**
     * Does nothing until getObservable has been subscribed.
     */
    public final void deliverError(MyAuthException error) {
        if (codeSubscriber != null) {
            codeSubscriber.onFailure(error);
            UserCenter.getInstance().reportError(WeixinLogin.class, "onError", error.getMessage());
        }
    }

    public final void deliverCode(String code) {
        codeSubscriber.onSuccess(code);
    }

    public static void unregisterFrom(WeixinLogin login) {
        login.unregisterReceiver2();
    }

    public static void deliverErrorTo(WeixinLogin login, MyAuthException error) {
        login.deliverError(error);
    }

    public static void deliverCodeTo(WeixinLogin login, String code) {
        login.deliverCode(code);
    }

    /**
     * Static, so at most one receiver is registered across all WeixinLogin instances.
     */
    public static WeiXinLoginBroadcast receiver;

    public final synchronized void unregisterReceiver2() {
        WeiXinLoginBroadcast rcvr = receiver;
        // Cleared before unregistering, so a second call finds null and does not unregister twice.
        receiver = null;
        if (rcvr != null) {
            activity.getApplicationContext().unregisterReceiver(rcvr);
        }
    }

    public final synchronized void registerReceiver2() {
        WeiXinLoginBroadcast rcvr = receiver;
        if (rcvr == null) {
            receiver = new WeiXinLoginBroadcast();
            IntentFilter intentFilter = new IntentFilter("com.drarevel.account.action.for.authcode.weixin");
            // Registered on the application context and not exported; it takes only the
            // package-scoped broadcasts from AuthManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.getApplicationContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.getApplicationContext().registerReceiver(receiver, intentFilter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }
        // Runs even when a receiver already existed, so the latest login always receives results.
        receiver.setAuthLogin(this);
    }

    @Override
    public Observable<MYResponse<MYThirdLoginVo>> getObservable() {
        // Drops any receiver left by an earlier login before registering a new one for this login.
        unregisterReceiver2();
        registerReceiver2();
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // The code arrives through this callback and is then exchanged for an
                        // account via thirdLogin.
                        codeSubscriber = new AuthCallback<>(1, subscriber);
                        authItem.setCallback(codeSubscriber);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(code -> AccountApi.thirdLogin(1, UserCenter.getInstance().getLoginChannel(), code))
                .compose(ResponseHelper.successTransformer())
                .doOnCompleted(WeixinLogin.this::unregisterReceiver2)
                .doOnError(e -> {
                    unregisterReceiver2();
                    UserCenter.getInstance().reportError(WeixinLogin.class, "微信登陆", e.getMessage());
                });
    }

}
