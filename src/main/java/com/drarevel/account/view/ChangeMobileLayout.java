package com.drarevel.account.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.drarevel.account.R;
import com.drarevel.account.RegisterAndFindPwdActivity;
import com.drarevel.account.UserCenter;
import com.drarevel.account.login.intf.StepModeView;
import com.drarevel.account.model.AccountResult;
import com.drarevel.account.utils.AccountNavigator;
import com.drarevel.account.utils.CommonUtils;
import com.drarevel.account.utils.LoginException;
import com.drarevel.account.utils.ToastAndErrorUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * This is the change-mobile step. It pairs a phone input with an ObtainValidateCodeView and emits
 * the request for the next step.
 */
public class ChangeMobileLayout extends LinearLayout implements StepModeView<AccountResult> {

    public MYTextView loginButton;
    public MoviePhoneInputWithDeleteForAccount phoneInput;
    public ObtainValidateCodeView validateCodeView;
    public TextView questionText;
    public int type;

    public ChangeMobileLayout(Context context) {
        this(context, null);
    }

    public ChangeMobileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.movie_change_mobile_layout, this);
        validateCodeView = (ObtainValidateCodeView) findViewById(R.id.obtain_validate_code_view);
        phoneInput = (MoviePhoneInputWithDeleteForAccount) findViewById(R.id.phone_editView);
        phoneInput.setEditTextViewHint(getResources().getString(R.string.my_please_enter_phone));
        // 11 characters is the limit for a mainland mobile number.
        phoneInput.setEditTextViewMaxLength(11);
        phoneInput.setEditTextViewInputtype(InputType.TYPE_CLASS_PHONE);
        questionText = (TextView) findViewById(R.id.tv_question);
        questionText.setOnClickListener(v -> {
            AccountNavigator.openHelpPage(getContext());
        });
        loginButton = (MYTextView) findViewById(R.id.login_button);
        phoneInput.requestInputFocus();
        // ObtainValidateCodeView uses this to build the send-code request. Type 5 sends codeType 5
        // and type 6 sends codeType 8; any other type leaves codeType unset.
        validateCodeView.setValidateCodeCallback(new ObtainValidateCodeView.ValidateCodeCallback() {
            @Override
            public AccountResult buildRequest() {
                AccountResult request = new AccountResult();
                request.mobile = phoneInput.getTextContent();
                if (type == 5) {
                    request.bizType = 5;
                } else if (type == 6) {
                    request.bizType = 8;
                }
                request.captcha = UserCenter.getInstance().getCaptchaCode();
                return request;
            }

            @Override
            public void onCompleted() {

            }
        });
        // The submit button is enabled from the state of both the code input and the phone input.
        ToastAndErrorUtils.bindSubmitEnabledTwoFields(loginButton, validateCodeView.getCodeInput(), phoneInput.getEditPhoneInput());
    }

    public void stopCountdown() {
        if (validateCodeView == null) {
            return;
        }
        validateCodeView.stopCountdown();
    }

    @Override
    public void setMode(int mode) {
        setVisibility(mode);
        // When the step is hidden, its countdown is stopped so the send button is usable again on
        // return.
        if (mode == View.GONE) {
            stopCountdown();
        }
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public final AccountResult buildRequest() {
        AccountResult request = new AccountResult();
        request.mobile = phoneInput.getTextContent();
        request.mobileValidCode = validateCodeView.getText();
        // Target auth code and account type are added only for type 6, and only when the host is
        // RegisterAndFindPwdActivity.
        if (type == 6 && getContext() instanceof RegisterAndFindPwdActivity) {
            RegisterAndFindPwdActivity activity = (RegisterAndFindPwdActivity) getContext();
            request.targetAuthCode = activity.getTargetAuthCode();
            request.targetAccountType = activity.getTargetAccountType();
        }
        return request;
    }

    @Override
    public Observable<AccountResult> getThirdStepTrigger() {
        // The checks run in order: empty phone, phone format, empty code. The first one that fails
        // ends that tap with a LoginException.
        return RxView.clicks(loginButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .flatMap(v -> {
                            String mobileString = phoneInput.getTextContent();
                            if (TextUtils.isEmpty(mobileString)) {
                                return Observable.error(new LoginException("请输入手机号", 0));
                            }
                            if (!CommonUtils.isMaskedMobile(mobileString)) {
                                return Observable.error(new LoginException("您输入的手机号格式有误", 1));
                            }
                            if (TextUtils.isEmpty(validateCodeView.getText())) {
                                return Observable.error(new LoginException("请输验证码", 0));
                            }
                            return Observable.just(buildRequest());
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    UserCenter.getInstance().reportError(ChangeMobileLayout.class, "thirdStepIntent", throwable.getMessage());
                    if (throwable instanceof LoginException) {
                        int code = ((LoginException) throwable).getCode();
                        // Only codes 0 and 1 are toasted; any other error is only reported.
                        if (code == 0 || code == 1) {
                            ToastAndErrorUtils.showLongToast(throwable.getMessage());
                        }
                    }
                });
    }
}
