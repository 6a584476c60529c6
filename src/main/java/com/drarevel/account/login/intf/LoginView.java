package com.drarevel.account.login.intf;

import com.drarevel.account.model.AccountResult;
import com.drarevel.account.model.MYUserInfo;

/**
 * Supplies both login triggers; success methods get the response data, error methods a message.
 */
public interface LoginView extends PasswordLoginSource<AccountResult>, QuickLoginSource<AccountResult> {
    void showLoginSuccess(MYUserInfo user);

    void showLoginError(String errorMessage);

    void showQuickLoginSuccess(MYUserInfo data);

    void showQuickLoginError(String errorMessage);
}
