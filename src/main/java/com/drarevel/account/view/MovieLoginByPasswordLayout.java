/*
 * A LinearLayout that inflates a phone-and-password login form and turns login-button taps into
 * validated AccountResult requests. The constructor runs initView, which binds the child views,
 * the forgot-password link and the agreement text. getPasswordTrigger reads those bound fields, so
 * it is usable only after construction. Each throttled click runs fixed checks in order and yields
 * one request from buildLoginRequest, nothing, or a LoginException whose code decides whether a
 * toast appears. The privacy checkbox is shared state: the trigger reads it, and callers can read
 * or set it through isPrivacyChecked and checkPrivacy.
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
import com.drarevel.account.login.intf.PasswordLoginSource;
import com.drarevel.account.model.AccountResult;
import com.drarevel.account.utils.LoginException;
import com.drarevel.account.utils.ToastAndErrorUtils;
import com.drarevel.account.utils.CommonUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MovieLoginByPasswordLayout extends LinearLayout implements PasswordLoginSource<AccountResult> {
    public MoviePhoneInputWithDeleteForAccount phoneInput;
    public MoviePhoneInputWithDeleteForAccount passwordInput;
    public MYTextView loginButton;
    public TextView questionTextView;
    public TextView privacyContent;
    public CheckBox privacyCheck;

    public MovieLoginByPasswordLayout(Context context) {
        this(context, null);
    }

    /**
     * Compiles the pattern on every call. matches() requires the whole string to be digits, so
     * "138" and "" give true and "13a" gives false.
     */
    public static boolean isDigitsOnly(String str) {
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    @Override
    public Observable<AccountResult> getPasswordTrigger() {
        // throttleFirst passes the first click and drops any others within the next 400 ms.
        return RxView.clicks(loginButton).throttleFirst(400L,
                TimeUnit.MILLISECONDS)
                .flatMap(aVoid -> {
                    // Runs on every click that passes the throttle, including clicks that then
                    // fail validation.
                    passwordInput.hideKeyboard();

                            String phone = phoneInput.getTextContent();
                            String password = passwordInput.getTextContent();
                            // The first failing check wins. The empty check comes first, so the
                            // digits check below never sees an empty string, which isDigitsOnly
                            // would accept.
                            if (TextUtils.isEmpty(phone)) {
                                return Observable.error(new LoginException(getResources().getString(R.string.my_please_login_phone_hint), 0));
                            } else if (isDigitsOnly(phone) && !CommonUtils.isMaskedMobile(phone)) {
                                return Observable.error(new LoginException("您输入的手机号格式有误", 1));
                            } else if (! ToastAndErrorUtils.validatePassword(password)) {
                                // An invalid password completes the inner observable with no item
                                // and no error. The click emits nothing and the stream stays
                                // alive.
                                return Observable.empty();
                            } else if (!privacyCheck.isChecked()) {
                                return Observable.error(new LoginException("请先阅读并同意协议", 8));
                            } else {
                                return Observable.just(buildLoginRequest());
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    UserCenter.getInstance().reportError(MovieLoginByPasswordLayout.class, "loginIntent", throwable.getMessage());
                    if (throwable instanceof LoginException) {
                        int code = ((LoginException) throwable).getCode();
                        if (code == 0 ||
                                code == 1 ||
                                code == 8) {
                            ToastAndErrorUtils.showShortToast(throwable.getMessage());
                        }
                    }
                });
    }

    public void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates into this view itself, which is why findViewById finds the children right
        // afterwards.
        LinearLayout.inflate(getContext(), R.layout.movie_login_password_layout, this);
        phoneInput = (MoviePhoneInputWithDeleteForAccount) findViewById(R.id.phone_editView);
        passwordInput = (MoviePhoneInputWithDeleteForAccount) findViewById(R.id.password_editView);
        privacyContent = (TextView) findViewById(R.id.privacy_content_tv);
        privacyCheck = (CheckBox) findViewById(R.id.privacy_check);
        loginButton = (MYTextView) findViewById(R.id.login_button);
        questionTextView = (TextView) findViewById(R.id.tv_question);
        questionTextView.setOnClickListener(view -> {
            // The cast requires the layout to live in an Activity context. The result returns to
            // that Activity's onActivityResult with request code 15.
            Intent intent = RegisterAndFindPwdActivity.createIntent(getContext(), 2);
            ((Activity) getContext()).startActivityForResult(intent,15);

        });

        // Combining the text class with the password variation masks the typed characters.
        passwordInput.setEditTextViewInputtype(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        phoneInput.setEditTextViewHint(getResources().getString(R.string.my_please_login_phone_hint));
        passwordInput.setEditTextViewHint(getResources().getString(R.string.my_please_input_pwd));

        ToastAndErrorUtils.bindSubmitEnabledTwoFields(loginButton, phoneInput.getEditPhoneInput(),
                passwordInput.getEditPhoneInput());
        SpannableString spanPrivate = new SpannableString("《隐私政策》");
        // The clickable span covers the whole bracketed title, so a tap on any of its characters
        // opens the privacy page in WebViewActivity.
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

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // The final text is the lead-in, the user-agreement link, a space, then the privacy link.
        spannableString.append("我已阅读并同意").append(spanProto).append(" ").append(spanPrivate);
        privacyContent.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        privacyContent.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Only hides the keyboard; the phone text is left unchanged.
     */
    public void clearPhoneInput() {
        if (phoneInput != null) {
            phoneInput.hideKeyboard();
        }
    }

    /**
     * userName gets the trimmed phone text. password gets CommonUtils.md5 of the trimmed password
     * instead of the text itself.
     */
    public final AccountResult buildLoginRequest() {
        AccountResult accountBean = new AccountResult();
        accountBean.userName = phoneInput.getTextContent();
        accountBean.password = CommonUtils.md5(passwordInput.getTextContent());
        return accountBean;
    }

    public boolean isPrivacyChecked() {
        return privacyCheck.isChecked();
    }

    public void checkPrivacy() {
        privacyCheck.setChecked(true);
    }

    /**
     * Both constructors end here, so initView runs whether the view is inflated from XML or
     * created in code.
     */
    public MovieLoginByPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
