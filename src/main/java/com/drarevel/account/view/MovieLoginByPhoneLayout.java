/*
 * A LinearLayout that inflates an SMS-code login form and turns login-button taps into
 * AccountResult requests carrying the phone number and the entered code. The constructor runs
 * initView, which binds the phone input, the ObtainValidateCodeView, the checkbox and the
 * agreement text. It also gives the code view a callback that builds its code request from the
 * current phone text. getQuickLoginTrigger should be subscribed after construction. Each throttled
 * click is validated in order and yields either one request or a coded LoginException, and only
 * codes 0, 1 and 8 show a toast.
 */
package com.drarevel.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.drarevel.account.R;
import com.drarevel.account.RegisterAndFindPwdActivity;
import com.drarevel.account.UserCenter;
import com.drarevel.account.WebViewActivity;
import com.drarevel.account.login.intf.QuickLoginSource;
import com.drarevel.account.model.AccountResult;
import com.drarevel.account.utils.LoginException;
import com.drarevel.account.utils.ToastAndErrorUtils;
import com.drarevel.account.utils.CommonUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MovieLoginByPhoneLayout extends LinearLayout implements QuickLoginSource<AccountResult> {

    public MoviePhoneInputWithDeleteForAccount phoneInput;
    public ObtainValidateCodeView validateCodeView;
    public MYTextView loginButton;
    public CheckBox privacyCheck;
    public TextView questionTextView;

    public TextView privacyContent;

    public MovieLoginByPhoneLayout(Context context) {
        this(context, null);
    }

    @Override
    public Observable<AccountResult> getQuickLoginTrigger() {
        // Clicks within 400 ms of an accepted click are dropped.
        return RxView.clicks(loginButton).throttleFirst(400L,
                TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Void, Observable<AccountResult>>() {
                    @Override
                    public Observable<AccountResult> call(Void aVoid) {
                        // Unlike the password form, the keyboard is not hidden here. The mobile
                        // check also applies to every non-empty input, not only to all-digit
                        // input.
                        String phone = phoneInput.getTextContent();
                        if (TextUtils.isEmpty(phone)) {
                            return Observable.error(new LoginException(MovieLoginByPhoneLayout.this.getContext().getString(R.string.my_mobile_empty_tips), 0));
                        } else if (!CommonUtils.isMaskedMobile(phone)) {
                            return Observable.error(new LoginException(MovieLoginByPhoneLayout.this.getContext().getString(R.string.my_illegal_mobile), 1));
                        } else if (TextUtils.isEmpty(validateCodeView.getText())) {
                            return Observable.error(new LoginException(MovieLoginByPhoneLayout.this.getContext().getString(R.string.my_validate_code_empty_tips), 0));
                        } else if (!privacyCheck.isChecked()) {
                            return Observable.error(new LoginException("请先阅读并同意协议", 8));
                        }
                        // Reached only when all four checks pass; the phone and code are read
                        // again while building the request.
                        return Observable.just(buildLoginRequest());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every error is reported, but only codes 0, 1 and 8 show a toast. An
                        // error ends the click stream, so the subscriber must resubscribe for
                        // later taps to count.
                        UserCenter.getInstance().reportError(MovieLoginByPhoneLayout.class, "loginIntentByPhone", throwable.getMessage());
                        if (throwable instanceof LoginException) {
                            int code = ((LoginException) throwable).getCode();
                            if (code == 0 ||
                                    code == 1 ||
                                    code == 8) {
                                ToastAndErrorUtils.showShortToast(throwable.getMessage());
                            }
                        }
                    }
                });
    }

    public boolean isPrivacyChecked() {
        return privacyCheck.isChecked();
    }

    /**
     * Only hides the keyboard; the phone text is kept.
     */
    public void clearPhoneInput() {
        if (phoneInput != null) {
            phoneInput.hideKeyboard();
        }
    }

    /**
     * mobile is the trimmed phone text and mobileValidCode is the code view's text as returned;
     * nothing is hashed here.
     */
    public final AccountResult buildLoginRequest() {
        AccountResult accountBean = new AccountResult();
        accountBean.mobile = phoneInput.getTextContent();
        accountBean.mobileValidCode = validateCodeView.getText();
        return accountBean;
    }

    public void checkPrivacy() {
        privacyCheck.setChecked(true);
    }

    public void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.inflate(getContext(), R.layout.movie_login_phone_layout, this);
        phoneInput = (MoviePhoneInputWithDeleteForAccount) findViewById(R.id.phone_editView);
        phoneInput.setEditTextViewHint(getResources().getString(R.string.my_please_input_mobile));
        // setFilters replaces any filters from the layout with a single 11-character limit, so
        // longer pasted text is cut to 11.
        phoneInput.setEditTextViewMaxLength(11);
        phoneInput.setEditTextViewInputtype(InputType.TYPE_CLASS_PHONE);

        validateCodeView = (ObtainValidateCodeView) findViewById(R.id.status_view);
        validateCodeView.setEditTextHint(getResources().getString(R.string.my_please_input_code));
        questionTextView = (TextView) findViewById(R.id.tv_question);
        questionTextView.setOnClickListener(view -> {
            // Needs an Activity context for the cast; the result returns with request code 15.
            Intent intent = RegisterAndFindPwdActivity.createIntent(getContext(), 2);
            ((Activity) getContext()).startActivityForResult(intent,15);

        });
        privacyContent = (TextView) findViewById(R.id.privacy_content_tv);
        privacyCheck = (CheckBox) findViewById(R.id.privacy_check);

        loginButton = (MYTextView) findViewById(R.id.login_button);

        validateCodeView.setValidateCodeCallback(new ObtainValidateCodeView.ValidateCodeCallback() {
            @Override
            public AccountResult buildRequest() {
                AccountResult accountBean = new AccountResult();
                accountBean.mobile = phoneInput.getTextContent();
                accountBean.bizType = 1;
                return accountBean;
            }

            @Override
            public void onCompleted() {

            }
        });

        ToastAndErrorUtils.bindSubmitEnabledTwoFields(loginButton, phoneInput.getEditPhoneInput(),
                validateCodeView.getCodeInput());
        SpannableString spanPrivate = new SpannableString("《隐私政策》");
        spanPrivate.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getContext().startActivity(WebViewActivity.createIntent(getContext(), "https://show.example/s3plus/docs/agreement_v3.html#private"));
            }
        }, 0, spanPrivate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPrivate.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.movie_color_FF5200)), 0, spanPrivate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spanProto = new SpannableString("《用户协议》");
        spanProto.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getContext().startActivity(WebViewActivity.createIntent(getContext(), "https://show.example/s3plus/docs/agreement_v3.html#terms"));
            }
        }, 0, spanProto.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanProto.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.movie_color_FF5200)), 0, spanProto.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final text is the lead-in, the user-agreement link, a space, then the privacy link.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已阅读并同意").append(spanProto).append(" ").append(spanPrivate);
        privacyContent.setText(spannableString);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        privacyContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Both constructors end here, so initView runs for views from XML and from code.
     */
    public MovieLoginByPhoneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
