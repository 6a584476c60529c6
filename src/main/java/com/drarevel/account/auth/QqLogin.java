package com.drarevel.account.auth;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.drarevel.account.R;
import com.drarevel.account.auth.hook.AuthCallback;
import com.drarevel.account.auth.hook.QqAuthHook;
import com.drarevel.account.exception.MyAuthException;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.net.MYResponse;
import com.drarevel.account.net.common.ResponseHelper;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * QQ登录
 */
public final class QqLogin extends BaseAuthLogin {

    public AuthCallback<String> subscriber;

    /**
     * Attached to the activity when the session is created; detached in release.
     */
    public QqAuthHook qqItem;

    public QqLogin(@NonNull Activity activity, @NonNull QqAuthHook qqItem) {
        super(activity);
        this.qqItem = qqItem;
        qqItem.attach(activity);
    }

    @Override
    public void release2() {
        qqItem.authorize(null);
    }

    /**
     * Does nothing until the observable has been subscribed.
     */
    @Override
    public void cancel() {
        if (subscriber != null) {
            subscriber.onFailure(new MyAuthException(activity.getString(R.string.my_auth_cancel), AuthType.QQ.getCode(), 2));
        }
    }

    @Override
    public void release() {
        qqItem.release();
    }

    @Override
    public Observable<MYResponse<MYThirdLoginVo>> getObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The callback is handed to the hook, and the value it emits is exchanged through
                // thirdLogin.
                QqLogin.this.subscriber = new AuthCallback<>(2, subscriber);
                qqItem.setCallback(QqLogin.this.subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(accessToken -> AccountApi.thirdLogin(2, 80001, accessToken))
                .compose(ResponseHelper.successTransformer());

    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data, boolean recreating) {
        // Results the hook does not claim fail the login with a generic auth error.
        if (qqItem.handleActivityResult(requestCode, resultCode, data, recreating)) return;
        if (subscriber != null) {
            subscriber.onFailure(new MyAuthException(2));
        }
    }
}
