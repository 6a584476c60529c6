package com.drarevel.account.login;

import android.app.Activity;
import android.text.TextUtils;

import com.drarevel.account.UserCenter;
import com.drarevel.account.login.intf.StepView;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.utils.ToastAndErrorUtils;

import rx.Observable;
import rx.Subscription;

/**
 * 账号绑定手机号相关流程
 */
public class AccountBindPresenter extends BasePresenter {

    public StepView view;
    /**
     * type picks the request each step sends: 1, 3, 5 and 6 call the server in step two, 2 and 4
     * only store the code there.
     */
    public int type;
    /**
     * Set only when the first step succeeds; later steps copy it into their requests.
     */
    public String mobile;
    /**
     * Code entered in step two, reused by step three for types 1, 2 and 4.
     */
    public String validCode;
    /**
     * ticket and accountType are read only by the type 6 branch of step two, so set them before
     * that step fires.
     */
    public String ticket;
    public int accountType;
    public Activity activity;

    public AccountBindPresenter(Activity activity, StepView view, int type) {
        this.view = view;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void start() {
        submitFirstStep();
        submitSecondStep();
        // Type 3 ends at step two, so its third-step trigger is never subscribed.
        if (type != 3) {
            submitThirdStep();
        }
    }

    public final void submitSecondStep() {
        view.getSecondStepTrigger()
                .retry()
                .subscribe(accountResult -> {
                    // Types 2 and 4 send nothing here: the code is kept and checked by
                    // resetPassword in step three, and the view gets null.
                    if (type == 2 || type == 4) {
                        validCode = accountResult.mobileValidCode;
                        view.showSecondStepSuccess(null);
                        return;
                    }
                    Subscription s = ToastAndErrorUtils.subscribeWithErrorHandling(activity,
                            Observable.just(accountResult).flatMap(account -> {
                                // The emitted object is changed in place: its mobile is replaced
                                // by the one from step one.
                                account.mobile = mobile;
                                validCode = accountResult.mobileValidCode;
                                // Type to request: 3 bindMobile2, 5 validateOldMobile, 6
                                // bindThirdMobile, 1 validateRegisterCode. Any other type gets an
                                // empty stream, so no callback runs.
                                if (type == 3) {
                                    return AccountApi.bindMobile2(account);
                                } else if (type == 5) {
                                    return AccountApi.validateOldMobile(account);
                                } else if (type == 6) {
                                    account.accountType = accountType;
                                    account.ticket = ticket;
                                    return AccountApi.bindThirdMobile(account);
                                } else if (type == 1) {
                                    return AccountApi.validateRegisterCode(account);
                                } else {
                                    return Observable.empty();
                                }
                            }),
                            response -> {
                                // Only a non-empty code is stored, so a blank one never replaces
                                // an earlier value.
                                if (response.data != null && !TextUtils.isEmpty(response.data.responseCode)) {
                                    UserCenter.getInstance().setMobileResponseCode(response.data.responseCode);
                                }
                                // Type 3 hands the view a new user object holding only the bound
                                // mobile, not the server data.
                                if (type == 3) {
                                    MYUserInfo userInfo = new MYUserInfo();
                                    userInfo.mobile = mobile;
                                    view.showSecondStepSuccess(userInfo);
                                } else if (type == 2 || type == 4) {
                                    view.showSecondStepSuccess(response.data);
                                } else {
                                    view.showSecondStepSuccess(response.data);
                                }
                            },
                            response -> view.showSecondStepError(response.error.message),
                            throwable -> view.showError(throwable));
                    addSubscription(s);
                }, throwable -> {
                    // retry() absorbs trigger errors upstream, so this sees exceptions thrown
                    // while handling an emission.
                    UserCenter.getInstance().reportError(AccountBindPresenter.class, "secondStepIntent", throwable.getMessage());
                });
    }

    public final void submitThirdStep() {
        view.getThirdStepTrigger()
                .retry()
                .subscribe(accountResult -> {
                    Subscription s = ToastAndErrorUtils.subscribeWithErrorHandling(activity,
                            Observable.just(accountResult).flatMap(it -> {
                                        // Type 1 registers and types 2 and 4 reset the password,
                                        // all with the stored mobile and code. Type 5 sends the
                                        // emitted result as it is. Other types get an empty
                                        // stream.
                                        if (type == 1) {
                                            accountResult.mobile = mobile;
                                            accountResult.mobileValidCode = validCode;
                                            return AccountApi.mobileRegister(accountResult);
                                        } else if (type == 5) {
                                            return AccountApi.changeMobile(accountResult);
                                        } else if (type == 2 || type == 4) {
                                            accountResult.mobile = mobile;
                                            accountResult.mobileValidCode = validCode;
                                            return AccountApi.resetPassword(accountResult);
                                        } else {
                                            return Observable.empty();
                                        }
                                    }
                            ),
                            response -> {
                                // Type 5 reports only the mobile from the emitted result, not the
                                // server data.
                                if (type == 5) {
                                    MYUserInfo userInfo = new MYUserInfo();
                                    userInfo.mobile = accountResult.mobile;
                                    view.showThirdStepSuccess(userInfo);
                                } else {
                                    view.showThirdStepSuccess(response.data);
                                }
                            },
                            response -> view.showThirdStepError(response.error.message),
                            throwable -> view.showError(throwable));
                    addSubscription(s);
                }, throwable -> {
                    UserCenter.getInstance().reportError(AccountBindPresenter.class, "thirdStepIntent", throwable.getMessage());
                });
    }

    public final void submitFirstStep() {
        view.getFirstStepTrigger()
                .retry()
                .subscribe(captchaParams -> {
                    // Step one verifies the captcha; the mobile is kept only after the check
                    // succeeds.
                    Subscription s = ToastAndErrorUtils.subscribeWithErrorHandling(activity,
                            Observable.just(captchaParams).flatMap(it -> AccountApi.verifyCaptcha(captchaParams)),
                            response -> {
                                // Unlike step two, this stores the code whenever data is present,
                                // empty or not.
                                if (response.data != null) {
                                    UserCenter.getInstance().setCaptchaResponseCode(response.data.responseCode);
                                }
                                mobile = captchaParams.mobile;
                                view.showFirstStepSuccess();
                            },
                            response -> {
                                view.showFirstStepError(response.error.message);
                            },
                            throwable -> view.showError(throwable));
                    addSubscription(s);
                }, throwable -> {

                });
    }

    /**
     * Read only by the type 6 branch of step two.
     */
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * Read only by the type 6 branch of step two.
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
