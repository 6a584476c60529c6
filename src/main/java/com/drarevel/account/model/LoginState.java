package com.drarevel.account.model;

/**
 * Login outcome: a success flag plus a status code.
 */
public class LoginState {
    public boolean success;
    public int status;

    public LoginState(boolean success, MYUserInfo data, int status) {
        this.success = success;
        this.status = status;
    }
}
