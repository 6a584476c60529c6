package com.drarevel.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.drarevel.account.R;
import com.drarevel.account.login.intf.StepModeView;
import com.drarevel.account.model.AccountResult;
import com.drarevel.account.utils.CommonUtils;
import com.drarevel.account.utils.ToastAndErrorUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * This is step three: set a password for registration, password recovery or password change.
 */
public class RegisterStepThreeLayout extends LinearLayout implements StepModeView<AccountResult> {

    public MYTextView submitPasswordButton;
    public MoviePhoneInputWithDeleteForAccount confirmPasswordInput;
    public int type;

    public RegisterStepThreeLayout(Context context) {
        this(context, null);
    }

    public RegisterStepThreeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.movie_register_step3_layout, this);
        confirmPasswordInput = (MoviePhoneInputWithDeleteForAccount) findViewById(R.id.confirm_password);
        submitPasswordButton = (MYTextView) findViewById(R.id.submit_password);
        // This is posted so that a type given through setType after construction is applied.
        post(this::setupPasswordInput);

        ToastAndErrorUtils.bindSubmitEnabledOneField(submitPasswordButton, confirmPasswordInput.getEditPhoneInput());
    }

    @Override
    public void setMode(int mode) {
        setVisibility(mode);
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Observable<AccountResult> getThirdStepTrigger() {
        return RxView.clicks(submitPasswordButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .flatMap(v -> {
                    String pwd = confirmPasswordInput.getTextContent();
                    // An invalid password emits nothing and raises no error, so the click stream
                    // keeps running.
                    if (!ToastAndErrorUtils.validatePassword(pwd)) {
                        return Observable.empty();
                    }
                    // Only the md5 of the password is placed in the request.
                    pwd = CommonUtils.md5(pwd);
                    AccountResult request = new AccountResult();
                    // Type 1 fills password, types 2 and 4 fill newPassword, and any other type
                    // emits a request with neither set.
                    if (type == 1) { // 注册
                        request.password = pwd;
                    } else if (type == 2) { // 找回密码
                        request.newPassword = pwd;
                    } else if (type == 4) { // 修改密码
                        request.newPassword = pwd;
                    }
                    return Observable.just(request);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All three types share one setup; any other type keeps the layout defaults.
     */
    public final void setupPasswordInput() {
        if (type == 1) {
            confirmPasswordInput.setEditTextViewHint(getResources().getString(R.string.my_please_set_pwd));
            confirmPasswordInput.setEditTextViewInputtype(129);
            submitPasswordButton.setText(getResources().getString(R.string.my_finish));
            confirmPasswordInput.hideClearButton();
        } else if (type == 2) {
            confirmPasswordInput.setEditTextViewHint(getResources().getString(R.string.my_please_set_pwd));
            confirmPasswordInput.setEditTextViewInputtype(129);
            submitPasswordButton.setText(getResources().getString(R.string.my_finish));
            confirmPasswordInput.hideClearButton();
        } else if (type == 4) {
            confirmPasswordInput.setEditTextViewHint(getResources().getString(R.string.my_please_set_pwd));
            confirmPasswordInput.setEditTextViewInputtype(129);
            submitPasswordButton.setText(getResources().getString(R.string.my_finish));
            confirmPasswordInput.hideClearButton();
        }
    }
}
