package com.drarevel.account.auth;

import android.app.Activity;
import android.content.Intent;

import com.drarevel.account.action.GeneralErrorHandler;
import com.drarevel.account.exception.MyServerException;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.net.common.ResponseHelper;

import rx.Subscription;
import rx.functions.Action1;

public final class DefaultAuthPresenter extends AuthPresenter {

    public Activity activity;

    public DefaultAuthPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(AuthView authView) {
        authView.showAuthItems(AuthManager.getInstance().getAvailableHooks(activity));

        // retry() resubscribes after any error, such as a failed network check, so later taps
        // still start a login.
        Subscription s1 = authView.getAuthItems().compose(ResponseHelper.<AuthItem>networkCheckTransformer(activity, new GeneralErrorHandler()))
                .retry().subscribe(new Action1<AuthItem>() {
                    @Override
                    public void call(AuthItem authItem) {
                        Intent intent = AuthLoginActivity.createIntent(activity, authItem.getType());
                        activity.startActivityForResult(intent, authView.getRequestCode());
                    }
                });

        Subscription s2 = authView.getActivityResultObservable()
                .filter(t -> t.first == authView.getRequestCode() && t.third != null)
                .map(t -> AuthLoginActivity.parseResult(t.second, t.third))
                .subscribe(result -> {
                    // Results without an auth type are dropped with no callback.
                    if (result == null || result.getAuthType() == null) {
                        return;
                    }
                    MYThirdLoginVo loginVo = result.getVo();
                    Throwable t = result.getError();
                    if (t != null && (t instanceof MyServerException)) {
                        MyServerException serverException = (MyServerException) t;
                        // Server error 10003002 is reported as a success with actionCode 2 and the
                        // error's extra as both codes.
                        if (serverException.getCode() == 10003002) {
                            MYThirdLoginVo vo = new MYThirdLoginVo();
                            //authorizeEncrytCode = ticket
                            vo.authorizeEncryptCode = vo.ticket = serverException.extra;
                            vo.actionCode = 2;
                            authView.onAuthSuccess(result.getAuthType(), vo);
                            return;
                        }
                    }
                    if (loginVo != null) {
                        // loginVo must be a MYUserInfo here, or the cast throws.
                        authView.onAuthUserInfo(result.getAuthType(), (MYUserInfo) loginVo);
                    } else {
                        // t may be null here if the result carried neither a login nor an error.
                        authView.onAuthError(result.getAuthType(), t);
                    }
                });

        addSubscription(s1);
        addSubscription(s2);
    }

    @Override
    public void start() {

    }
}
