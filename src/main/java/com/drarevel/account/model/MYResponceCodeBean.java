package com.drarevel.account.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 公共的验证接口返回的响应code
 */
@Keep
public class MYResponceCodeBean implements Serializable{
    /**
     * Step one passes this code to setCaptchaResponseCode after captcha verification.
     */
    public String responseCode;
}
