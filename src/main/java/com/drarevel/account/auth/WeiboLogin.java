package com.drarevel.account.auth;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.drarevel.account.R;
import com.drarevel.account.UserCenter;
import com.drarevel.account.auth.hook.AuthCallback;
import com.drarevel.account.auth.hook.QqAuthResultHook;
import com.drarevel.account.exception.MyAuthException;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.net.MYResponse;
import com.drarevel.account.net.common.ResponseHelper;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Weibo login: the auth string delivered to the hook's callback is exchanged for a login result
 * through thirdLogin.
 */
public final class WeiboLogin extends BaseAuthLogin {
    public final QqAuthResultHook hook;
    public AuthCallback<String> listener;

    public WeiboLogin(@NonNull Activity activity, @NonNull QqAuthResultHook hook) {
        super(activity);
        this.hook = hook;
        // The hook is attached for the lifetime of this object; pair every instance with a
        // release() call.
        hook.attach(activity);
    }

    @Override
    public Observable<MYResponse<MYThirdLoginVo>> getObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The listener exists only after subscription, and each new subscription replaces
                // it, so only the latest subscriber gets the hook's result.
                listener = new AuthCallback<>(AuthType.WEIBO.getCode(), subscriber);
                hook.setCallback(listener);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<MYResponse<MYThirdLoginVo>>>() {
                    @Override
                    public Observable<MYResponse<MYThirdLoginVo>> call(String s) {
                        return AccountApi.thirdLogin(AuthType.WEIBO.getCode(), UserCenter.getInstance().getLoginChannel(), s);
                    }
                })
                .compose(ResponseHelper.<MYThirdLoginVo>successTransformer());
    }

    @Override
    public void release() {
        hook.release();

    }

    @Override
    public void cancel() {
        if(listener != null) {
            // Does nothing before getObservable() has been subscribed; otherwise the subscriber
            // receives an error with code 2.
            listener.onFailure(new MyAuthException(activity.getString(R.string.my_auth_cancel), AuthType.WEIBO.getCode(), 2));
        }
    }

    @Override
    public void authorize() {
        // Unlike Alipay, no auth info string is passed.
        hook.authorize(null);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, boolean isSsoResponse) {
        hook.handleActivityResult(requestCode, resultCode, data, isSsoResponse);
    }
}
