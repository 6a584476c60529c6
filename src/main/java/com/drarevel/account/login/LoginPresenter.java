package com.drarevel.account.login;

import android.app.Activity;

import com.drarevel.account.login.intf.LoginView;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.utils.ToastAndErrorUtils;

import rx.Observable;
import rx.Subscription;

/**
 * Presenter that turns each emission of the view's password and quick-login triggers into one
 * account request, and reports the result back to the view.
 */
public class LoginPresenter extends BasePresenter {

    public LoginView view;
    public Activity activity;

    public LoginPresenter(Activity activity, LoginView view) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void start() {
        // start() only wires both flows; nothing is sent until a trigger emits.
        loginWithPassword();
        loginWithQuickLogin();
    }

    public final void loginWithQuickLogin() {
        // retry() resubscribes if the trigger itself errors, so later taps are still handled. Each
        // request subscription is kept so unsubscribe() can cancel it.
        view.getQuickLoginTrigger()
                .retry()
                .subscribe(accountResult -> {
                    Subscription s = ToastAndErrorUtils.subscribeWithErrorHandling(activity,
                            Observable.just(accountResult).flatMap(AccountApi::quickLogin),
                            response -> view.showQuickLoginSuccess(response.data),
                            response -> {
                                view.showQuickLoginError(response.error.message);
                            },
                            throwable -> view.showQuickLoginError(throwable.getMessage()));
                    addSubscription(s);
                });
    }

    public final void loginWithPassword() {
        // Same pattern as quick login: one loginByPassword request per emission, with success,
        // error message or throwable passed to the view.
        view.getPasswordTrigger()
                .retry()
                .subscribe(accountResult -> {
                    Subscription s = ToastAndErrorUtils.subscribeWithErrorHandling(activity,
                            Observable.just(accountResult).flatMap(AccountApi::loginByPassword),
                            response -> view.showLoginSuccess(response.data),
                            response -> {
                                view.showLoginError(response.error.message);
                            },
                            throwable -> view.showLoginError(throwable.getMessage()));
                    addSubscription(s);
                });
    }
}
