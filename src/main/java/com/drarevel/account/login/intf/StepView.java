package com.drarevel.account.login.intf;

import com.drarevel.account.model.AccountResult;
import com.drarevel.account.model.CaptchaParams;
import com.drarevel.account.model.MYUserInfo;

/**
 * 绑定手机号的步骤view集合
 * Mode-View interface for 3-steps resetting password,
 * extends input source
 */
public interface StepView extends
        FirstStepSource<CaptchaParams>,
        SecondStepSource<AccountResult>,
        ThirdStepSource<AccountResult> {

    /**
     * Gets throwables from all three steps; the step error methods get server messages.
     */
    void showError(Throwable throwable);

    /**
     * Null for types 2 and 4; holds only mobile for type 3.
     */
    void showSecondStepSuccess(MYUserInfo userInfo);

    void showSecondStepError(String errMsg);

    void showThirdStepSuccess(MYUserInfo data);

    void showFirstStepError(String errMsg);

    void showThirdStepError(String errMsg);

    void showFirstStepSuccess();
}
