package com.drarevel.account.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.drarevel.account.R;
import com.drarevel.account.UserCenter;
import com.drarevel.account.login.intf.SecondStepSource;
import com.drarevel.account.model.AccountResult;
import com.drarevel.account.utils.LoginException;
import com.drarevel.account.utils.ToastAndErrorUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * This is step two: enter the SMS code. Resending takes the mobile and captcha from step one.
 */
public class RegisterStepTwoLayout extends LinearLayout implements SecondStepSource<AccountResult> {

    public ObtainValidateCodeView statusView;
    public MYTextView submitCodeButton;
    /**
     * setOneLayout must be called before a send. Without it the request carries no mobile or
     * captcha.
     */
    public RegisterStepOneLayout oneLayout;
    public int type;

    public RegisterStepTwoLayout(Context context) {
        this(context, null);
    }

    public RegisterStepTwoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.movie_register_step2_layout, this);
        submitCodeButton = (MYTextView) findViewById(R.id.submitcode_button);
        statusView = (ObtainValidateCodeView) findViewById(R.id.status_view);
        statusView.setValidateCodeCallback(new ObtainValidateCodeView.ValidateCodeCallback() {
            @Override
            public AccountResult buildRequest() {
                AccountResult request = new AccountResult();
                if (oneLayout != null) {
                    request.mobile = oneLayout.getMobile();
                    request.captcha = oneLayout.getCaptcha();
                }
                // The codeType sent depends on the flow type. Types 2 and 4 share 6, and any other
                // type leaves it unset.
                if (type == 1) {
                    request.bizType = 2;
                } else if (type == 2) {
                    request.bizType = 6;
                } else if (type == 3) {
                    request.bizType = 3;
                } else if (type == 4) {
                    request.bizType = 6;
                } else if (type == 5) {
                    request.bizType = 7;
                } else if (type == 6) {
                    request.bizType = 8;
                }
                return request;
            }

            @Override
            public void onCompleted() {

            }
        });
        // Only the code input decides whether submit is enabled.
        ToastAndErrorUtils.bindSubmitEnabledOneField(submitCodeButton, statusView.getCodeInput());
        statusView.setEditTextHint(getResources().getString(R.string.my_please_input_validate_word));
    }

    public void stopCountdown() {
        if (statusView == null) {
            return;
        }
        statusView.stopCountdown();
    }

    public void setOneLayout(RegisterStepOneLayout oneLayout) {
        this.oneLayout = oneLayout;
    }

    @Override
    public Observable<AccountResult> getSecondStepTrigger() {
        return RxView.clicks(submitCodeButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .flatMap(v -> {
                    String code = statusView.getText();
                    if (TextUtils.isEmpty(code)) {
                        return ToastAndErrorUtils.<AccountResult>errorObservable(RegisterStepTwoLayout.class, "验证码不能为空", 5);
                    }
                    // Only the validate code is set here; mobile and the other fields stay empty.
                    AccountResult request = new AccountResult();
                    request.mobileValidCode = code;
                    return Observable.just(request);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    UserCenter.getInstance().reportError(RegisterStepTwoLayout.class, "secondStepIntent", throwable.getMessage());
                    if (throwable instanceof LoginException) {
                        ToastAndErrorUtils.showLongToast(throwable.getMessage());
                    }
                });
    }

    public void resendCode() {
        // The resend goes through the callback, so it uses the current values from step one.
        statusView.resendCode();
    }

    public void setType(int type) {
        this.type = type;
    }
}
