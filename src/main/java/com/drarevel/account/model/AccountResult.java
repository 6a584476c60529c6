/*
 * Holds the fields of one account request as a Serializable bean, so it can be put into an Intent
 * or Bundle. Which fields are set depends on the request; the no-argument constructor leaves
 * strings null and ints 0.
 */
package com.drarevel.account.model;

import java.io.Serializable;

/**
 * One account request as the login, register, bind and SMS-code screens fill it in; AccountApi
 * turns the fields it needs into the request's form parameters.
 */
public class AccountResult implements Serializable {
    public String mobile;
    /** The SMS code the user typed. */
    public String mobileValidCode;
    /** User name (mobile) of a password sign-in. */
    public String userName;
    /** Already MD5-hashed by the screens. */
    public String password;
    public String newPassword;
    public String nickName;
    /** What an SMS code is requested for (login, register, reset, bind, change, unlock ...). */
    public int bizType;
    public String captcha;
    public int accountType;
    public String loginToken;
    public String ticket;
    /** The third-party account a bind targets (type 6 of RegisterAndFindPwdActivity). */
    public String targetAuthCode;
    public int targetAccountType;

    public AccountResult() {
    }
}
