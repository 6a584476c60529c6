package com.drarevel.account.model;

/**
 * verifyCaptcha drops empty fields; getCaptchaInfo reads only action.
 */
public class CaptchaParams {
    public String mobile;
    public String captcha;
    public String requestCode;
    public String action;
}
