package com.drarevel.account.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.drarevel.account.R;
import com.drarevel.account.UserCenter;
import com.drarevel.account.login.intf.FirstStepSource;
import com.drarevel.account.model.CaptchaParams;
import com.drarevel.account.utils.CommonUtils;
import com.drarevel.account.utils.LoginException;
import com.drarevel.account.utils.ToastAndErrorUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 注册流程的第一步（手机号）
 */
public class RegisterStepOneLayout extends LinearLayout implements FirstStepSource<CaptchaParams> {

    /**
     * This is step one: phone number plus image captcha. It emits CaptchaParams for the send-code
     * request.
     */
    public MoviePhoneInputWithDeleteForAccount phoneInput;

    public MYImageValidateView imageValidateView;
    public MYTextView sendCodeButton;
    public int type;
    /**
     * This may stay null, in which case the agreement check is skipped.
     */
    public CheckBox privacyCheckBox;

    public RegisterStepOneLayout(Context context) {
        this(context, null);
    }

    public RegisterStepOneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.movie_register_step1_layout, this);
        phoneInput = (MoviePhoneInputWithDeleteForAccount) findViewById(R.id.phone_editView);
        sendCodeButton = (MYTextView) findViewById(R.id.sendcode_button);
        phoneInput.setEditTextViewHint(getResources().getString(R.string.my_please_input_mobile));
        phoneInput.setEditTextViewMaxLength(11);
        phoneInput.setEditTextViewInputtype(InputType.TYPE_CLASS_PHONE);

        imageValidateView = (MYImageValidateView) findViewById(R.id.my_image_validate_view);

        // The send button is enabled from the state of both the phone input and the captcha input.
        ToastAndErrorUtils.bindSubmitEnabledTwoFields(sendCodeButton, phoneInput.getEditPhoneInput(), imageValidateView.getCodeInput());
        // type is read in a posted runnable, so setType must run before it does. A later change
        // does not update the action or the hint. Type 6 reuses the sign-up action, and values
        // outside 1..6 leave the action unset.
        imageValidateView.post(() -> {
            if (type == 1) {  // 注册
                imageValidateView.setAction("signup");
            } else if (type == 2) { // 找回密码
                imageValidateView.setAction("findpwd");
            } else if (type == 3) { // 绑定手机号
                imageValidateView.setAction("setbindmobile");
                phoneInput.setEditTextViewHint(getResources().getString(R.string.my_please_input_bind_mobile));
            } else if (type == 4) { // 修改密码
                imageValidateView.setAction("modifypassword");
                phoneInput.setEditTextViewHint(getResources().getString(R.string.my_account_bind_mobile_hint));
            } else if (type == 5) { // 换绑手机号
                imageValidateView.setAction("rebind");
                phoneInput.setEditTextViewHint(getResources().getString(R.string.my_account_bind_mobile_hint));
            } else if (type == 6) {
                imageValidateView.setAction("signup");
            }
        });
    }

    public String getCaptcha() {
        return imageValidateView.getText();
    }

    public String getMobile() {
        return phoneInput.getTextContent();
    }

    public void setPrivacyCheckBox(CheckBox checkBox){
        this.privacyCheckBox=checkBox;
    }

    @Override
    public Observable<CaptchaParams> getFirstStepTrigger() {
        return RxView.clicks(sendCodeButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .flatMap(v -> {
                    // The checks run in order: empty captcha, empty phone, phone format, then the
                    // agreement for type 1 only. Their error codes are 6, 6, 7 and 8.
                    if (TextUtils.isEmpty(imageValidateView.getText())) {
                        return ToastAndErrorUtils.<CaptchaParams>errorObservable(RegisterStepOneLayout.class, getContext().getString(R.string.my_validate_code_empty_tips), 6);
                    }
                    String mobileString = phoneInput.getTextContent();
                    if (TextUtils.isEmpty(mobileString)) {
                        return ToastAndErrorUtils.<CaptchaParams>errorObservable(RegisterStepOneLayout.class, getContext().getString(R.string.my_mobile_empty_tips), 6);
                    }
                    if (!CommonUtils.isMaskedMobile(mobileString)) {
                        return ToastAndErrorUtils.<CaptchaParams>errorObservable(RegisterStepOneLayout.class, getContext().getString(R.string.my_illegal_mobile), 7);
                    }
                    if(type == 1) { // 注册时需同意协议
                        if (privacyCheckBox != null && !privacyCheckBox.isChecked()) {
                            return ToastAndErrorUtils.<CaptchaParams>errorObservable(RegisterStepOneLayout.class, "请先阅读并同意协议", 8);
                        }
                    }
                    CaptchaParams params = new CaptchaParams();
                    params.mobile = mobileString;
                    params.action = imageValidateView.getAction();
                    params.captcha = imageValidateView.getText();
                    params.requestCode = UserCenter.getInstance().getSmsCode();
                    // The captcha is kept in UserCenter because ChangeMobileLayout and
                    // ObtainValidateCodeView read it back through getCaptchaCode.
                    UserCenter.getInstance().setCaptchaCode(params.captcha); // 保存图片验证码
                    return Observable.just(params);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    UserCenter.getInstance().reportError(RegisterStepOneLayout.class, "firstStepIntent", throwable.getMessage());
                    // Every LoginException is toasted here, not just selected codes. Any error
                    // ends the returned stream.
                    if (throwable instanceof LoginException) {
                        ToastAndErrorUtils.showLongToast(throwable.getMessage());
                    }
                });
    }

    public void setType(int type) {
        this.type = type;
    }
}
