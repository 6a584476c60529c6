package com.drarevel.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.drarevel.account.model.AccountResult;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.net.MYResponseBase;
import com.drarevel.account.utils.AccountNavigator;
import com.drarevel.account.utils.ToastAndErrorUtils;
import com.drarevel.account.view.MYTextView;
import com.drarevel.account.view.MoviePhoneInputWithDeleteForAccount;
import com.drarevel.account.view.ObtainValidateCodeView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Screen for unlocking an account with an SMS code, started with the server's ResponseError and a
 * type.
 */
public class ValidateSmsActivity extends BaseActivity {
    public ObtainValidateCodeView validateCodeView;
    public MYTextView submitButton;
    public MoviePhoneInputWithDeleteForAccount phoneInput;


    public MYResponseBase.ResponseError responseError;


    /**
     * Static accessor used by the anonymous code callback in onCreate.
     */
    public static MoviePhoneInputWithDeleteForAccount getPhoneInput(ValidateSmsActivity validateSmsActivity) {
        return validateSmsActivity.phoneInput;
    }

    public static Intent createIntent(MYResponseBase.ResponseError responseError, int type) {
        Intent intent = new Intent(UserCenter.getAppContext(), ValidateSmsActivity.class);
        intent.putExtra("responseError", responseError);
        intent.putExtra("type", type);
        return intent;
    }


    public Observable<AccountResult> observeSubmitClicks() {
        // throttleFirst drops taps within 400 ms of an accepted one. An empty code is reported and
        // toasted, then emits nothing, so no progress is shown.
        return RxView.clicks(submitButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .flatMap(s -> {
                    AccountResult result;

                    String texCode = validateCodeView.getText();
                    String phone = phoneInput.getTextContent();

                    if (TextUtils.isEmpty(texCode)) {
                        UserCenter.getInstance().reportErrorWithUser(ValidateSmsActivity.class, getString(R.string.my_validate_code_empty_tips), getString(R.string.my_validate_code_empty_tips), true);
                        ToastAndErrorUtils.showLongToast(getString(R.string.my_validate_code_empty_tips));
                        return Observable.empty();
                    }
                    result = new AccountResult();
                    result.mobileValidCode = texCode;
                    result.mobile = phone;
                    return Observable.just(result);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(authResult -> showProgress(getString(R.string.my_tips_on_loading)));
    }


    public final void recoverAccount(AccountResult accountResult) {
        ToastAndErrorUtils.subscribeWithErrorHandling(this
                , Observable.just(accountResult)
                        .flatMap(AccountApi::unlockAccount)
                , responce -> {
                    ToastAndErrorUtils.showShortToast(getResources().getString(R.string.my_account_recover));
                    UserCenter.getInstance().reportErrorWithUser(ValidateSmsActivity.class, getString(R.string.my_account_recover), getString(R.string.my_account_recover), true);
                    // Event 14 is emitted only while a user is logged in.
                    if (UserCenter.getInstance().isLoggedIn()) {
                        UserCenter.getInstance().notifyUserInfoChanged();
                    }
                    // The returned responseCode is kept in UserCenter, where buildRequestParams
                    // sends it as mobileResponseCode.
                    if (responce.data != null && !TextUtils.isEmpty(responce.data.responseCode)) {
                        UserCenter.getInstance().setMobileResponseCode(responce.data.responseCode);
                    }
                    dismissProgress();
                    finish();
                }, errorResponse -> {
                    // Both failure paths hide the progress and stay on this screen so the user can
                    // retry.
                    dismissProgress();
                    if (errorResponse != null) {
                        if (errorResponse.error != null) {
                            UserCenter.getInstance().reportErrorWithUser(ValidateSmsActivity.class, "fail", errorResponse.error.toString(), true);
                        }
                    }
                }, throwable -> {
                    dismissProgress();
                    UserCenter.getInstance().reportErrorWithUser(ValidateSmsActivity.class, "fail", throwable.getMessage(), true);
                });
    }

    public final void init() {
        // retry resubscribes after any error, so the submit button keeps working.
        observeSubmitClicks().retry().subscribe(this::recoverAccount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        responseError = (MYResponseBase.ResponseError) getIntent().getSerializableExtra("responseError");
        if (responseError == null) {
            // finish() only schedules closing; the rest of onCreate still runs.
            this.finish();
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.movie_icon_back);
        setContentView(R.layout.movie_verification_ayout);
        submitButton = (MYTextView) findViewById(R.id.submitcode_button);
        phoneInput = (MoviePhoneInputWithDeleteForAccount) findViewById(R.id.phone_editView);
        phoneInput.setEditTextViewHint(getResources().getString(R.string.my_please_enter_phone));
        // Limits input to 11 characters.
        phoneInput.setEditTextViewMaxLength(11);
        phoneInput.setEditTextViewInputtype(InputType.TYPE_CLASS_PHONE);
        validateCodeView = (ObtainValidateCodeView) findViewById(R.id.status_view);
        ObtainValidateCodeView.ValidateCodeCallback validateCodeCallback = new ObtainValidateCodeView.ValidateCodeCallback() {
            @Override
            public void onCompleted() {

            }

            @Override
            public AccountResult buildRequest() {
                AccountResult accountResult = new AccountResult();
                accountResult.bizType = 9;
                accountResult.mobile = ValidateSmsActivity.getPhoneInput(ValidateSmsActivity.this).getTextContent();
                return accountResult;
            }
        };
        validateCodeView.setValidateCodeCallback(validateCodeCallback);

        ToastAndErrorUtils.bindSubmitEnabledTwoFields(submitButton,
                validateCodeView.getCodeInput(),
                phoneInput.getEditPhoneInput()
        );
        validateCodeView.setEditTextHint(getResources().getString(R.string.my_please_input_validate_word));
        findViewById(R.id.not_receiver_sms_tv).setOnClickListener(v -> AccountNavigator.onSmsNotReceived(ValidateSmsActivity.this));
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (phoneInput != null) {
            phoneInput.hideKeyboard();
        }
    }

}
