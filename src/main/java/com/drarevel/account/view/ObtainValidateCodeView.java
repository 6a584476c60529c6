package com.drarevel.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.drarevel.account.R;
import com.drarevel.account.UserCenter;
import com.drarevel.account.model.AccountResult;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.net.common.ThreadTransformers;
import com.drarevel.account.utils.PreferenceUtils;
import com.drarevel.account.utils.ToastAndErrorUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 显示样式：验证码输入框 ｜  发送验证码（带倒计时）
 */

public class ObtainValidateCodeView extends FrameLayout {

    public ValidateCodeCallback callback;
    public TextView validateCodeTextView;
    public EditText codeInput;
    public String hint;
    public InputMethodManager inputMethodManager;
    public View bottomLine;
    /**
     * Only stopCountdown resets this to 60; a caller may change it before startCountdown to set
     * the length of the countdown.
     */
    public Subscription countdownSubscription;//重新发送验证码的倒计时
    public int countdownSeconds = 60;
    public boolean focusOnInput;

    public ObtainValidateCodeView(@NonNull Context context) {
        this(context, null);
    }

    public ObtainValidateCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ObtainValidateCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read before initViews because initViews applies hint to the input.
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MYImageValidateAttr, defStyleAttr, 0);
        hint = ta.getString(R.styleable.MYImageValidateAttr_myEditTextHint);
        focusOnInput = ta.getBoolean(R.styleable.MYImageValidateAttr_isFoucsInput, false);
        // A TypedArray must be recycled once it has been read.
        ta.recycle();
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_obtain_code_view, this);
        validateCodeTextView = (TextView) findViewById(R.id.validate_code_tv);
        codeInput = (EditText) findViewById(R.id.code_input);
        codeInput.setHint(hint);
        bottomLine = findViewById(R.id.line_bottom);

        // throttleFirst drops repeat taps within 400 ms. retry resubscribes after an error, so one
        // failure does not stop later taps being handled. buildRequest is called once for the
        // mobile check and again for the request itself.
        RxView.clicks(validateCodeTextView).throttleFirst(400, TimeUnit.MILLISECONDS).retry().subscribe(aVoid -> {
            if (callback == null) {
                return;
            }
            // If the mobile fails validation, nothing is sent and no countdown starts.
            if (!ToastAndErrorUtils.validateMobile(callback.buildRequest().mobile)) {
                return;
            }
            requestValidateCode(callback.buildRequest());
        });
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        codeInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Gaining focus shows the keyboard and recolours the bottom line; losing focus
                // hides the keyboard and restores the colour.
                inputMethodManager.showSoftInput(codeInput, 0);
                bottomLine.setBackgroundResource(R.color.movie_color_f34d41);
            } else {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                bottomLine.setBackgroundResource(R.color.movie_color_E2E2E2);
            }
        });
        // Returning true consumes the touch, so the EditText's own touch handling never runs.
        // Focus and the keyboard come only from focusInput.
        codeInput.setOnTouchListener((v, event) -> {
            focusInput();
            return true;
        });
    }

    public final void focusInput() {
        // Failures here are reported and swallowed, so a tap can never crash the view.
        try {
            codeInput.setEnabled(true);
            codeInput.setFocusable(true);
            codeInput.requestFocus();
            codeInput.requestFocusFromTouch();
            inputMethodManager.showSoftInput(codeInput, 0);
        } catch (Exception e) {
            UserCenter.getInstance().reportError(ObtainValidateCodeView.class, "", e.getMessage());
        }
    }

    public final void startCountdown() {
        // interval(0, 1s) fires at once, and take(n + 1) with the map counts down n..0. With 60
        // that gives 61 ticks, 60, 59 … 0, over 60 seconds. The views are updated in onNext, so
        // the transformer must deliver on the main thread.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .map(aLong -> (countdownSeconds - aLong))
                .compose(ThreadTransformers.ioToMainTransformer())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        updateCountdown(true, aLong);
                    }

                    @Override
                    public void onCompleted() {
                        // At the end the callback is told, and the button goes back to its send
                        // text and is enabled again.
                        if (callback != null) {
                            callback.onCompleted();
                        }
                        updateCountdown(false, 0l);
                    }

                    @Override
                    public void onError(Throwable e) {
                        UserCenter.getInstance().reportError(ObtainValidateCodeView.class, "计时器", e.getMessage());
                    }
                });
    }

    public void stopCountdown() {
        // This does nothing unless a countdown is running, so repeated calls are harmless.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
            countdownSeconds = 60;
            updateCountdown(false, 0l);
        }
    }

    /**
     * This returns the code EditText typed as a TextView so it can be passed to bindSubmitEnabled.
     */
    public TextView getCodeInput() {
        return codeInput;
    }

    public String getText() {
        // Surrounding spaces are trimmed, so input made only of whitespace counts as empty.
        return codeInput.getText().toString().trim();
    }

    public void setEditTextHint(String hintStr) {
        codeInput.setHint(hintStr);
    }

    public void setInputType(int inputType) {
        codeInput.setInputType(inputType);
    }

    public void setValidateCodeCallback(ValidateCodeCallback callback) {
        this.callback = callback;

    }

    public interface ValidateCodeCallback<T> {

        AccountResult buildRequest();

        void onCompleted();
    }

    public final void requestValidateCode(AccountResult request) {
        // The context must be an Activity; any other context throws ClassCastException here.
        ToastAndErrorUtils.subscribeWithErrorHandling((Activity) getContext(),
                Observable.just(request)
                        .flatMap(request1 -> {
                            // The mobile is saved, and the captcha is replaced with the current
                            // UserCenter value, before every send. This overrides whatever the
                            // callback set.
                            PreferenceUtils.putString("send_code_save_mobile", request1.mobile);
                            request1.captcha = UserCenter.getInstance().getCaptchaCode();
                            return AccountApi.sendMobileValidCode(request1);
                        })
                        .doOnNext(validateResponse -> startCountdown()),
                response -> {
                    if (focusOnInput) {
                        focusInput();
                    }
                    ToastAndErrorUtils.showLongToast("验证码已经发送到您手机上");
                }, response -> {
                    // Both failure paths stop the countdown so the button can be used again. A
                    // null response or null error is not reported.
                    stopCountdown();
                    if (response == null || response.error == null) {
                        return;
                    }
                    UserCenter.getInstance().reportError(ObtainValidateCodeView.class, "发送验证码失败", response.error.toString());
                }, throwable -> {
                    stopCountdown();
                    UserCenter.getInstance().reportError(ObtainValidateCodeView.class, "发送验证码失败", throwable.toString());
                });
    }

    /**
     * Unlike the button path, this does not check the mobile before sending.
     */
    public void resendCode() {
        if (callback == null) {
            return;
        }
        requestValidateCode(callback.buildRequest());
    }


    public void updateCountdown(boolean start, Long time) {
        if (start) {
            // For example, a time of 42 shows " 42S后重试", and the button stays disabled until the
            // count ends or is stopped.
            validateCodeTextView.setText(" " + time + "S" + "后重试");
            validateCodeTextView.setEnabled(false);
        } else {
            validateCodeTextView.setText(getResources().getString(R.string.my_send_validate_code));
            validateCodeTextView.setEnabled(true);
        }
    }

}
